/*
 * Holds one task record that kotlinx.serialization can encode and decode, with its markup kept as
 * a list of FragmentMarkup.
 */
package org.valsabex.app.data.network.courses

import kotlinx.serialization.Serializable
import org.valsabex.app.model.FragmentMarkup

/**
 * No field is nullable or has a default, so decoding fails when any key is missing or holds null.
 */
@Serializable
data class ApiTask(
    val id: Long,
    val lessonId: Long,
    val orderNumber: Long,
    val instructions: String,
    val text: String,
    val transcription : String,
    val audio: String,
    val rawPitch: String,
    val pitch: String,
    val markup: List<FragmentMarkup>
)
