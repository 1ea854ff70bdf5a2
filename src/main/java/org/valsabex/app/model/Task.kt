/*
 * Holds one lesson task with its text, audio bytes, pitch and markup; equality and hashing use
 * only id, so two tasks with equal ids match in sets and maps.
 */
package org.valsabex.app.model

data class Task(
    val id: Long,
    val lessonId: Long,
    val orderNumber: Long,
    val instructions: String,
    val text: String,
    val transcription: String,
    val audio: ByteArray,
    val pitch: Pitch,
    val markup: List<FragmentMarkup>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance never equals a Task, even with the same id.
        if (javaClass != other?.javaClass) return false

        other as Task

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
