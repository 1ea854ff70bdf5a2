/*
 * Tracks each course's download state in a concurrent map and reports the whole live map to the
 * callback. loadCourse marks a course Loading, runs the load on IO under a shared job and records
 * the outcome. update merges fresh states into the map without overriding a Loading entry.
 */
package org.valsabex.app.ui.screens.courses

import androidx.annotation.VisibleForTesting
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.withContext
import org.valsabex.app.model.CourseWithState
import org.valsabex.app.model.CourseWithState.State

class CourseStateManager(
  private val loadCourseCall: suspend (courseId: Long) -> Unit,
  private val callback: suspend (Map<Long, State>) -> Unit
) {
  /**
   * Every load runs as a child of this job. cancelChildren stops those loads but leaves the job
   * usable for later ones.
   */
  private val commonJob = Job()
  private val context = commonJob + Dispatchers.IO

  @VisibleForTesting
  val courseStateMap = ConcurrentHashMap<Long, State>()

  fun update(items: List<CourseWithState>) {
    items.forEach {
      // A course that is still loading keeps its Loading state
      courseStateMap.merge(it.course.id, it.state) { currState, newState ->
        when (currState) {
          // A course mid-download stays Loading even if the new list reports UpToDate.
          State.Loading -> State.Loading
          else -> newState
        }
      }
    }
  }

  suspend fun loadCourse(id: Long) {
    courseStateMap[id] = State.Loading
    callback(courseStateMap)
    withContext(context) {
      val state = try {
        loadCourseCall(id)
        State.UpToDate
      } catch (e: Throwable) {
        // Any Throwable from the load is recorded as Error instead of propagating.
        State.Error
      }
      courseStateMap[id] = state
    }
    callback(courseStateMap)
  }

  fun cancelAll() {
    commonJob.cancelChildren()
  }
}
