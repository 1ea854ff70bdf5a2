/*
 * Bundles a course with its overall progress state and its lessons, each of which carries its own
 * progress.
 */
package org.valsabex.app.model

data class CourseWithLessons(
	val course: Course,
	val progress: ProgressState,
	val lessons: List<LessonWithProgress>
)
