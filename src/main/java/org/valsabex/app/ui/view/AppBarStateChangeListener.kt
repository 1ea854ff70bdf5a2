/*
 * Turns app bar scroll offsets into three states (expanded, collapsed, idle) and calls the
 * callback only when the state changes. The last state reported is kept in a field.
 */
package org.valsabex.app.ui.view

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class AppBarStateChangeListener(
    private val onStateChanged: (appBarLayout: AppBarLayout, state: State) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset that lands in the idle band raises no callback.
     */
    private var state = State.IDLE

    enum class State {
        EXPANDED, COLLAPSED, IDLE,
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) =
        when {
            verticalOffset == 0 -> {
                if (state != State.EXPANDED) onStateChanged(appBarLayout, State.EXPANDED)
                State.EXPANDED
            }
            // Offsets are zero or negative, so abs is used. With totalScrollRange 200, an offset
            // of -120 gives 120 >= 100 and counts as COLLAPSED, while -50 counts as IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange * 0.5 -> {
                if (state != State.COLLAPSED) onStateChanged(appBarLayout, State.COLLAPSED)
                State.COLLAPSED
            }
            else -> {
                if (state != State.IDLE) onStateChanged(appBarLayout, State.IDLE)
                State.IDLE
            }
        }.run { state = this }

}
