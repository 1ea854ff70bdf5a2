/*
 * A frame view that shows a message and a reload button. Its default text comes from a styled
 * attribute, and error text or the reload action can be set from outside.
 */
package org.valsabex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.valsabex.app.R
import org.valsabex.app.databinding.ViewStubBinding

class StubView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {

    private val binding = ViewStubBinding.inflate(
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    var message = ""
        set(value) {
            field = value
            binding.viewStubTextView.setText(value)
        }

    /**
     * Writes the text view directly and leaves message unchanged, so message may no longer match
     * what is on screen.
     */
    fun setErrorMessage(e: Throwable) {
        binding.viewStubTextView.text = e.message
    }

    /**
     * Each call replaces the button's earlier click listener.
     */
    fun setOnReloadClickListener(listener: () -> Unit) {
        binding.viewStubReloadButton.setOnClickListener { listener() }
    }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.StubView, defStyle, 0).apply {
            try {
                // Goes through the message setter so the text view is filled. Without the
                // attribute, default_empty_message is used.
                message = resources.getString(getResourceId(R.styleable.StubView_stubMessage, R.string.default_empty_message))
            } finally {
                recycle()
            }
        }
    }

}
