/*
 * Pairs a lesson with its progress state; data-class equality compares the lesson by id alone.
 */
package org.valsabex.app.model

data class LessonWithProgress(
    val lesson: Lesson,
    val progress: ProgressState,
)
