/*
 * Turns a course's lessons into screen state as LiveData: it emits Loading first, then one Content
 * for every course-with-lessons value the repository flow produces.
 */
package org.valsabex.app.ui.screens.lessons

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.collect
import org.valsabex.app.data.repo.CourseRepo

class LessonListViewModel(
    private val courseId: Long,
    private val courseRepo: CourseRepo
) : ViewModel() {

    val state: LiveData<LessonListState> = liveData {
        emit(LessonListState.Loading)
        courseRepo
            .getCourseWithLessons(courseId = courseId)
            .collect {
                // Each new flow value replaces the previously shown content.
                emit(LessonListState.Content(it))
            }
    }
}
