package org.valsabex.app.model

/**
 * Lesson inside a course.
 */
data class Lesson(
    val id: Long,
    val courseId: Long,
    val orderNumber: Long,
    val title: String,
    val description: String,
    val duration: Long,
) {
    // Lessons are identified by id alone.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other class before the cast below.
        if (javaClass != other?.javaClass) return false
        other as Lesson
        return id == other.id
    }

    /**
     * Hashes id alone to match equals; otherwise equal lessons could land in different hash
     * buckets.
     */
    override fun hashCode(): Int = id.hashCode()
}
