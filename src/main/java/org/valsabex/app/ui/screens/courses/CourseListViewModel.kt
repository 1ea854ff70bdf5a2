/*
 * Holds the course list screen's state and publishes it through liveState; failures are also sent
 * as events on errorState. loadCourses fetches courses from the repo and keeps only the active
 * ones. It hands them to a CourseStateManager, whose callback later merges per-course download
 * states into the current list. Both paths assign the state property, so each change reaches
 * liveState.
 */
package org.valsabex.app.ui.screens.courses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valsabex.app.data.repo.CourseRepo
import org.valsabex.app.model.CourseWithState
import org.valsabex.app.utils.Event
import org.valsabex.app.utils.handleCall
import org.valsabex.app.utils.setValue

class CourseListViewModel(
  private val courseRepo: CourseRepo,
) : ViewModel() {

  /**
   * The setter is the only route to liveState. The initializer does not run it, so _liveState,
   * declared below, is not used during construction.
   */
  private var state = CourseListState.empty()
    set(value) {
      _liveState.value = value
      field = value
    }

  private val _liveState = MutableLiveData(CourseListState.empty())
  val liveState: LiveData<CourseListState> = _liveState

  private val _errorState = MutableLiveData<Event<Throwable>>()
  val errorState: LiveData<Event<Throwable>> = _errorState

  private val courseLoadManager = CourseStateManager(
    loadCourseCall = { courseRepo.loadAndSaveCourse(it) },
    callback = {
      val newState = withContext(Dispatchers.Default) {
        // For example, a map of {5: Loading} turns course 5 into Loading and leaves the other
        // courses as they are.
        state.copy(data = state.data.updateCourseStates(it))
      }
      state = newState
    }
  )

  init {
    loadCourses()
  }

  fun loadCourses() {
    // Stops in-flight downloads before the list is replaced.
    courseLoadManager.cancelAll()
    val loadingState = state.toLoading()
    viewModelScope.handleCall(
      call = {
        val result = courseRepo.getCourses()
        if (result.error != null) {
          return@handleCall state.toError(result.error)
        }

        val courses = result.data
          .filter { courseWithState -> courseWithState.course.active }
        courseLoadManager.update(courses)

        CourseListState(courses, CourseListState.Content)
      },
      onError = { e -> state.toError(e) },
      collect = { newState ->
        if (!newState.isEmpty() && newState.state is CourseListState.Error) {
          // The error event is sent only when courses are already shown. For an empty list, the
          // Error state alone carries the failure.
          _errorState.setValue(newState.state.error)
        }
        state = newState
      },
      loading = loadingState,
    )
  }

  fun downloadCourse(course: CourseWithState) {
    viewModelScope.launch {
      courseLoadManager.loadCourse(course.course.id)
    }
  }

  internal fun List<CourseWithState>.updateCourseStates(
    stateMap: Map<Long, CourseWithState.State>,
  ): List<CourseWithState> {
    return map { state ->
      state.copy(
        state = stateMap.getOrDefault(state.course.id, state.state),
      )
    }
  }
}
