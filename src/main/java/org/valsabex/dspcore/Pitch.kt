package org.valsabex.dspcore

import kotlin.math.log2
import kotlin.math.sqrt

/**
 * A pitch contour. Each sample is a fundamental frequency in Hz for one analysis frame; 0 (or any
 * value that is not a positive finite number) means unvoiced, no pitch found in that frame.
 *
 * [sampleRate] is the rate in Hz of the audio the contour was computed from, not the rate of the
 * contour's own samples. [startTimestamp] and [endTimestamp] are the seconds the samples span.
 * [timestamps] places the samples evenly over that span, as fractions from 0 to 1.
 */
class Pitch private constructor(
    private val samples: FloatArray,
    private val sampleRate: Int,
    private val startTimestamp: Float,
    private val endTimestamp: Float
) {
    private val timestamps = FloatArray(samples.size) { i ->
        if (samples.size == 1) 0f else i.toFloat() / (samples.size - 1)
    }

    companion object {
        /** Number of points both contours are resampled onto by [compareTo]. */
        private const val GRID_SIZE = 100

        /** Copies [samples], so later changes to the caller's array don't affect the Pitch. */
        fun of(samples: FloatArray, sampleRate: Int, startTimestamp: Float, endTimestamp: Float): Pitch =
            Pitch(samples.copyOf(), sampleRate, startTimestamp, endTimestamp)
    }

    /** The frequencies in Hz, 0 for unvoiced. The array is the Pitch's own: don't modify it. */
    fun samples(): FloatArray = samples

    /**
     * One position per sample as a fraction of the span, evenly spaced from 0 (first sample) to
     * 1 (last sample). The array is the Pitch's own: don't modify it.
     */
    fun timestamps(): FloatArray = timestamps

    /**
     * Scores how alike the two contours' shapes are, from 0 to 100 (identical). Not the
     * Comparable operator.
     *
     * Both voiced parts are resampled onto a common grid over the span fraction, bridging
     * unvoiced gaps linearly, and converted to semitones. Only grid points inside both voiced
     * ranges count. Each contour is taken relative to its own mean over those points, so the
     * speaker's register doesn't matter. With d the RMS difference in semitones, the score is
     * 100 / (1 + d). It is 0 when either contour has no voiced sample or the two don't overlap.
     */
    fun compareTo(other: Pitch): Float {
        val a = semitoneGrid()
        val b = other.semitoneGrid()
        val common = a.indices.filter { !a[it].isNaN() && !b[it].isNaN() }
        if (common.isEmpty()) {
            return 0f
        }
        val meanA = common.map { a[it] }.average()
        val meanB = common.map { b[it] }.average()
        val meanSquare = common.map {
            val diff = (a[it] - meanA) - (b[it] - meanB)
            diff * diff
        }.average()
        return (100.0 / (1.0 + sqrt(meanSquare))).toFloat()
    }

    /**
     * Does nothing: a Pitch holds only JVM arrays, which the garbage collector reclaims once the
     * Pitch is unreachable. The samples stay valid after this call, so a chart that was given
     * this Pitch can still draw it.
     */
    fun release() {}

    /**
     * The contour in semitones (relative to 1 Hz) at GRID_SIZE evenly spaced span fractions,
     * linearly interpolated between voiced samples. NaN outside the first to last voiced sample.
     */
    private fun semitoneGrid(): FloatArray {
        val grid = FloatArray(GRID_SIZE) { Float.NaN }
        val voiced = samples.indices.filter { samples[it] > 0f && samples[it].isFinite() }
        if (voiced.isEmpty()) {
            return grid
        }
        var next = 0
        for (k in 0 until GRID_SIZE) {
            val x = k.toFloat() / (GRID_SIZE - 1)
            if (x < timestamps[voiced.first()] || x > timestamps[voiced.last()]) {
                continue
            }
            // Moves next to the first voiced sample at or after x.
            while (timestamps[voiced[next]] < x) {
                next++
            }
            val right = voiced[next]
            val left = if (next > 0) voiced[next - 1] else right
            val fraction = if (right == left) {
                0f
            } else {
                (x - timestamps[left]) / (timestamps[right] - timestamps[left])
            }
            val leftSemitones = 12f * log2(samples[left])
            val rightSemitones = 12f * log2(samples[right])
            grid[k] = leftSemitones + fraction * (rightSemitones - leftSemitones)
        }
        return grid
    }
}
