/*
 * Builds each view straight from a themed context and a hand-made attribute set, with no layout
 * inflated, and reads the text it shows. HorizontalProgressView gets its plural through
 * progressPlural, and StubView gets its message through stubMessage; both are given as resource
 * references.
 */
package org.valsabex.app.ui.view

import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.valsabex.app.AppTestBase
import org.valsabex.app.R
import org.valsabex.app.model.ProgressState
import org.valsabex.app.text

/** The progress and stub views take the texts that a layout names as resources. */
@RunWith(RobolectricTestRunner::class)
class ResourceAttributesTest : AppTestBase() {
    /**
     * The context carries the app's theme, as the context of an inflated layout would.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Valsabex)

    @Test
    fun layoutAttributesNamingResourcesAreRead() {
        val progressAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.progressPlural, "@plurals/lessons_plural").build()
        val progress = HorizontalProgressView(context, progressAttrs)
        // ProgressState(3, 10) is shown through the plural as "3 of 10".
        progress.state = ProgressState(3, 10)
        assertEquals("3 of 10", progress.text(R.id.view_horizontal_progress_text))

        val stubAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.stubMessage, "@string/default_error_message").build()
        // The "@string/" reference is resolved to the string's text, not kept as written.
        assertEquals("Something went wrong", StubView(context, stubAttrs).message)
    }
}
