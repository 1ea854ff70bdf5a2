/*
 * An empty ViewModel subclass that holds no state or behaviour.
 */
package org.valsabex.app.ui.screens.tasks.pager

import androidx.lifecycle.ViewModel

class TaskViewModel : ViewModel() {

}
