/*
 * Tags a course with one of six state values held in the nested enum.
 */
package org.valsabex.app.model

data class CourseWithState(
	val course: Course,
	val state: State
) {
	enum class State {
		UpToDate,
		OutOfDate,
		NotLoaded,
		Loading,
		LocalOnly,
		Error
	}
}
