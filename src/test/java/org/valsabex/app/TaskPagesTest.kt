/*
 * Opens lesson 11 through TaskScreenTestBase and checks its task screen. It covers the toolbar
 * title, one ViewPager2 page per task, and the first page's text, transcription and model chart.
 * It also checks playback from the play button and the progress header as pages change. Finally,
 * it checks that a player is released when its page is rebound and when the screen is left.
 */
package org.valsabex.app

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.valsabex.app.ui.screens.lessons.LessonListFragment

@RunWith(RobolectricTestRunner::class)
class TaskPagesTest : TaskScreenTestBase() {
    @Test
    fun lessonShowsItsTasksOnePagePerTask() {
        val screen = openLesson11().requireView()
        assertEquals("Yes/no questions", screen.findViewById<Toolbar>(R.id.fragment_task_list_toolbar).title)
        val pager = screen.findViewById<ViewPager2>(R.id.fragment_task_list_rv)
        assertEquals(2, pager.adapter!!.itemCount)

        val page = page(0)!!
        assertEquals("Is it raining?", page.findViewById<TextView>(R.id.item_task_text).text.toString())
        assertEquals("/ɪz ɪt ˈreɪnɪŋ ↗/", page.findViewById<TextView>(R.id.item_task_transcription).text.toString())
        val dataSets = chart(0).data.dataSets
        assertEquals(listOf(app.getString(R.string.task_plot_model_label)), dataSets.map { it.label })
        val pitch = pitchFile(111)
        // The chart spreads the samples evenly over x from 0 to 1: with 5 samples, x is 0, 0.25,
        // 0.5, 0.75 and 1, and y is each sample as served.
        assertEquals(
            pitch.indices.map { it.toFloat() / (pitch.size - 1) to pitch[it] },
            dataSets[0].entries.map { it.x to it.y }
        )

        assertEquals(emptyList<Any>(), playing())
        page.findViewById<View>(R.id.item_task_play_button).performClick()
        // One click starts exactly one player.
        assertEquals(listOf(DataSource.toDataSource("MediaDataSource")), playing().map { shadowOf(it).dataSource })
        // Drawn again, the page lets its old player go.
        val player = playing().single()
        pager.adapter!!.notifyItemChanged(0)
        settle("the page redrawn") { true }
        // END is the state a ShadowMediaPlayer reaches on release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)

        val progress = screen.findViewById<View>(R.id.fragment_task_list_progress)
            .findViewById<TextView>(R.id.view_horizontal_progress_text)
        // The header counts pages: on the first of two it reads 1 of 2.
        assertEquals("1 of 2", progress.text.toString())
        pager.currentItem = 1
        // The page change and the binding of the second page happen only as the main looper runs.
        settle("the second page") { pager.currentItem == 1 && page(1) != null }
        assertEquals("2 of 2", progress.text.toString())

        // Leaving the screen lets its own player (the first one made) go.
        activity.onBackPressedDispatcher.onBackPressed()
        settle("the lesson list") { activity.screen() is LessonListFragment }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.first()).state)
    }
}
