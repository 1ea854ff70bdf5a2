/*
 * Converts records between three layers: network Api types become Db rows for storage, and Db rows
 * become model objects for the app. Each mapper passes fields by position, so the argument order
 * must match the order of each constructor's parameters.
 */
package org.valsabex.app.data.db

import data.DbCourse
import data.DbLesson
import data.DbTask
import data.LessonWithProgressDb
import org.valsabex.app.data.network.courses.ApiCourse
import org.valsabex.app.data.network.courses.ApiLesson
import org.valsabex.app.data.network.courses.ApiTask
import org.valsabex.app.model.Course
import org.valsabex.app.model.Lesson
import org.valsabex.app.model.LessonWithProgress
import org.valsabex.app.model.Pitch
import org.valsabex.app.model.ProgressState
import org.valsabex.app.model.Task

fun DbCourse.toModel(): Course {
    return Course(
        id,
        title,
        description,
        logo,
        language,
        difficulty,
        category,
        authors,
        active,
        releaseDate,
        version
    )
}

fun DbLesson.toModel(): Lesson {
    return Lesson(
        id,
        courseId,
        orderNumber,
        title,
        description,
        duration
    )
}

/**
 * The row's completed column is not passed on, so Task carries no completion state.
 */
fun DbTask.toModel(): Task {
    return Task(
        id,
        lessonId,
        orderNumber,
        instructions,
        text,
        transcription = transcription,
        audio,
        pitch = pitch,
        markup,
    )
}

fun ApiCourse.toDb(): DbCourse {
    return DbCourse(
        id,
        title,
        description,
        logo,
        language,
        difficulty,
        category,
        authors,
        active,
        releaseDate,
        version
    )
}

fun ApiLesson.toDb(): DbLesson {
    return DbLesson(
        id,
        courseId,
        orderNumber,
        title,
        description,
        duration
    )
}

/**
 * ApiTask does not hold the audio bytes or the pitch, so the caller supplies them; every new row
 * starts with completed set to false.
 */
fun ApiTask.toDb(audioBytes: ByteArray, pitch: Pitch): DbTask {
    return DbTask(
        id,
        lessonId,
        orderNumber,
        instructions,
        text,
        transcription,
        audioBytes,
        pitch,
        markup,
        completed = false
    )
}

/**
 * Splits one joined row into a Lesson and its ProgressState; for example, countCompleted 3 and
 * countAll 10 give ProgressState(3, 10).
 */
fun LessonWithProgressDb.toModel(): LessonWithProgress {
    return LessonWithProgress(
        lesson = Lesson(
        id,
        courseId,
        orderNumber,
        title,
        description,
        duration),
        progress = ProgressState(
            countCompleted,
            countAll
        )
    )
}
