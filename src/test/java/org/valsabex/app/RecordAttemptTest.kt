package org.valsabex.app

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.util.DataSource
import org.valsabex.app.ui.screens.tasks.RecordController
import org.valsabex.dspcore.Pitch

@RunWith(RobolectricTestRunner::class)
class RecordAttemptTest : TaskScreenTestBase() {
    @Test
    fun recordingIsScoredSavedReplayedAndWiped() {
        val screen = openLesson11().requireView()
        val replay = screen.findViewById<View>(R.id.fragment_task_list_replay_btn)
        val record = screen.findViewById<View>(R.id.fragment_task_list_record_btn)
        replay.performClick()
        settle("the replay click") { true }
        assertEquals("replay before any recording", emptyList<Any>(), playing())

        record.performClick()
        waitFor("the microphone to hear the tone") { micSamples.get() >= 5 * 2048 }
        record.performClick()
        settle("the attempt on the chart") { chart(0).data.dataSets.size == 2 }
        val (model, attempt) = chart(0).data.dataSets
        assertTrue(attempt.entries.map { it.y }.toString(), attempt.entries.all { it.y in 199f..201f })
        val score = Pitch.of(attempt.entries.map { it.y }.toFloatArray(), 44100, 0f, 1f)
            .compareTo(Pitch.of(model.entries.map { it.y }.toFloatArray(), 16000, 0f, 0.6f))
        assertEquals(app.getString(R.string.task_plot_recorded_label, score), attempt.label)
        waitFor("task 111 completed") {
            db.taskQueries.getTasks(11).executeAsList().associate { it.id to it.completed } ==
                mapOf(111L to true, 112L to false)
        }

        replay.performClick()
        val recording = DataSource.toDataSource(RecordController(app).getAudioPath(0))
        assertEquals(listOf(recording), playing().map { shadowOf(it).dataSource })

        screen.findViewById<View>(R.id.fragment_task_list_wipe_btn).performClick()
        settle("the wipe") { true }
        val modelOnly = listOf(app.getString(R.string.task_plot_model_label))
        assertEquals(modelOnly, chart(0).data.dataSets.map { it.label })
        // A wiped attempt stays wiped when the page is drawn again.
        screen.findViewById<ViewPager2>(R.id.fragment_task_list_rv).adapter!!.notifyItemChanged(0)
        settle("the page redrawn") { true }
        assertEquals(modelOnly, chart(0).data.dataSets.map { it.label })
    }
}
