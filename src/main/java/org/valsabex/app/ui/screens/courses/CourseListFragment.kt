/*
 * Drives the course list screen. Once the view exists, it observes the view model's list state and
 * its error events. It switches between a first-load progress bar, the swipe-refresh list and a
 * stub view, depending on whether any courses are held. Every state also pushes the current
 * courses into the Groupie adapter, so loaded rows stay visible during a refresh and after a
 * failure. Tapping a row either starts a download or opens that course's lessons.
 */
package org.valsabex.app.ui.screens.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.xwray.groupie.GroupieAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.valsabex.app.R
import org.valsabex.app.databinding.FragmentCourseListBinding
import org.valsabex.app.model.CourseWithState
import org.valsabex.app.ui.rv.ReusingItemAnimator
import org.valsabex.app.ui.screens.courses.rv.CourseItem
import org.valsabex.app.utils.Event
import org.valsabex.app.utils.showSnackBar

class CourseListFragment : Fragment() {

    private var _binding: FragmentCourseListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding: FragmentCourseListBinding get() = _binding!!

    private val viewModel: CourseListViewModel by viewModel()

    /**
     * Stable ids are on, so row identity across updates depends on the ids the items report.
     */
    private val adapter = GroupieAdapter().apply {
        setHasStableIds(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCourseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        // Bound to viewLifecycleOwner so the observers stop with the view, before onDestroyView
        // drops the binding they write to.
        viewModel.liveState.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.errorState.observe(viewLifecycleOwner, ::onError)
    }

    private fun initViews() = with(binding) {
        fragmentCourseListRv.adapter = adapter
        // Lets a course's state change rebind its existing row instead of animating a swap to a
        // new holder.
        fragmentCourseListRv.itemAnimator = ReusingItemAnimator()

        with(fragmentCourseSwipeRefresh) {
            setOnRefreshListener { viewModel.loadCourses() }
            setColorSchemeColors(
                ContextCompat.getColor(context, R.color.primaryColor)
            )
        }

        // Pull-to-refresh and the stub's reload button both call the same loadCourses.
        fragmentCourseListStubView.setOnReloadClickListener(viewModel::loadCourses)
    }

    private fun onError(errorEvent: Event<Throwable>) {
        // Returns early when contentIfNotHandled gives null, so only unhandled error content
        // reaches the snackbar.
        val error = errorEvent.contentIfNotHandled ?: return
        binding.fragmentCourseListRoot.showSnackBar(error.message)
    }

    private fun onStateChanged(state: CourseListState) {
        when (val viewState = state.state) {
            is CourseListState.Loading -> setLoading(state)
            is CourseListState.Content -> setContent(state)
            is CourseListState.Error -> setError(state, viewState)
        }
    }

    private fun setLoading(state: CourseListState) = with(binding) {
        // With no data, only the progress bar shows; with data already held, the list stays up and
        // the refresh spinner runs instead.
        val isContentShown = !state.isEmpty()
        fragmentCourseProgressBar.isVisible = !isContentShown // first loading
        fragmentCourseSwipeRefresh.isVisible = isContentShown
        fragmentCourseSwipeRefresh.isRefreshing = isContentShown
        fragmentCourseListStubView.isVisible = false
        adapter.updateAsync(state.data.toItems())
    }

    private fun setContent(state: CourseListState) = with(binding) {
        val isContentShown = !state.isEmpty()
        fragmentCourseProgressBar.isVisible = false
        fragmentCourseSwipeRefresh.isVisible = isContentShown
        fragmentCourseSwipeRefresh.isRefreshing = false
        // An empty result swaps the list for the stub view.
        fragmentCourseListStubView.isVisible = !isContentShown
        adapter.updateAsync(state.data.toItems())
    }

    private fun setError(state: CourseListState, error: CourseListState.Error) = with(binding) {
        val isContentShown = !state.isEmpty()
        fragmentCourseProgressBar.isVisible = false
        fragmentCourseSwipeRefresh.isVisible = isContentShown
        fragmentCourseSwipeRefresh.isRefreshing = false
        fragmentCourseListStubView.isVisible = !isContentShown
        // The message is set even when the stub stays hidden; it only appears when there is no
        // data.
        fragmentCourseListStubView.setErrorMessage(error.error)
        adapter.updateAsync(state.data.toItems())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebuilt on every state change; each row calls the view model for downloads and onCourseClick
     * for taps.
     */
    private fun List<CourseWithState>.toItems() = map { course ->
        CourseItem(
            course,
            viewModel::downloadCourse,
            ::onCourseClick,
        )
    }

    private fun onCourseClick(courseWithState: CourseWithState) {
        // Taps on rows that failed or are still loading are ignored.
        if (courseWithState.state == CourseWithState.State.Error
            || courseWithState.state == CourseWithState.State.Loading
        ) {
            return
        }
        // NotLoaded starts the download; any other remaining state opens the lesson list for that
        // course id.
        when (courseWithState.state) {
            CourseWithState.State.NotLoaded -> {
                viewModel.downloadCourse(courseWithState)
            }
            else -> {
                val directions = CourseListFragmentDirections
                    .actionCourseListFragmentToLessonListFragment(courseId = courseWithState.course.id)
                findNavController().navigate(directions)
            }
        }
    }
}
