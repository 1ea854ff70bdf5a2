package org.valsabex.dspcore

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Records the microphone and tracks its pitch, one value per buffer of [bufferSize] samples.
 *
 * [start] runs the recording on the calling (worker) thread; [stopAndGetResult], called from
 * another thread, ends it and hands back the contour. [deviceId] is the input device the caller
 * would like; it is kept but not applied, since routing to it needs an AudioManager and so a
 * Context, which this class doesn't have. The system's default microphone is used.
 */
class PitchDetector(
    private val deviceId: Int,
    private val sampleRate: Int,
    private val algorithm: Algorithm,
    private val bufferSize: Int
) {
    enum class Algorithm { YIN }

    /**
     * [isStoppedSuccessfully] is true when the microphone was opened and recorded. [pitch] is
     * null when it wasn't, or when not one full buffer was recorded.
     */
    class Result internal constructor(
        val isStoppedSuccessfully: Boolean,
        private val recordedPitch: Pitch?
    ) {
        fun pitch(): Pitch? = recordedPitch
    }

    private val lock = Object()

    @Volatile
    private var stopRequested = false

    // The fields below are guarded by lock.
    private var running = false
    private var hasRecording = false
    private val pitches = ArrayList<Float>()

    /**
     * Records until [durationMs] has passed (no limit when it is 0 or less) or [stopAndGetResult]
     * is called, then releases the AudioRecord. Blocks the calling thread meanwhile. Returns at
     * once if a recording is already running. A recording that ends on its own is kept until
     * the next [stopAndGetResult] or [start].
     */
    fun start(durationMs: Int) {
        synchronized(lock) {
            if (running) {
                return
            }
            running = true
            hasRecording = false
            pitches.clear()
            stopRequested = false
        }
        var record: AudioRecord? = null
        try {
            record = createAudioRecord() ?: return
            record.startRecording()
            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                return
            }
            synchronized(lock) { hasRecording = true }
            val maxBuffers = if (durationMs > 0) {
                // Rounds up, so the recording lasts at least durationMs.
                (sampleRate.toLong() * durationMs + bufferSize * 1000L - 1) / (bufferSize * 1000L)
            } else {
                Long.MAX_VALUE
            }
            val shorts = ShortArray(bufferSize)
            val floats = FloatArray(bufferSize)
            var buffers = 0L
            while (!stopRequested && buffers < maxBuffers && readFully(record, shorts)) {
                for (i in shorts.indices) {
                    floats[i] = shorts[i] / 32768f
                }
                val hz = when (algorithm) {
                    Algorithm.YIN -> yin(floats, sampleRate)
                }
                synchronized(lock) { pitches.add(hz) }
                buffers++
            }
            record.stop()
        } catch (e: RuntimeException) {
            // IllegalStateException from a record that stopped working, or SecurityException
            // without the RECORD_AUDIO permission. What was recorded so far is kept.
        } finally {
            record?.release()
            synchronized(lock) {
                running = false
                lock.notifyAll()
            }
        }
    }

    /**
     * Asks a running recording to stop, waits for it to finish and release the AudioRecord, and
     * returns what it recorded. Never throws: on a detector that was never started, whose
     * AudioRecord could not be initialized, or whose result was already taken, the result is
     * unsuccessful. A start that hasn't begun yet on its worker thread isn't waited for.
     */
    fun stopAndGetResult(): Result {
        synchronized(lock) {
            stopRequested = true
            try {
                while (running) {
                    lock.wait()
                }
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return Result(false, null)
            }
            if (!hasRecording) {
                return Result(false, null)
            }
            hasRecording = false
            if (pitches.isEmpty()) {
                return Result(true, null)
            }
            val seconds = pitches.size.toFloat() * bufferSize / sampleRate
            val pitch = Pitch.of(pitches.toFloatArray(), sampleRate, 0f, seconds)
            pitches.clear()
            return Result(true, pitch)
        }
    }

    /** A mono 16-bit microphone record, or null if it can't be initialized. */
    private fun createAudioRecord(): AudioRecord? {
        val minBytes = AudioRecord.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        if (minBytes <= 0 || bufferSize <= 0) {
            return null
        }
        // Room for two of our buffers, so reading doesn't overrun while a buffer is analysed.
        val bytes = max(minBytes, 2 * bufferSize * 2)
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bytes
            )
        } catch (e: IllegalArgumentException) {
            return null
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return null
        }
        return record
    }

    /** Fills [buffer]; false on a read error or when a stop is asked before it is full. */
    private fun readFully(record: AudioRecord, buffer: ShortArray): Boolean {
        var filled = 0
        while (filled < buffer.size) {
            val read = record.read(buffer, filled, buffer.size - filled)
            if (read < 0 || (read == 0 && stopRequested)) {
                return false
            }
            filled += read
        }
        return true
    }
}

/** Buffers quieter than this RMS (about -60 dBFS for samples in -1..1) count as silent. */
private const val SILENCE_RMS = 0.001f

/**
 * The fundamental frequency in Hz of [buffer] by the YIN method (de Cheveigné and Kawahara,
 * 2002), or 0 if the buffer is silent or no dip of the cumulative mean normalized difference
 * falls under [threshold]. Lags run up to half the buffer, so the lowest frequency found is
 * sampleRate / (buffer.size / 2).
 */
internal fun yin(buffer: FloatArray, sampleRate: Int, threshold: Float = 0.15f): Float {
    val half = buffer.size / 2
    if (half < 3) {
        return 0f
    }
    var energy = 0.0
    for (x in buffer) {
        energy += x * x
    }
    if (sqrt(energy / buffer.size) < SILENCE_RMS) {
        return 0f
    }

    // Difference function d(tau), turned in place into the cumulative mean normalized
    // difference d'(tau) = d(tau) * tau / sum of d(1..tau), with d'(0) = 1.
    val d = FloatArray(half)
    d[0] = 1f
    var runningSum = 0.0
    for (tau in 1 until half) {
        var sum = 0.0
        for (j in 0 until half) {
            val delta = buffer[j] - buffer[j + tau]
            sum += delta * delta
        }
        runningSum += sum
        d[tau] = if (runningSum > 0.0) (sum * tau / runningSum).toFloat() else 1f
    }

    // Absolute threshold: the first lag under it, then on down to the bottom of that dip.
    var tau = 2
    while (tau < half && d[tau] >= threshold) {
        tau++
    }
    if (tau == half) {
        return 0f
    }
    while (tau + 1 < half && d[tau + 1] < d[tau]) {
        tau++
    }

    // Parabolic interpolation through the dip and its neighbours.
    var betterTau = tau.toFloat()
    if (tau + 1 < half) {
        val s0 = d[tau - 1]
        val s1 = d[tau]
        val s2 = d[tau + 1]
        val denominator = 2f * (s0 - 2f * s1 + s2)
        if (denominator != 0f) {
            betterTau += (s0 - s2) / denominator
        }
    }
    return sampleRate / betterTau
}
