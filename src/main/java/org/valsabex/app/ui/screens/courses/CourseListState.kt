/*
 * Immutable screen state pairing the course list with a load status; the transition helpers copy
 * it, keeping the data.
 */
package org.valsabex.app.ui.screens.courses

import org.valsabex.app.model.CourseWithState

data class CourseListState(
    val data: List<CourseWithState>,
    val state: State,
) {

    fun isEmpty(): Boolean = data.isEmpty()

    fun toLoading(): CourseListState {
        return copy(state = Loading)
    }

    fun toError(error: Throwable): CourseListState {
        return copy(state = Error(error))
    }

    sealed class State
    object Loading : State()
    object Content : State()
    data class Error(val error: Throwable) : State()

    companion object {

        /**
         * Starts as Loading with no data, which the fragment shows as a first-load progress bar.
         */
        fun empty() = CourseListState(data = emptyList(), state = Loading)
    }
}
