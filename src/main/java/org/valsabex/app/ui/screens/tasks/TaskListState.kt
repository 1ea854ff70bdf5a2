/*
 * Holds whether the task list is recording; the view model flips it.
 */
package org.valsabex.app.ui.screens.tasks

data class TaskListState(
    val recording: Boolean
)
