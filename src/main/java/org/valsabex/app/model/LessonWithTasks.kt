/*
 * Bundles a lesson with its tasks; equality checks the lesson by id and compares the task lists.
 */
package org.valsabex.app.model

data class LessonWithTasks(
    val lesson: Lesson,
    val tasks: List<Task>,
)
