/*
 * Models the task list screen as either still loading or showing one lesson with its tasks.
 */
package org.valsabex.app.ui.screens.tasks

import org.valsabex.app.model.LessonWithTasks

sealed class TaskListContentState {
    object Loading : TaskListContentState()
    data class Content(val lessonWithTasks: LessonWithTasks) : TaskListContentState()
}
