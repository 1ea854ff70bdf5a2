/*
 * Carries the one required lesson id for the task list screen, writing it to a Bundle under the
 * "lessonId" key and reading it back from there; fromBundle throws if that key is absent.
 */
package org.valsabex.app.ui.screens.tasks

import android.os.Bundle
import androidx.navigation.NavArgs

data class TaskListFragmentArgs(
    val lessonId: Long
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("lessonId", this.lessonId)
        return result
    }

    @SuppressWarnings("unchecked")
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): TaskListFragmentArgs {
            bundle.classLoader = TaskListFragmentArgs::class.java.classLoader
            val __lessonId : Long
            // getLong gives 0 for an absent key, so containsKey is checked first to tell a missing
            // argument from a real zero id.
            if (bundle.containsKey("lessonId")) {
                __lessonId = bundle.getLong("lessonId")
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"lessonId\" is missing and does not have an android:defaultValue")
            }
            return TaskListFragmentArgs(__lessonId)
        }
    }
}
