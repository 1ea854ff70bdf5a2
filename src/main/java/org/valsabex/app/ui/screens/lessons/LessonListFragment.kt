/*
 * Shows one course's lessons. The course id from the navigation arguments is passed to the view
 * model, and its state LiveData switches the screen between a loading spinner and a list. The list
 * has a title row with the course and its progress, followed by one row per lesson. Tapping a
 * lesson opens the task list with that lesson's id. The toolbar image is hidden when the app bar
 * collapses and shown again when it is fully expanded.
 */
package org.valsabex.app.ui.screens.lessons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.valsabex.app.databinding.FragmentLessonListBinding
import org.valsabex.app.model.CourseWithLessons
import org.valsabex.app.model.LessonWithProgress
import org.valsabex.app.ui.screens.lessons.rv.CourseTitleItem
import org.valsabex.app.ui.screens.lessons.rv.LessonItem
import org.valsabex.app.ui.view.AppBarStateChangeListener

class LessonListFragment : Fragment() {

	private var _binding: FragmentLessonListBinding? = null

	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
	 */
	private val binding: FragmentLessonListBinding
		get() = _binding!!

	private val args: LessonListFragmentArgs by navArgs()
	/**
	 * The lambda reads args only when the view model is first created, and passes the course id to
	 * Koin as a creation parameter.
	 */
	private val viewModel: LessonListViewModel by viewModel {
		parametersOf(args.courseId)
	}

	/**
	 * Stable ids let the RecyclerView track rows by each item's getId rather than by position.
	 */
	private val adapter = GroupieAdapter().apply {
		setHasStableIds(true)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentLessonListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		initViews()
		// Observing with viewLifecycleOwner stops updates when the view is torn down, before the
		// binding is cleared.
		viewModel.state.observe(viewLifecycleOwner, this::onStateChanged)
	}

	private fun initViews() {
		with(binding) {
			fragmentLessonListRv.adapter = adapter
			fragmentLessonListAppbarLayout.addOnOffsetChangedListener(
				AppBarStateChangeListener { _, state ->
					when (state) {
						AppBarStateChangeListener.State.EXPANDED -> fragmentLessonListToolbarImage.visibility =
							View.VISIBLE
						// In-between offsets fall to the else branch and leave the image as it is,
						// so it changes only at the two extremes.
						AppBarStateChangeListener.State.COLLAPSED -> fragmentLessonListToolbarImage.visibility =
							View.INVISIBLE
						else -> Unit
					}
				}
			)
		}
	}

	private fun onStateChanged(state: LessonListState) {
		when (state) {
			is LessonListState.Content -> setContent(state.courseWithLessons)
			LessonListState.Loading -> setLoading()
		}
	}

	private fun setLoading() {
		binding.fragmentLessonListRv.visibility = View.GONE
		binding.fragmentLessonProgressBar.visibility = View.VISIBLE
	}

	private fun setContent(courseWithLessons: CourseWithLessons) {
		binding.fragmentLessonListCollapsingToolbarLayout.title = courseWithLessons.course.title
		// The diff runs asynchronously, so the old rows may stay on screen briefly after the list
		// becomes visible.
		adapter.updateAsync(createItems(courseWithLessons))
		binding.fragmentLessonProgressBar.visibility = View.GONE
		binding.fragmentLessonListRv.visibility = View.VISIBLE
	}

	private fun createItems(courseWithLessons: CourseWithLessons): List<BindableItem<out ViewBinding>> {
		// The title row always comes first; for example, a course with three lessons gives four
		// items.
		return listOf(
			CourseTitleItem(courseWithLessons.course, courseWithLessons.progress)
		) + courseWithLessons.lessons.map { lessonWithProgress ->
			LessonItem(
				lessonWithProgress = lessonWithProgress,
				onClick = this::onClick
			)
		}
	}

	/**
	 * Only the lesson id travels with the navigation action.
	 */
	private fun onClick(lessonWithProgress: LessonWithProgress) {
		findNavController().navigate(
			LessonListFragmentDirections.actionLessonListFragmentToTaskListFragment(
				lessonWithProgress.lesson.id
			)
		)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The fragment can outlive its view, for example on the back stack, so the views are
		// released here, and the list lets go of the fragment's adapter.
		binding.fragmentLessonListRv.adapter = null
		_binding = null
	}

}
