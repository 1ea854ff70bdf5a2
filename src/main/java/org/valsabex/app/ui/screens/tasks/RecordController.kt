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
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(getAudioPath(taskNumber))
            prepare()
            start()
        }
    }

    fun getAudioPath(taskNumber: Int): String {
        return "${context.cacheDir.absolutePath}/record$taskNumber.wav"
    }

    fun stop() {
        try {
            mediaRecorder?.stop()
            mediaRecorder?.release()
        } catch (e: Exception) {
            // Failures while stopping or releasing the recorder are ignored
        }
        mediaRecorder = null
    }
}
