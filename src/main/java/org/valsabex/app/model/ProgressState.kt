/*
 * Holds a progress count and derives completion and a percentage from it.
 */
package org.valsabex.app.model

data class ProgressState(
    val current: Long,
    val max: Long
) {
    val isComplete = current >= max
    /**
     * For example, current 3 and max 8 give 37, since toInt truncates 37.5.
     */
    val progress = (current.toDouble() / max * 100).toInt()
}
