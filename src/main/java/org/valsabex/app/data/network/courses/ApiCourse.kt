/*
 * Holds one course as received over the network, decoded by kotlinx.serialization, with the
 * release date read from an ISO-8601 string into an Instant.
 */
package org.valsabex.app.data.network.courses

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so a payload missing any key fails to decode.
 */
@Serializable
data class ApiCourse(
    val id: Long,
    val title: String,
    val description: String,
    val logo: String,
    val language: String,

    val difficulty: Long,
    val category: String,
    val authors: List<String>,
    val active: Boolean,
    @Serializable(with = InstantIso8601Serializer::class)
    val releaseDate: Instant,
    val version: String
)
