package org.valsabex.app.utils

/**
 * Wraps a value that is to be handled once, such as an error shown in a snackbar.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * Gives the content the first time only, null after that.
     */
    val contentIfNotHandled: T?
        get() = if (handled) null else content.also { handled = true }
}
