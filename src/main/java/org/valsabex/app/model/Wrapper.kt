package org.valsabex.app.model

/**
 * makeWrapper puts the fallback value in data whenever error is set.
 */
data class Wrapper<T>(val data: T, val error: Throwable?) {
    val hasError = error != null
}
