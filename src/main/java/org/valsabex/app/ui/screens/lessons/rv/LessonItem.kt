/*
 * Draws one lesson row in a Groupie list: it fills progress, title, description, duration and
 * number from a LessonWithProgress, and sends clicks on the info area to the callback.
 */
package org.valsabex.app.ui.screens.lessons.rv

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import org.valsabex.app.R
import org.valsabex.app.databinding.ItemLessonBinding
import org.valsabex.app.model.LessonWithProgress

data class LessonItem(
    private val lessonWithProgress: LessonWithProgress,
    private val onClick: (LessonWithProgress) -> Unit
) : BindableItem<ItemLessonBinding>() {

    override fun getLayout() = R.layout.item_lesson

    override fun initializeViewBinding(view: View): ItemLessonBinding = ItemLessonBinding.bind(view)

    override fun bind(viewBinding: ItemLessonBinding, position: Int) = viewBinding.run {
        itemLessonProgressView.state = lessonWithProgress.progress
        itemLessonTitle.text = lessonWithProgress.lesson.title
        itemLessonDescription.text = lessonWithProgress.lesson.description
        // The lesson's duration is passed as the format argument of the lesson_duration_minutes
        // string resource.
        itemLessonDuration.text = root.resources.getString(R.string.lesson_duration_minutes, lessonWithProgress.lesson.duration)
        // The number shown is the lesson's id, not its position in the list.
        itemLessonNumber.text = lessonWithProgress.lesson.id.toString()
        itemLessonInfoRoot.setOnClickListener {
            onClick.invoke(lessonWithProgress)
        }
    }
}
