/*
 * Pairs a value with an optional error; makeWrapper runs a call and returns either its result or
 * the given empty value with the caught error.
 */
package org.valsabex.app.model

data class Wrapper<T>(val data: T, val error: Throwable?) {
    val hasError = error != null
}

fun <R> makeWrapper(call: () -> R, empty: R): Wrapper<R> {
    val result = runCatching { call() }
    val e = result.exceptionOrNull()
    // getOrThrow cannot throw here because e is null.
    return if (e != null) Wrapper(empty, e) else Wrapper(result.getOrThrow(), null)
}

suspend fun <R> makeWrapper(call: suspend () -> R, empty: R): Wrapper<R> {
    return try {
        Wrapper(call(), null)
    } catch (e: Throwable) {
        Wrapper(empty, e)
    }
}
