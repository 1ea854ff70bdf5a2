package org.valsabex.app.ui.screens.tasks

import android.content.Context
import android.media.MediaRecorder
import java.io.IOException

class RecordController(private val context: Context) {

    private var mediaRecorder: MediaRecorder? = null

    @Throws(IOException::class)
    fun start(taskNumber: Int) {
        // Releases any earlier recorder first, so repeated starts never keep two recorders on the
        // microphone.
        stop()
        mediaRecorder = MediaRecorder().apply {
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare().
            try {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(getAudioPath(taskNumber))
                prepare()
                start()
            } catch (e: Exception) {
                // Without the microphone, for example, the recorder is let go before the failure
                // goes on to the caller.
                release()
                throw e
            }
        }
    }

    fun getAudioPath(taskNumber: Int): String {
        return "${context.cacheDir.absolutePath}/record$taskNumber.wav"
    }

    /**
     * True when a recording was stopped and its file is complete. The recorder is released in
     * any case.
     */
    fun stop(): Boolean {
        var stopped = mediaRecorder != null
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            // Stopping right after a start fails, and leaves no valid recording
            stopped = false
        } finally {
            mediaRecorder?.release()
        }
        mediaRecorder = null
        return stopped
    }
}
