/*
 * Reads courses and writes a whole course with its lessons and tasks. Every query runs on
 * Dispatchers.IO, so callers suspend instead of blocking their own thread.
 */
package org.valsabex.app.data.db.dao

import data.CourseQueries
import data.DbCourse
import data.DbLesson
import data.DbTask
import data.LessonQueries
import data.TaskQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CourseDao(
    private val courseQueries: CourseQueries,
    private val lessonQueries: LessonQueries,
    private val taskQueries: TaskQueries
) {
    suspend fun getCourses() = withContext(Dispatchers.IO) {
        courseQueries.getCourses().executeAsList()
    }

    suspend fun getCourse(id: Long) = withContext(Dispatchers.IO) {
        // executeAsOne throws when no course has this id.
        courseQueries.getCourse(id).executeAsOne()
    }

    suspend fun insertCourseWithLessonsAndTasks(
        dbCourse: DbCourse,
        lessons: List<DbLesson>,
        tasks: List<DbTask>
    ) = withContext(Dispatchers.IO) {
        // One transaction makes the three kinds of insert all-or-nothing: if any insert throws,
        // none of the rows are kept.
        courseQueries.transaction {
            courseQueries.insertCourse(dbCourse)
            lessons.forEach { lesson ->
                lessonQueries.insertDbLesson(lesson)
            }
            tasks.forEach { task ->
                taskQueries.insertTask(task)
            }
        }
    }
}
