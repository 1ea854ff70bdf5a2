/*
 * Converts a course from the network layer into the app's Course model.
 */
package org.valsabex.app.data.network

import org.valsabex.app.data.network.courses.ApiCourse
import org.valsabex.app.model.Course

/**
 * Each field is copied as is, with no conversion, validation or defaults applied.
 */
internal fun ApiCourse.toModel(): Course =
    Course(
        id = this.id,
        title = this.title,
        description = this.description,
        logo = this.logo,
        language = this.language,
        difficulty = this.difficulty,
        category = this.category,
        authors = this.authors,
        active = this.active,
        releaseDate = this.releaseDate,
        version = this.version
    )
