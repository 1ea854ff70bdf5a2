/*
 * A frame view with a horizontal indicator and an optional caption, both driven by a
 * ProgressState. The plural resource and the text visibility come from styled attributes in init.
 * Every change to state or showText redraws both parts through setState.
 */
package org.valsabex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.PluralsRes
import androidx.core.view.isVisible
import org.valsabex.app.R
import org.valsabex.app.databinding.ViewHorizontalProgressBinding
import org.valsabex.app.model.ProgressState

class HorizontalProgressView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {

    private val binding = ViewHorizontalProgressBinding.inflate(
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    var state = ProgressState(0, 10)
        set(value) {
            field = value
            setState()
        }

    /**
     * Read only in init, so it cannot change after the view is built.
     */
    @PluralsRes
    private var pluralId = R.plurals.lessons_plural

    var showText = true
        set(value) {
            field = value
            setState()
        }

    private fun setState() {
        binding.viewHorizontalProgressText.apply {
            isVisible = showText
            // The plural form is chosen by max, and current and max fill the format. State (3, 10)
            // gives quantity 10 with the arguments 3 and 10.
            text = resources.getQuantityString(pluralId, state.max.toInt(), state.current, state.max)
        }
        binding.viewHorizontalProgressIndicator.progress = state.progress
    }

    init {
        // Init runs after the property initializers. pluralId is set before showText, because the
        // showText setter calls setState, which draws the first text with that plural.
        context.theme.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView, defStyle, 0).apply {
            try {
                pluralId = getResourceId(R.styleable.HorizontalProgressView_progressPlural, R.plurals.lessons_plural)
                showText = getBoolean(R.styleable.HorizontalProgressView_progressShowText, true)
            } finally {
                recycle()
            }
        }
    }

}
