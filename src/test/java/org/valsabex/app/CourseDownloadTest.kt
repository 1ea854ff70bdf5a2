/*
 * Tests downloading a course against the local courses server that AppTestBase starts. A tap on
 * the course info of the row that status(1) and row(1) pick should move that row through Loading
 * to UpToDate and store the course, its lessons and tasks, with audio and pitch equal to the
 * server's files. If one storage file is missing, the load should end in Error and leave the
 * database without the course. A third test drives CourseStateManager directly, holding a load
 * open with a CompletableDeferred to check that update keeps a running load's Loading state.
 */
package org.valsabex.app

import androidx.recyclerview.widget.RecyclerView
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.valsabex.app.model.Course
import org.valsabex.app.model.CourseWithState
import org.valsabex.app.model.CourseWithState.State
import org.valsabex.app.ui.screens.courses.CourseStateManager

@RunWith(RobolectricTestRunner::class)
class CourseDownloadTest : AppTestBase() {
    @get:Rule val temp = TemporaryFolder()

    /**
     * Waits until both courses are listed and checks that the chosen row starts as NotLoaded
     * before clicking it. Callers then wait on the returned list for the states that follow.
     */
    private fun tapCourse1(): RecyclerView {
        val list = launchApp().courseList()
        waitFor("the courses") { list.adapter!!.itemCount == 2 }
        assertEquals("NotLoaded", list.status(1))
        list.row(1).findViewById<android.view.View>(R.id.item_course_info_root).performClick()
        return list
    }

    @Test
    fun tapDownloadsTheCourseWithLessonsTasksAudioAndPitch() {
        startServer()
        val list = tapCourse1()
        waitFor("Loading") { list.status(1) == "Loading" }
        waitFor("UpToDate") { list.status(1) == "UpToDate" }

        val db = app<Database>()
        assertEquals("Questions and Statements", db.courseQueries.getCourse(1).executeAsOne().title)
        assertEquals(listOf(11L, 12L), db.lessonQueries.getLessons(1).executeAsList().map { it.id })
        // The tasks of lessons 11 and 12 are gathered and their ids sorted, so the test does not
        // depend on the order of tasks across lessons.
        val tasks = listOf(11L, 12L).flatMap { db.taskQueries.getTasks(it).executeAsList() }
        assertEquals(listOf(111L, 112L, 121L, 122L), tasks.map { it.id }.sorted())
        for (task in tasks) {
            // Each stored task's audio must match the server's wav file byte for byte. Its pitch
            // samples must equal the "samples" array of the matching pitch JSON file.
            assertArrayEquals(Files.readAllBytes(file("task${task.id}.wav")), task.audio)
            val pitch = Json.parseToJsonElement(Files.readString(file("task${task.id}.pitch.json")))
            assertEquals(pitch.jsonObject.getValue("samples").jsonArray.map { it.jsonPrimitive.float }, task.pitch.samples)
        }
    }

    @Test
    fun missingStorageFileEndsInErrorAndStoresNothing() {
        // The server data is copied into a temporary folder so that deleting task121.wav leaves
        // the shared stubs untouched. With one of the four audio files gone, the test expects no
        // course, lessons or tasks to be stored at all.
        val data = temp.newFolder("data")
        serverData.toFile().copyRecursively(data)
        Files.delete(data.toPath().resolve("files/task121.wav"))
        startServer(data.toPath())
        val list = tapCourse1()
        waitFor("Error") { list.status(1) == "Error" }

        val db = app<Database>()
        assertTrue(db.courseQueries.getCourses().executeAsList().isEmpty())
        assertTrue(db.lessonQueries.getLessons(1).executeAsList().isEmpty())
        assertTrue(listOf(11L, 12L).all { db.taskQueries.getTasks(it).executeAsList().isEmpty() })
    }

    @Test
    fun stateManagerKeepsLoadingAcrossUpdateWhileALoadRuns() = runBlocking {
        // The loader lambda suspends on release, which keeps the load running until the finally
        // block completes it.
        val release = CompletableDeferred<Unit>()
        val published = mutableListOf<Map<Long, State>>()
        // Each published map is copied, so every entry of published is a snapshot taken at that
        // call and not a view that later changes would alter.
        val manager = CourseStateManager({ release.await() }, { published += HashMap(it) })
        // UNDISPATCHED runs loadCourse at once up to its first suspension, the await. The Loading
        // publish has therefore happened before the next line runs.
        val load = launch(start = CoroutineStart.UNDISPATCHED) { manager.loadCourse(1) }
        try { // the load runs under the manager's own job: it must be released even if a check fails
            assertEquals(mapOf(1L to State.Loading), published.single())
            // The NotLoaded that update gives course 1 must not replace the running load's
            // Loading. Course 2 takes the state it is given.
            manager.update(listOf(course(1, State.NotLoaded), course(2, State.NotLoaded)))
            assertEquals(mapOf(1L to State.Loading, 2L to State.NotLoaded), manager.courseStateMap.toMap())
        } finally {
            release.complete(Unit)
        }
        // Once released, the load ends with UpToDate for course 1. After that, update's state for
        // course 1 is applied again.
        load.join()
        assertEquals(State.UpToDate, published.last()[1])
        manager.update(listOf(course(1, State.OutOfDate)))
        assertEquals(State.OutOfDate, manager.courseStateMap[1])
    }

    private fun file(name: String): Path = serverData.resolve("files").resolve(name)

    /**
     * Apart from id and state, every value is filler.
     */
    private fun course(id: Long, state: State) = CourseWithState(
        Course(id, "t", "d", "logo", "en", 1, "c", listOf("a"), true, Instant.fromEpochSeconds(0), "1"), state)
}
