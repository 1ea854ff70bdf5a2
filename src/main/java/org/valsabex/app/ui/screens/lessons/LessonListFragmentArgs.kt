/*
 * Converts the required courseId argument between a Bundle and a typed object. toBundle writes it
 * under the key courseId, and fromBundle reads it back under the same key, so the two keys must
 * stay in sync.
 */
package org.valsabex.app.ui.screens.lessons

import android.os.Bundle
import androidx.navigation.NavArgs

data class LessonListFragmentArgs(
  val courseId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("courseId", this.courseId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LessonListFragmentArgs {
      bundle.classLoader = LessonListFragmentArgs::class.java.classLoader
      val __courseId : Long
      if (bundle.containsKey("courseId")) {
        __courseId = bundle.getLong("courseId")
      } else {
        // There is no default value, so a missing key fails here instead of yielding 0.
        throw IllegalArgumentException("Required argument \"courseId\" is missing and does not have an android:defaultValue")
      }
      return LessonListFragmentArgs(__courseId)
    }
  }
}
