/*
 * A data-free singleton case of the sealed TaskListScreenWish type.
 */
package org.valsabex.app.ui.screens.tasks.wishes

object WipeAttempts : TaskListScreenWish
