/*
 * A frame view that inflates a circular indicator and pushes a ProgressState's progress into it
 * each time state is assigned.
 */
package org.valsabex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.valsabex.app.databinding.ViewCircularProgressBinding
import org.valsabex.app.model.ProgressState

class CircularProgressView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {

    private val binding = ViewCircularProgressBinding.inflate(
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    /**
     * The initializer does not run the setter, so the indicator keeps its layout value until state
     * is first assigned.
     */
    var state = ProgressState(0, 1)
        set(value) {
            field = value
            setState()
        }

    private fun setState() {
        binding.viewCircularProgressIndicator.progress = state.progress
    }

}
