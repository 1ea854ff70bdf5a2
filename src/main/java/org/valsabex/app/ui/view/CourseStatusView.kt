/*
 * A frame view that shows the name of a CourseWithState.State in its text view each time the state
 * is assigned.
 */
package org.valsabex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.valsabex.app.databinding.ViewCourseStatusBinding
import org.valsabex.app.model.CourseWithState

class CourseStatusView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {

    private val binding = ViewCourseStatusBinding.inflate(
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    /**
     * As with any property initializer, LocalOnly is stored without running the setter, so the
     * text view keeps its layout text until the first assignment.
     */
    var state = CourseWithState.State.LocalOnly
        set(value) {
            field = value
            binding.viewCourseTv.setText(value.name)
        }

}
