/*
 * Launches the app against the courses server and checks that it runs under SIApp and opens on
 * CourseListFragment. Once both course rows exist as child views, it prints every visible,
 * non-blank text in the window, walking the view tree depth first.
 */
package org.valsabex.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.valsabex.app.di.SIApp
import org.valsabex.app.ui.screens.courses.CourseListFragment

/**
 * Starts the app as the launcher does, against the courses-server stand-in, and prints what its
 * first screen shows (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {
    @Test
    fun appStartsOnTheCourseList() {
        startServer()
        val activity = launchApp()
        assertTrue(RuntimeEnvironment.getApplication() is SIApp)
        val screen = activity.screen()
        assertTrue(screen is CourseListFragment)
        val list = activity.courseList()
        // itemCount can reach 2 before the rows are created; childCount 2 means both rows are
        // views that the walk can print.
        waitFor("the courses") { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        println("First screen (${screen.javaClass.simpleName}):")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // isVisible is false for both INVISIBLE and GONE, so the children of a hidden group are
        // skipped too.
        if (!view.isVisible) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
