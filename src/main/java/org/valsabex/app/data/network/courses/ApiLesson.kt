package org.valsabex.app.data.network.courses

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key, including tasks, is present.
 */
@Serializable
data class ApiLesson(
    val id: Long,
    val courseId: Long,
    val orderNumber: Long,
    val title: String,
    val description: String,
    val duration: Long,
    val tasks: List<ApiTask>
)
