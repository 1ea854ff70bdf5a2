/*
 * Draws the course header row in a Groupie list by inflating item_course_title and passing the
 * given progress state to its progress view.
 */
package org.valsabex.app.ui.screens.lessons.rv

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import org.valsabex.app.R
import org.valsabex.app.databinding.ItemCourseTitleBinding
import org.valsabex.app.model.Course
import org.valsabex.app.model.ProgressState

/**
 * As a data class, two items with equal course and progress compare equal.
 */
data class CourseTitleItem(private val course: Course, private val progress: ProgressState) : BindableItem<ItemCourseTitleBinding>() {

    override fun getLayout() = R.layout.item_course_title

    override fun initializeViewBinding(view: View): ItemCourseTitleBinding = ItemCourseTitleBinding.bind(view)

    override fun bind(viewBinding: ItemCourseTitleBinding, position: Int) = viewBinding.run {
        itemCourseTitleProgress.state = progress
    }
}
