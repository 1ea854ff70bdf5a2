/*
 * Koin modules that wire the app's object graph: two Ktor HTTP clients, a database driver and
 * database, its query objects, DAOs, network APIs, repositories and view models. Every definition
 * except the view models is a singleton, and dependencies resolve by type through get(), so later
 * modules depend on types declared in earlier ones and all must be loaded together.
 */
package org.valsabex.app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.valsabex.app.Database
import org.valsabex.app.data.db.makeDatabase
import org.valsabex.app.data.db.makeDriver
import org.valsabex.app.data.db.dao.CourseDao
import org.valsabex.app.data.db.dao.LessonDao
import org.valsabex.app.data.db.dao.TaskDao
import org.valsabex.app.data.network.configureKtorHttpClient
import org.valsabex.app.data.network.courses.CourseApi
import org.valsabex.app.data.network.courses.StorageApi
import org.valsabex.app.data.repo.CourseRepo
import org.valsabex.app.data.repo.TaskRepo
import org.valsabex.app.ui.screens.courses.CourseListViewModel
import org.valsabex.app.ui.screens.lessons.LessonListViewModel
import org.valsabex.app.ui.screens.tasks.TaskListViewModel

const val NO_BASE_URL = "GITHUB"

val mainModule: Module = module {
    single {
        configureKtorHttpClient("courses-server.example")
    }

    // The qualifier keeps this second client apart from the unqualified one, since both share a
    // type.
    single(named(NO_BASE_URL)) {
        configureKtorHttpClient()
    }

    single { makeDriver(get()) }

    single { makeDatabase(get()) }
}

val dbModule: Module = module {
    // These query singletons come from the one Database, so every DAO shares it.
    single { get<Database>().courseQueries }
    single { get<Database>().lessonQueries }
    single { get<Database>().taskQueries }
    single { get<Database>().lessonWithProgressQueries }
    single { CourseDao(get(), get(), get()) }
    single { LessonDao(get(), get(), get()) }
    single { TaskDao(get()) }
}

val coursesModule: Module = module {
    single { CourseApi(get()) }
    // Requesting the qualifier explicitly matters: a plain get() would return the client
    // configured with the courses host.
    single { StorageApi(get(named(NO_BASE_URL))) }
    // Its four arguments resolve by constructor type across this module and dbModule.
    single { CourseRepo(get(), get(), get(), get()) }
}

val tasksModule: Module = module {
    single { TaskRepo(get(), get()) }
}

val vmModule: Module = module {
    viewModel { CourseListViewModel(get()) }
    // The id is resolved from the scope, not from the definition parameters
    viewModel { LessonListViewModel(get<Long>(), get()) }
    viewModel { TaskListViewModel(get<Long>(), get()) }
}
