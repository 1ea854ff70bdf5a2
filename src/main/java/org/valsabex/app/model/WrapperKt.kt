@file:JvmName("WrapperKt")

package org.valsabex.app.model

/**
 * Any Throwable thrown by call is captured and paired with empty.
 */
fun <R> makeWrapper(call: () -> R, empty: R): Wrapper<R> {
    val result = runCatching { call() }
    val e = result.exceptionOrNull()
    return if (e != null) Wrapper(empty, e) else Wrapper(result.getOrThrow(), null)
}

/**
 * Suspending form with the same contract.
 */
suspend fun <R> makeWrapper(call: suspend () -> R, empty: R): Wrapper<R> {
    return try {
        Wrapper(call(), null)
    } catch (e: Throwable) {
        Wrapper(empty, e)
    }
}
