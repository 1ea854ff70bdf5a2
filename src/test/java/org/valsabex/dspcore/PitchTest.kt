/*
 * yin must find a 220 Hz tone within 1 Hz and give 0 for silence. A contour must score higher
 * against itself than against its reverse. A PitchDetector stopped without ever being started must
 * report failure.
 */
package org.valsabex.dspcore

import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PitchTest {
    @Test
    fun yinFindsAToneAndNothingInSilence() {
        // 2048 samples at 44100 Hz last about 46 ms, which is about 10 periods of 220 Hz.
        val tone = FloatArray(2048) { 0.5f * sin(2 * PI * 220.0 * it / 44100).toFloat() }
        assertEquals(220f, yin(tone, 44100), 1f)
        assertEquals(0f, yin(FloatArray(2048), 44100))
    }

    @Test
    fun contourScoresHigherAgainstItselfThanAgainstItsReverse() {
        // 31 points rise evenly from 140 at index 0 to 220 at index 30.
        val rising = FloatArray(31) { 140f + 80f * it / 30 }
        val contour = Pitch.of(rising, 16000, 0f, 0.6f)
        val self = contour.compareTo(contour)
        val reversed = contour.compareTo(Pitch.of(rising.reversedArray(), 16000, 0f, 0.6f))
        assertTrue("self $self, reversed $reversed", self > reversed)
    }

    @Test
    fun neverStartedDetectorStopsUnsuccessfully() {
        val result = PitchDetector(0, 44100, PitchDetector.Algorithm.YIN, 2048).stopAndGetResult()
        assertFalse(result.isStoppedSuccessfully)
    }
}
