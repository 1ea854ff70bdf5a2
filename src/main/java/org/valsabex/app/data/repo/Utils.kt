/*
 * Map lookup that throws IllegalStateException with the given message when the key is absent or
 * maps to null.
 */
package org.valsabex.app.data.repo

fun <K, V> Map<K, V>.getOrError(key: K, errorMessage: String = "can't be") =
	get(key) ?: error(errorMessage)
