/*
 * Builds the navigation action from the course list to the lesson list, carrying the course id in
 * its argument bundle under the "courseId" key.
 */
package org.valsabex.app.ui.screens.courses

import android.os.Bundle
import androidx.navigation.NavDirections
import org.valsabex.app.R

class CourseListFragmentDirections private constructor() {
  private data class ActionCourseListFragmentToLessonListFragment(
    val courseId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_courseListFragment_to_lessonListFragment

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("courseId", this.courseId)
        return result
      }
  }

  companion object {

    fun actionCourseListFragmentToLessonListFragment(courseId: Long): NavDirections =
        ActionCourseListFragmentToLessonListFragment(courseId)
  }
}
