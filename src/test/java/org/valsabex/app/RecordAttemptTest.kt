/*
 * Records attempts on the first task of lesson 11, opened by TaskScreenTestBase, whose fake
 * microphone feeds a 200 Hz tone at 44100 samples a second. The first test follows one attempt
 * through its whole life. There is nothing to replay before it. Two clicks on the record button
 * start and stop it, and a second data set with the score in its label appears on the chart. Task
 * 111 is saved as completed, replay plays the saved file, and wipe removes it. The attempt and the
 * wipe are each checked again after the page is rebound. The second test puts FailingRecorder in
 * as MediaRecorder's shadow: after a failed start there is nothing to replay, and a failed stop
 * still releases the recorder.
 */
package org.valsabex.app

import android.media.MediaRecorder
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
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
        // With a condition of true, settle lets 20 ms of fake time pass and lays the screen out,
        // so the click has taken effect before playing() is read.
        settle("the replay click") { true }
        assertEquals("replay before any recording", emptyList<Any>(), playing())

        record.performClick()
        // 5 * 2048 = 10240 samples, about 0.23 s of the tone, are in the recording before the
        // second click stops it.
        waitFor("the microphone to hear the tone") { micSamples.get() >= 5 * 2048 }
        record.performClick()
        settle("the attempt on the chart") { chart(0).data.dataSets.size == 2 }
        // The first data set is the model contour and the second the attempt.
        val (model, attempt) = chart(0).data.dataSets
        // The 200 Hz tone must come out within 1 Hz at every point; the failure message lists the
        // values.
        assertTrue(attempt.entries.map { it.y }.toString(), attempt.entries.all { it.y in 199f..201f })
        // The score is computed again here with the same compareTo, so the label must carry
        // exactly this value in the recorded-label format.
        val score = Pitch.of(attempt.entries.map { it.y }.toFloatArray(), 44100, 0f, 1f)
            .compareTo(Pitch.of(model.entries.map { it.y }.toFloatArray(), 16000, 0f, 0.6f))
        assertEquals(app.getString(R.string.task_plot_recorded_label, score), attempt.label)
        // Only the task on the page is marked done; 112 stays not completed.
        waitFor("task 111 completed") {
            db.taskQueries.getTasks(11).executeAsList().associate { it.id to it.completed } ==
                mapOf(111L to true, 112L to false)
        }

        // The page drawn again shows the attempt once, not once more per drawing.
        redraw()
        assertEquals(2, chart(0).data.dataSets.size)

        replay.performClick()
        // Replay must play exactly the file that RecordController names for page 0.
        val recording = DataSource.toDataSource(RecordController(app).getAudioPath(0))
        assertEquals(listOf(recording), playing().map { shadowOf(it).dataSource })

        screen.findViewById<View>(R.id.fragment_task_list_wipe_btn).performClick()
        settle("the wipe") { true }
        val modelOnly = listOf(app.getString(R.string.task_plot_model_label))
        assertEquals(modelOnly, chart(0).data.dataSets.map { it.label })
        // A wiped attempt stays wiped when the page is drawn again.
        redraw()
        assertEquals(modelOnly, chart(0).data.dataSets.map { it.label })
    }

    @Test
    @Config(shadows = [FailingRecorder::class])
    fun aFailingRecorderIsLetGoAndLeavesNothingToReplay() {
        val screen = openLesson11()
        // The screen's view made anew (as when it is detached and attached again) has one collector of clicks.
        screen.parentFragmentManager.beginTransaction().detach(screen).commitNow()
        // screen() reads the primary navigation fragment, so the attached fragment is made that
        // again.
        screen.parentFragmentManager.beginTransaction().attach(screen).setPrimaryNavigationFragment(screen).commitNow()
        settle("the new view's page") { page(0) != null }
        // The button is looked up again, because the old one belonged to the detached view.
        val record = screen.requireView().findViewById<View>(R.id.fragment_task_list_record_btn)

        FailingRecorder.failStart = true // as without the microphone permission
        // With failStart set, setAudioSource throws, so this start fails and the next click has no
        // running recording to stop.
        record.performClick()
        settle("the failed start") { true }
        record.performClick()
        settle("the stop") { true }
        screen.requireView().findViewById<View>(R.id.fragment_task_list_replay_btn).performClick()
        assertEquals("replay of a recording that never started", emptyList<Any>(), playing())

        FailingRecorder.failStart = false
        FailingRecorder.failStop = true // as when stopped right after the start
        // The count is reset so that only the recorder of the next attempt is counted.
        FailingRecorder.released = 0
        record.performClick()
        settle("the start") { true }
        record.performClick()
        settle("the failed stop") { true }
        // The stop throws, yet the recorder made for this attempt is released exactly once.
        assertEquals("recorders released", 1, FailingRecorder.released)
    }

    private fun redraw() {
        // Rebinds the first page as a redraw does, then lets the rebinding run.
        activity.screen().requireView().findViewById<ViewPager2>(R.id.fragment_task_list_rv).adapter!!.notifyItemChanged(0)
        settle("the page redrawn") { true }
    }
}

/** A recorder that fails to start or to stop, and counts its releases. */
@Implements(MediaRecorder::class)
class FailingRecorder : ShadowMediaRecorder() {
    companion object {
        /**
         * The flags belong to the companion, so every shadow instance shares them. Being volatile,
         * values the test thread writes are seen by the thread that uses the recorder.
         */
        @Volatile var failStart = false
        @Volatile var failStop = false
        @Volatile var released = 0
    }

    @Implementation
    override fun setAudioSource(audioSource: Int) {
        // Throwing before super leaves the recorder with no audio source set.
        if (failStart) throw RuntimeException("setAudioSource failed")
        super.setAudioSource(audioSource)
    }

    @Implementation
    override fun stop() {
        if (failStop) throw RuntimeException("stop failed")
        super.stop()
    }

    @Implementation
    override fun release() {
        // The count goes up before super.release, so a release that then fails is still counted.
        released++
        super.release()
    }
}
