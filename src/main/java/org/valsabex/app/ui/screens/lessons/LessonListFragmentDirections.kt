/*
 * Builds the navigation action from the lesson list to the task list. The factory wraps a lesson
 * id, which goes into a new Bundle under the key lessonId each time arguments is read.
 */
package org.valsabex.app.ui.screens.lessons

import android.os.Bundle
import androidx.navigation.NavDirections
import org.valsabex.app.R

/**
 * The private constructor leaves the companion factory as the only way in.
 */
class LessonListFragmentDirections private constructor() {
  private data class ActionLessonListFragmentToTaskListFragment(
    val lessonId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_lessonListFragment_to_taskListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("lessonId", this.lessonId)
        return result
      }
  }

  companion object {
    fun actionLessonListFragmentToTaskListFragment(lessonId: Long): NavDirections =
        ActionLessonListFragmentToTaskListFragment(lessonId)
  }
}
