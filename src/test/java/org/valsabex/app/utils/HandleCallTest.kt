/*
 * A call that throws makes handleCall hand collect the loading state first, then the state that
 * onError builds from the exception.
 */
package org.valsabex.app.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class HandleCallTest {
    @Test
    fun aFailedCallHandsOnTheErrorState() = runBlocking {
        val states = mutableListOf<String>()
        // coroutineScope waits for any coroutine that handleCall starts in it, so both states are
        // collected before the assert.
        coroutineScope {
            handleCall(
                call = { error("server down") },
                onError = { "error: ${it.message}" },
                collect = { states += it },
                loading = "loading",
                dispatcher = Dispatchers.Unconfined
            )
        }
        assertEquals(listOf("loading", "error: server down"), states)
    }
}
