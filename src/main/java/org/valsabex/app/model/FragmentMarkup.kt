/*
 * Serializable record pairing a text fragment with start and stop values and a catchword flag.
 */
package org.valsabex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class FragmentMarkup(val fragment: String, val start: Double, val stop: Double, val catchword: Boolean)
