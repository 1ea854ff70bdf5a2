package org.valsabex.app

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.valsabex.app.activity.SIActivity

/** What the screen tests share: the app's own Koin objects, its screens and list rows. */
inline fun <reified T : Any> app(): T = GlobalContext.get().get()

fun launchApp(): SIActivity = Robolectric.buildActivity(SIActivity::class.java).setup().get()

fun SIActivity.screen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Lays the window out as a 1080x1920 phone screen would. */
fun SIActivity.layout() {
    window.decorView.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    window.decorView.layout(0, 0, 1080, 1920)
}

fun SIActivity.courseList(): RecyclerView = screen().requireView().findViewById(R.id.fragment_course_list_rv)

/** Lays the list out at phone size, so pending changes are bound, and gives its rows in order. */
fun RecyclerView.rows(): List<View> {
    forceLayout()
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The row of the course with this id. */
fun RecyclerView.row(courseId: Long): View = rows().single { getChildItemId(it) == courseId }

fun RecyclerView.status(courseId: Long): String = row(courseId).text(R.id.view_course_tv)

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun AppTestBase.stopServer() {
    server?.stop(0)
    server = null
}
