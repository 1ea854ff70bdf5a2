/*
 * Shows one task as a bindable list item: the task text and transcription, a line chart of the
 * task's model pitch with up to two of the most recent recorded attempts drawn over it, and a play
 * button for the task's audio. Each bind rebuilds the chart data and the media player from the
 * task, while the attempts list lives on in the item across binds. An attempt passed to
 * setNewAttempt is drawn after the chart is set up. clearPlot and the binding getter need bind to
 * have run first.
 */
package org.valsabex.app.ui.screens.tasks.pager

import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.xwray.groupie.viewbinding.BindableItem

import kotlin.math.max
import kotlin.math.min

import org.valsabex.app.R
import org.valsabex.app.databinding.FragmentTaskBinding
import org.valsabex.app.di.SIApp
import org.valsabex.app.model.Attempt
import org.valsabex.app.model.ByteArrayMediaDataSource
import org.valsabex.app.model.ColorSet
import org.valsabex.app.model.Task
import org.valsabex.dspcore.Pitch

class TaskFragment (
    private val task: Task
) : BindableItem<FragmentTaskBinding>() {

    companion object {
        private const val TRANSPARENCY_THRESHOLD = 60
        private const val TRANSPARENCY_INCREASE = 2
    }

    private var _binding: FragmentTaskBinding? = null
    /**
     * Throws if read before bind has stored a binding, so clearPlot called earlier fails here.
     */
    private val binding get() = _binding!!

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Gates playback: it stays false from player creation until asynchronous preparation finishes.
     */
    private var prepared = false
    /**
     * Holds every attempt drawn so far, oldest first; setupChart re-adds only the last two.
     */
    private val attempts: MutableList<LineDataSet> = mutableListOf()
    /**
     * Advanced before each attempt is coloured, so the first attempt gets the colour after CYAN.
     */
    private var currentColor = ColorSet.CYAN

    var modelPitch: Pitch? = null
        private set

    /**
     * The stored attempt is only drawn on the next bind, not right away, and only once: later
     * binds redraw it from attempts.
     */
    fun setNewAttempt(attempt: Attempt) {
        this.attempt = attempt
    }

    private var attempt: Attempt? = null

    override fun bind(viewBinding: FragmentTaskBinding, position: Int) {
        _binding = viewBinding
        binding.itemTaskText.text = task.text
        binding.itemTaskTranscription.text = "/${task.transcription}/"

        val chart = binding.itemTaskChart
        setupChart(chart)
        setupMediaPlayer(ByteArrayMediaDataSource(task.audio))

        binding.itemTaskPlayButton.setOnClickListener { onPlayClicked() }

        // Runs after setupChart so the attempt lands on the freshly built chart data; clearing it
        // afterwards leaves attempts as the only record used by later binds.
        if (attempt != null) {
            addAttempt(binding.itemTaskChart, attempt!!.pitch, attempt!!.score)
            attempt = null
        }
    }

    override fun initializeViewBinding(view: View): FragmentTaskBinding = FragmentTaskBinding.bind(view)

    private fun setupChart(chart: LineChart) {
        // Rebuilt on every bind from the task's stored pitch data.
        modelPitch = Pitch.of(
            task.pitch.samples.toFloatArray(),
            task.pitch.sampleRate,
            task.pitch.startTimestamp,
            task.pitch.endTimestamp
        )

        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.isHighlightPerTapEnabled = false

        chart.legend.form = Legend.LegendForm.CIRCLE
        chart.legend.formSize = 10f
        chart.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        chart.extraBottomOffset = 5f

        chart.axisLeft.setDrawLabels(false)
        chart.axisRight.setDrawLabels(false)
        chart.xAxis.setDrawLabels(false)
        // Leaves a 0.1 margin on either side of the 0 to 1 range.
        chart.xAxis.axisMinimum = -0.1f
        chart.xAxis.axisMaximum = 1.1f
        val gap = 10f
        // The y range always covers at least -100..100 and widens to the extreme samples plus a 10
        // margin; for example, samples from -150 to 40 give bounds of -160 and 100. Empty samples
        // would throw here.
        val minBound = min(modelPitch!!.samples().minOrNull()!! - gap, -100f)
        val maxBound = max(modelPitch!!.samples().maxOrNull()!! + gap, 100f)
        chart.axisLeft.axisMinimum = minBound
        chart.axisLeft.axisMaximum = maxBound
        chart.axisRight.axisMinimum = minBound
        chart.axisRight.axisMaximum = maxBound

        chart.description.text = ""
        val dataSet = makeDataSet(
            modelPitch!!,
            SIApp.instance.getString(R.string.task_plot_model_label)
        )
        dataSet.color = Color.BLUE
        chart.data = LineData(dataSet)

        // Re-add the most recent attempts (at most two) to the fresh chart data
        if (attempts.size != 0) {
            if (attempts.size != 1) {
                val last = attempts.size - 1
                val skip = attempts.size - 2

                // Walks from the newest index down to the one before it, so with five attempts
                // indices 4 and then 3 are added.
                for (i in last downTo skip) {
                    chart.lineData?.dataSets?.add(attempts[i])
                }
            } else {
                chart.lineData?.dataSets?.add(attempts[0])
            }
        }
        chart.notifyDataSetChanged()
    }

    fun clearPlot() {
        // Takes the attempts off the chart before forgetting them, and also drops any attempt
        // still waiting for a bind.
        attempts.forEach { binding.itemTaskChart.lineData?.removeDataSet(it) }
        binding.itemTaskChart.notifyDataSetChanged()
        binding.itemTaskChart.invalidate()
        attempts.clear()
        attempt = null
    }

    private fun makeDataSet(
        pitch: Pitch,
        label: String
    ): LineDataSet {
        val entries = ArrayList<Entry>(pitch.samples().size)
        // Reads samples and timestamps by the same index, so timestamps must be at least as long
        // as samples.
        for (i in (0..<pitch.samples().size)) {
            entries.add(
                Entry(
                    pitch.timestamps()[i],
                    pitch.samples()[i]
                )
            )
        }
        val dataSet = LineDataSet(entries, label)
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        dataSet.lineWidth = 3f
        return dataSet
    }

    private fun setupMediaPlayer(mediaDataSource: ByteArrayMediaDataSource) {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
        // The previous bind's player goes before the new one takes its place.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer!!.setAudioAttributes(audioAttributes)
        mediaPlayer!!.setDataSource(mediaDataSource)
        // Reset before the asynchronous prepare so that taps arriving before it completes do
        // nothing.
        prepared = false
        mediaPlayer!!.setOnPreparedListener { prepared = true }
        mediaPlayer!!.prepareAsync()
    }

    fun addAttempt(
        chart: LineChart,
        recordedPitch: Pitch,
        score: Float
    ) {
        val dataSet = makeDataSet(
            recordedPitch,
            SIApp.instance.getString(R.string.task_plot_recorded_label, score)
        )
        // Each new attempt takes the next colour in ColorSet's sequence.
        currentColor = ColorSet.after(currentColor)
        dataSet.color = currentColor.color
        dataSet.lineWidth = 2f

        // Stored as well as drawn, so a later bind can redraw it on new chart data.
        attempts.add(dataSet)
        chart.lineData?.dataSets?.add(dataSet)
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    // Fades older attempts and drops those that become too transparent
    private fun updateAttempts(chart: LineChart) {
        val it = attempts.listIterator()
        while (it.hasNext()) {
            val attempt = it.next()
            val color = attempt.color
            // Halves the alpha on each call: 255 becomes 127, then 63, then 31, which is below 60
            // and removes the attempt.
            val transparency = Color.alpha(color) / TRANSPARENCY_INCREASE

            if (transparency < TRANSPARENCY_THRESHOLD) {
                it.remove()
                chart.lineData.removeDataSet(attempt)
            }

            attempt.color = Color.argb(
                transparency,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        }
    }

    private fun onPlayClicked() {
        // Does nothing if no player has been set up and prepared.
        if (prepared) mediaPlayer?.start()
    }

    /**
     * Layout that initializeViewBinding binds.
     */
    override fun getLayout(): Int = R.layout.fragment_task
}
