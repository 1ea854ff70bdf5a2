/*
 * Adapts one CourseWithState into a Groupie list row. It fills the logo, texts and status view
 * from the course, and sends taps on the status view and on the row root to two separate callbacks
 * given by the caller.
 */
package org.valsabex.app.ui.screens.courses.rv

import android.view.View
import coil.load
import com.xwray.groupie.viewbinding.BindableItem
import org.valsabex.app.R
import org.valsabex.app.databinding.ItemCourseBinding
import org.valsabex.app.model.CourseWithState

data class CourseItem(
    private val courseWithState: CourseWithState,
    private val onLoadClick: (CourseWithState) -> Unit,
    private val onClick: (CourseWithState) -> Unit,
) : BindableItem<ItemCourseBinding>() {

    override fun getLayout() = R.layout.item_course

    override fun initializeViewBinding(view: View) = ItemCourseBinding.bind(view)

    /**
     * The course id is the row's identity, so a course keeps the same row when only its state
     * changes.
     */
    override fun getId() = courseWithState.course.id

    override fun bind(viewBinding: ItemCourseBinding, position: Int) {
        viewBinding.itemCourseInfoImage.load(courseWithState.course.logo) {
            crossfade(true)
        }
        viewBinding.itemCourseInfoDescription.text = courseWithState.course.description
        viewBinding.itemCourseInfoTitle.text = courseWithState.course.title
        viewBinding.itemCourseInfoSubtitle.text = courseWithState.course.category

        viewBinding.itemCourseStatusView.apply {
            state = courseWithState.state
            // The callback receives the whole CourseWithState, so the caller also sees the current
            // state.
            setOnClickListener { onLoadClick(courseWithState) }
        }

        viewBinding.itemCourseInfoRoot.setOnClickListener { onClick(courseWithState) }
    }

}
