package org.valsabex.app.ui.screens.tasks.wishes

/**
 * Starts or stops recording an attempt at the task with this id.
 */
data class Record(val taskId: Long) : TaskListScreenWish
