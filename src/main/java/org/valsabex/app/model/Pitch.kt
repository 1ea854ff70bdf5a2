/*
 * Serializable pitch track: evenly sampled values at a rate between two timestamps.
 */
package org.valsabex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class Pitch(
    val startTimestamp: Float,
    val endTimestamp: Float,
    val sampleRate: Int,
    val samples: List<Float>
)
