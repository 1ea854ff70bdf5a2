/*
 * Four fully opaque ARGB colors, with a helper that cycles to the next one.
 */
package org.valsabex.app.model

enum class ColorSet(val color: Int) {
    RED(0xFFFF0000.toInt()),
    GREEN(0XFF00FF00.toInt()),
    MAGENTA(0XFFFF00FF.toInt()),
    CYAN(0XFF00FFFF.toInt());

    companion object {
        fun after(color: ColorSet): ColorSet {
            // Wraps by ordinal modulo the count, so CYAN (ordinal 3) gives (3+1)%4 = 0, which is
            // RED.
            return values()[(color.ordinal + 1) % values().size]
        }
    }
}
