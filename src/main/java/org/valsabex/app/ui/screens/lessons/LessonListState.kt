/*
 * States the lesson-list screen can be in: loading, or showing a course with its lessons.
 */
package org.valsabex.app.ui.screens.lessons

import org.valsabex.app.model.CourseWithLessons

sealed class LessonListState {

    object Loading : LessonListState()

    data class Content(val courseWithLessons: CourseWithLessons) : LessonListState()
}
