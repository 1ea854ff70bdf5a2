/*
 * Fetches courses and lessons over HTTP, building relative request paths from the two handle
 * constants and letting the client decode each typed response.
 */
package org.valsabex.app.data.network.courses

import io.ktor.client.HttpClient
import io.ktor.client.request.get

const val COURSES_HANDLE = "courses"
const val LESSONS_HANDLE = "lessons"

class CourseApi(private val client: HttpClient) {

    suspend fun getCourses(): List<ApiCourse> = client.get(COURSES_HANDLE)

    suspend fun getCourse(courseId: Long): ApiCourse = client.get("$COURSES_HANDLE/$courseId")

    /**
     * Lessons are filtered by a query parameter, so course 5 requests "lessons?course=5".
     */
    suspend fun getLessons(courseId: Long): List<ApiLesson> = client.get("$LESSONS_HANDLE?course=$courseId")

}
