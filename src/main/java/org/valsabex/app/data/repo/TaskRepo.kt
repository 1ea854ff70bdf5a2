/*
 * Builds a lesson-with-tasks model from the lesson and task DAOs, and passes task completion
 * straight to the task DAO.
 */
package org.valsabex.app.data.repo

import org.valsabex.app.data.db.dao.LessonDao
import org.valsabex.app.data.db.dao.TaskDao
import org.valsabex.app.data.db.toModel
import org.valsabex.app.model.LessonWithTasks

class TaskRepo(
	private val taskDao: TaskDao,
	private val lessonDao: LessonDao,
) {
	/**
	 * Reads the lesson first, then its tasks by the same id. Each entity is converted with
	 * toModel, and the list keeps the DAO's order.
	 */
	suspend fun getLessonWithTasks(lessonId: Long): LessonWithTasks {
		val lesson = lessonDao.getLesson(lessonId).toModel()
		val tasksEntities = taskDao.getTasks(lessonId)

		return LessonWithTasks(
			lesson,
			tasksEntities.map { taskEntity -> taskEntity.toModel() }
		)
	}

	suspend fun setCompleted(taskId: Long) {
		taskDao.setCompleted(taskId)
	}
}
