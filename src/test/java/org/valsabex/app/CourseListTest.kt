/*
 * Tests the course list screen and CourseRepo against the local courses server. It covers which
 * courses are listed, the error stub shown while the server is down and its reload button, and a
 * failed swipe refresh that keeps the rows and reports the error in a snackbar. A last test checks
 * how getCourses merges stored courses with the server's, both online and offline.
 */
package org.valsabex.app

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import data.DbCourse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.valsabex.app.data.db.dao.CourseDao
import org.valsabex.app.data.repo.CourseRepo
import org.valsabex.app.model.Course
import org.valsabex.app.model.CourseWithState.State
import org.valsabex.app.ui.screens.courses.CourseListState
import org.valsabex.app.ui.screens.courses.CourseListViewModel

@RunWith(RobolectricTestRunner::class)
class CourseListTest : AppTestBase() {

    @Test
    fun listShowsTheServersActiveCoursesNotYetLoaded() {
        startServer()
        val list = launchApp().courseList()
        waitFor("the courses") { list.adapter!!.itemCount == 2 }
        val rows = list.rows()
        // The server data has a third course that is inactive, but only ids 1 and 2 appear as item
        // ids.
        assertEquals(listOf(1L, 2L), rows.map(list::getChildItemId)) // inactive course 3 is left out
        assertEquals(listOf("Questions and Statements", "Emotion and Attitude"), rows.map { it.text(R.id.item_course_info_title) })
        assertEquals(listOf("NotLoaded", "NotLoaded"), rows.map { it.text(R.id.view_course_tv) })
    }

    @Test
    fun serverDownShowsTheErrorStubWhoseReloadLoadsTheList() {
        val activity = launchApp()
        val view = activity.screen().requireView()
        val stub = view.findViewById<View>(R.id.fragment_course_list_stub_view)
        waitFor("the error stub") { stub.isVisible }
        // The expected text comes from asking the repo again while the server is down. The stub
        // must show whatever message that error carries, not a fixed string.
        val error = runBlocking { app<CourseRepo>().getCourses().error }
        assertTrue(stub.text(R.id.view_stub_text_view).isNotBlank())
        assertEquals(error!!.message, stub.text(R.id.view_stub_text_view))

        // The server is only started now, so it is the reload click that loads the list.
        startServer()
        stub.findViewById<View>(R.id.view_stub_reload_button).performClick()
        val list = activity.courseList()
        waitFor("the courses") { list.adapter!!.itemCount == 2 }
        assertFalse(stub.isVisible)
        assertTrue(view.findViewById<View>(R.id.fragment_course_swipe_refresh).isVisible)
    }

    @Test
    fun failedRefreshKeepsTheRowsAndShowsNoStub() {
        startServer()
        val activity = launchApp()
        val view = activity.screen().requireView()
        val list = activity.courseList()
        waitFor("the courses") { list.adapter!!.itemCount == 2 }
        // The server is stopped after the first load, so the refresh below must fail.
        stopServer()

        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.fragment_course_swipe_refresh)
        // SwipeRefreshLayout's private mListener field is read by reflection, and onRefresh is
        // called on it as a swipe gesture would. This depends on the library keeping that field
        // name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val viewModel = ViewModelProvider(activity.screen())[CourseListViewModel::class.java]
        // The test waits on the view model's state, so the error it checks comes from this
        // refresh.
        waitFor("the refresh to fail") { viewModel.liveState.value!!.state is CourseListState.Error }

        // The rows from the first load must still be there after the failed refresh.
        assertEquals(listOf(1L, 2L), list.rows().map(list::getChildItemId))
        assertTrue(swipe.isVisible)
        assertFalse(swipe.isRefreshing)
        assertFalse(view.findViewById<View>(R.id.fragment_course_list_stub_view).isVisible)
        val error = (viewModel.liveState.value!!.state as CourseListState.Error).error
        // The snackbar text is looked up in the view hierarchy and polled until it equals the
        // error's message, rather than checked once.
        waitFor("the snackbar") {
            view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == error.message
        }
    }

    @Test
    fun getCoursesMergesStoredCoursesWithTheServers() = runBlocking {
        startServer()
        val repo = app<CourseRepo>()
        val remote = repo.getCourses().data.associate { it.course.id to it.course }
        val dao = app<CourseDao>()
        // Three courses are stored: course 1 as on the server, course 2 with version "0", and a
        // copy of course 1 under id 9, which the server lacks. Expected states are UpToDate for
        // the same version, OutOfDate for a different version, NotLoaded for the server-only
        // course 3 (which the screen leaves out, though the repo includes it), and LocalOnly for
        // id 9.
        dao.insertCourseWithLessonsAndTasks(remote.getValue(1).stored(), emptyList(), emptyList())
        dao.insertCourseWithLessonsAndTasks(remote.getValue(2).stored(version = "0"), emptyList(), emptyList())
        dao.insertCourseWithLessonsAndTasks(remote.getValue(1).stored(id = 9), emptyList(), emptyList())

        val merged = repo.getCourses()
        assertNull(merged.error)
        assertEquals(
            mapOf(1L to State.UpToDate, 2L to State.OutOfDate, 3L to State.NotLoaded, 9L to State.LocalOnly),
            merged.data.associate { it.course.id to it.state })

        // Offline, getCourses sets an error but still returns every stored course as LocalOnly,
        // and course 3 drops out.
        stopServer()
        val offline = repo.getCourses()
        assertNotNull(offline.error)
        assertEquals(
            mapOf(1L to State.LocalOnly, 2L to State.LocalOnly, 9L to State.LocalOnly),
            offline.data.associate { it.course.id to it.state })
    }

    /**
     * Copies a server course into a DbCourse, overriding only the id or the version when they are
     * given.
     */
    private fun Course.stored(id: Long = this.id, version: String = this.version) = DbCourse(
        id, title, description, logo, language, difficulty, category, authors, active, releaseDate, version)
}
