/*
 * Immutable pair of a dspcore Pitch and a float score.
 */
package org.valsabex.app.model

import org.valsabex.dspcore.Pitch

data class Attempt(
	val pitch: Pitch,
	val score: Float
)
