/*
 * Immutable course metadata, with the release date as a kotlinx.datetime Instant and the authors
 * as a list of strings.
 */
package org.valsabex.app.model

import kotlinx.datetime.Instant

data class Course(
	val id: Long,
	val title: String,
	val description: String,
	val logo: String,
	val language: String,
	val difficulty: Long,
	val category: String,
	val authors: List<String>,
	val active: Boolean,
	val releaseDate: Instant,
	val version: String
)
