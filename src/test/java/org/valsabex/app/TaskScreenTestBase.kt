package org.valsabex.app

import android.Manifest
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import java.time.Duration
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.valsabex.app.activity.SIActivity
import org.valsabex.app.model.CourseWithState
import org.valsabex.app.ui.screens.tasks.TaskListFragment
import org.valsabex.app.ui.view.CourseStatusView

/**
 * Opens lesson 11 of course 1 as a user does (download the course, open it, open the lesson) on a
 * "phone" with the microphone permission, a built-in microphone that hears a 200 Hz tone, and
 * media info for every MediaPlayer source. Every MediaPlayer the app creates is kept in [players].
 */
abstract class TaskScreenTestBase : AppTestBase() {
    val app get() = RuntimeEnvironment.getApplication()
    val players = mutableListOf<MediaPlayer>()
    /** Samples the microphone has handed out so far. */
    val micSamples = AtomicLong()
    lateinit var activity: SIActivity
    val db: Database get() = app()

    fun openLesson11(): TaskListFragment {
        startServer()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val mic = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_MIC).build()
        shadowOf(app.getSystemService(AudioManager::class.java)).setInputDevices(listOf(mic))
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(600, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        ShadowAudioRecord.setSourceProvider { tone(200.0) }

        activity = launchApp()
        val courses = activity.courseList()
        val course1 = { row(courses, R.id.item_course_info_title, "Questions and Statements") }
        waitFor("course 1 in the list") { course1() != null }
        course1()!!.findViewById<View>(R.id.item_course_info_root).performClick()
        waitFor("course 1 downloaded") {
            course1()?.findViewById<CourseStatusView>(R.id.item_course_status_view)?.state ==
                CourseWithState.State.UpToDate
        }
        course1()!!.findViewById<View>(R.id.item_course_info_root).performClick()
        val lessons = { activity.screen().view?.findViewById<RecyclerView>(R.id.fragment_lesson_list_rv) }
        val lesson11 = { lessons()?.let { row(it, R.id.item_lesson_title, "Yes/no questions") } }
        waitFor("lesson 11 in the list") { lesson11() != null }
        lesson11()!!.findViewById<View>(R.id.item_lesson_info_root).performClick()
        waitFor("the task screen") { activity.screen() is TaskListFragment && page(0) != null }
        return activity.screen() as TaskListFragment
    }

    /** Like waitFor, but also lets a frame of (fake) time pass and lays the screen out. */
    fun settle(what: String, condition: () -> Boolean) = waitFor(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        activity.layout()
        condition()
    }

    fun row(list: RecyclerView, titleId: Int, title: String): View? {
        activity.layout()
        return list.children.firstOrNull { it.findViewById<TextView>(titleId)?.text?.toString() == title }
    }

    /** The bound view of the task page at [position], or null while it has none. */
    fun page(position: Int): View? {
        activity.layout()
        val pager = activity.screen().view?.findViewById<ViewPager2>(R.id.fragment_task_list_rv) ?: return null
        val pages = pager.getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(position)?.itemView
    }

    fun chart(position: Int): LineChart = page(position)!!.findViewById(R.id.item_task_chart)

    fun playing() = players.filter { it.isPlaying }

    /** The samples (Hz) of a task's pitch file as the courses server serves it. */
    fun pitchFile(taskId: Long): List<Float> =
        Json.parseToJsonElement(serverData.resolve("files/task$taskId.pitch.json").toFile().readText())
            .jsonObject["samples"]!!.jsonArray.map { it.jsonPrimitive.float }

    private fun tone(hz: Double) = object : ShadowAudioRecord.AudioRecordSource {
        var n = 0L

        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            for (i in 0 until size) {
                data[offset + i] = (8000 * sin(2 * PI * hz * n++ / 44100)).toInt().toShort()
            }
            micSamples.addAndGet(size.toLong())
            return size
        }
    }
}
