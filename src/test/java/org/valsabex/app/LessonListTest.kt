/*
 * Drives the lesson list through the running app under Robolectric and checks the database query
 * behind it. The first test starts the courses server, taps course 1 once to download it and again
 * to open it, then reads the LessonListFragment's argument, toolbar, header row and lesson rows.
 * It then completes tasks through TaskRepo and watches the header's count change on the same
 * screen. The second test writes lessons and tasks straight into the Koin Database and reads
 * lessonsWithProgress back, with no server or screen.
 */
package org.valsabex.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import data.DbLesson
import data.DbTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.valsabex.app.data.repo.TaskRepo
import org.valsabex.app.model.Pitch
import org.valsabex.app.ui.screens.courses.CourseListFragment
import org.valsabex.app.ui.screens.lessons.LessonListFragment
import org.valsabex.app.ui.screens.lessons.LessonListFragmentArgs

@RunWith(RobolectricTestRunner::class)
class LessonListTest : AppTestBase() {

    @Test
    fun downloadedCourseOpensItsLessonsWhoseProgressFollowsCompletedTasks() {
        startServer()
        val activity = launchApp()
        val courses = activity.courseList()
        // Both courses must be bound first: row() picks the row whose item id is 1 with single(),
        // which throws if no row has it.
        waitFor("the courses") { courses.adapter!!.itemCount == 2 }
        courses.row(1).findViewById<View>(R.id.item_course_info_root).performClick()
        waitFor("the download") { courses.status(1) == "UpToDate" }
        assertTrue(activity.screen() is CourseListFragment) // a NotLoaded course downloads, it does not open

        courses.row(1).findViewById<View>(R.id.item_course_info_root).performClick()
        waitFor("the lesson list") { activity.screen() is LessonListFragment }
        val screen = activity.screen()
        // The row found by item id 1 opened course 1, so the adapter's item ids are the course ids
        // passed on in navigation.
        assertEquals(1L, LessonListFragmentArgs.fromBundle(screen.requireArguments()).courseId)
        val view = screen.requireView()
        val lessons = view.findViewById<RecyclerView>(R.id.fragment_lesson_list_rv)
        // Three items: the progress header at position 0 and the course's two lessons.
        waitFor("the lessons") { lessons.adapter!!.itemCount == 3 }
        val toolbar = view.findViewById<CollapsingToolbarLayout>(R.id.fragment_lesson_list_collapsing_toolbar_layout)
        assertEquals("Questions and Statements", toolbar.title)
        val image = view.findViewById<View>(R.id.fragment_lesson_list_toolbar_image)
        // The window is laid out before each read, so the visibility checked follows the app bar's
        // current state.
        activity.layout()
        assertEquals("expanded", View.VISIBLE, image.visibility)
        // The second false skips the animation, so the collapse is complete at the next layout.
        view.findViewById<AppBarLayout>(R.id.fragment_lesson_list_appbar_layout).setExpanded(false, false)
        activity.layout()
        assertEquals("collapsed", View.INVISIBLE, image.visibility)
        val rows = lessons.rows()
        // The header counts finished lessons: 0 of 2 here, and 1 of 2 once tasks 111 and 112 are
        // both done below.
        assertEquals("0 of 2", rows[0].text(R.id.view_horizontal_progress_text))
        // drop(1) skips the header; each lesson row gives its title, description, duration and
        // number texts in that order.
        val shown = rows.drop(1).map { row ->
            listOf(R.id.item_lesson_title, R.id.item_lesson_description, R.id.item_lesson_duration, R.id.item_lesson_number).map(row::text)
        }
        assertEquals(listOf(
            listOf("Yes/no questions", "Yes/no questions go up at the end.", "5 min", "11"),
            listOf("Statement or question?", "The same words can be a statement or a question; only the tone changes.", "6 min", "12"),
        ), shown)

        // The list must pick up this change by itself, with no new tap.
        runBlocking { app<TaskRepo>().run { setCompleted(111); setCompleted(112) } }
        waitFor("1 of 2") { lessons.rows()[0].text(R.id.view_horizontal_progress_text) == "1 of 2" }
        // The same fragment is still shown, so the count changed in place rather than by reopening
        // the screen.
        assertSame(screen, activity.screen())
        assertEquals(View.GONE, view.findViewById<View>(R.id.fragment_lesson_progress_bar).visibility)
    }

    @Test
    fun lessonViewCountsTasksAndOrdersLessonsByOrderNumber() {
        val db = app<Database>()
        // Lessons 5, 6, 7 of course 4 in reverse order, stored in neither id nor order; lesson 8 is another course's.
        for ((id, order) in listOf(6L to 2L, 8L to 1L, 5L to 3L, 7L to 1L)) {
            // Lesson 8 goes to course 5 and the rest to course 4; the third value is the lesson's
            // order number.
            db.lessonQueries.insertDbLesson(DbLesson(id, if (id == 8L) 5 else 4, order, "L$id", "", 1))
        }
        val tasks = mapOf(5L to listOf(51L, 52L, 53L), 6L to listOf(61L), 7L to listOf(71L, 72L), 8L to listOf(81L))
        tasks.forEach { (lesson, ids) -> ids.forEach { db.taskQueries.insertTask(task(it, lesson)) } }
        // Completes two of lesson 5's three tasks and lesson 6's only task; none of lesson 7's.
        listOf(52L, 53L, 61L).forEach(db.taskQueries::setCompleted)

        val rows = db.lessonWithProgressQueries.lessonsWithProgress(4).executeAsList()
        // Order numbers 1, 2, 3 give lessons 7, 6, 5; lesson 8 is left out although its order is
        // also 1.
        assertEquals(listOf(7L, 6L, 5L), rows.map { it.id })
        // Pairs are (completed, all): lesson 7 has 0 of 2, 6 has 1 of 1, 5 has 2 of 3.
        assertEquals(listOf(0L to 2L, 1L to 1L, 2L to 3L), rows.map { it.countCompleted to it.countAll })
    }

    /**
     * The third field is the id's last digit, so task 52 gets 2.
     */
    private fun task(id: Long, lessonId: Long) =
        DbTask(id, lessonId, id % 10, "", "", "", byteArrayOf(1), Pitch(0f, 1f, 16000, listOf(1f)), emptyList(), false)
}
