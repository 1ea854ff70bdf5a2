package org.valsabex.app

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import coursesserver.CoursesServer
import java.net.ServerSocket
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.valsabex.app.data.network.COURSES_SERVER_PROPERTY

/**
 * What the tests share: the courses-server stand-in on this machine, with the app's courses client
 * pointed at it, and a wait that runs the main looper while background work goes on.
 */
abstract class AppTestBase {
    val serverData: Path = Paths.get("stubs/courses-server/data")
    val port = ServerSocket(0).use { it.localPort }
    var server: HttpServer? = null

    init {
        System.setProperty(COURSES_SERVER_PROPERTY, "http://127.0.0.1:$port")
    }

    fun startServer(dataDir: Path = serverData) {
        server = CoursesServer.start(port, dataDir)
    }

    @After
    fun stopAll() {
        server?.stop(0)
        stopKoin()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
