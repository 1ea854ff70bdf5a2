/*
 * Combines a remote course service, a file storage service and local database access into course
 * data for the app. getCourses matches remote and stored courses by id and tags each with a
 * download state. loadAndSaveCourse fetches one course with its lessons, task audio and pitch,
 * then writes them in a single DAO call. getCourseWithLessons turns stored lessons with progress
 * into a stream of course summaries.
 */
package org.valsabex.app.data.repo

import data.LessonWithProgressDb

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import org.valsabex.app.data.db.dao.CourseDao
import org.valsabex.app.data.db.dao.LessonDao
import org.valsabex.app.data.db.toDb
import org.valsabex.app.data.db.toModel
import org.valsabex.app.data.network.courses.CourseApi
import org.valsabex.app.data.network.courses.StorageApi
import org.valsabex.app.data.network.toModel
import org.valsabex.app.model.CourseWithLessons
import org.valsabex.app.model.CourseWithState
import org.valsabex.app.model.ProgressState
import org.valsabex.app.model.Wrapper
import org.valsabex.app.model.makeWrapper

class CourseRepo(
    private val courseApi: CourseApi,
    private val storageApi: StorageApi,
    private val courseDao: CourseDao,
    private val lessonDao: LessonDao,
) {
    /**
     * Ids found only on the server become NotLoaded, ids found only in the database become
     * LocalOnly, and ids in both become UpToDate or OutOfDate depending on their versions.
     */
    suspend fun getCourses(): Wrapper<List<CourseWithState>> {
        val courses = makeWrapper(courseApi::getCourses, emptyList())

        val courseMap = courses.data.associateBy { it.id }
        val localCourses = courseDao.getCourses().associateBy { it.id }

        // Pairs each shared id's remote course with whether the stored version equals the remote
        // one; a stored version of 3 against a remote version of 4 gives false, so that course is
        // OutOfDate.
        val common = (localCourses.keys intersect courseMap.keys).map {
            val local = localCourses.getOrError(it).version
            val remote = courseMap.getOrError(it).version
            (local == remote) to courseMap.getOrError(it)
        }

        // The list is built in the order NotLoaded, shared, LocalOnly, and the remote call's error
        // is carried into the result unchanged.
        return Wrapper(
            buildList {
                (courseMap.keys - localCourses.keys).forEach { courseId ->
                    val remoteCourse = courseMap.getOrError(courseId).toModel()
                    CourseWithState(
                        course = remoteCourse,
                        state = CourseWithState.State.NotLoaded
                    ).let(::add)
                }
                common.forEach { (isSameVersion, remoteCourse) ->
                    if (isSameVersion) {
                        CourseWithState(
                            course = remoteCourse.toModel(),
                            state = CourseWithState.State.UpToDate
                        ).let(::add)
                    } else {
                        CourseWithState(
                            course = remoteCourse.toModel(),
                            state = CourseWithState.State.OutOfDate
                        ).let(::add)
                    }
                }
                (localCourses.keys - courseMap.keys).forEach {
                    // No remote record exists for these ids, so the stored copy supplies the
                    // course.
                    CourseWithState(
                        course = localCourses.getOrError(it).toModel(),
                        state = CourseWithState.State.LocalOnly
                    ).let(::add)
                }
            },
            courses.error
        )
    }

    /**
     * Tasks are downloaded one after another, and the DAO insert runs only after every download
     * has finished, so a failed request throws before anything is written.
     */
    suspend fun loadAndSaveCourse(courseId: Long) {
        val course = courseApi.getCourse(courseId).toDb()
        val lessons = courseApi.getLessons(courseId)
        val dbLessons = lessons.map { it.toDb() }
        val dbTasks =
            lessons.flatMap { it.tasks }.map { task ->
                val sound = storageApi.downloadAsBytes(task.audio)
                val pitch = storageApi.downloadAsPitch(task.pitch)
                task.toDb(
                    audioBytes = sound,
                    pitch = pitch
                )
            }
        courseDao.insertCourseWithLessonsAndTasks(
            dbCourse = course,
            lessons = dbLessons,
            tasks = dbTasks
        )
    }

    /**
     * Emits again whenever the lesson query emits and re-reads the course each time; with 5
     * lessons of which 2 are complete, progress is 2 of 5.
     */
    fun getCourseWithLessons(courseId: Long): Flow<CourseWithLessons> = lessonDao.lessonsWithProgress(courseId).map {
        val course = courseDao.getCourse(courseId).toModel()
        val lessons = it.map(LessonWithProgressDb::toModel)
        CourseWithLessons(
            course = course,
            progress = ProgressState(
                current = lessons.count { lesson -> lesson.progress.isComplete }.toLong(),
                max = lessons.size.toLong()
            ),
            lessons = lessons,
        )
    }
}
