/*
 * Application subclass that stores itself in a static field at startup, then starts Koin with the
 * Android context and five modules.
 */
package org.valsabex.app.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class SIApp : Application() {
	companion object {
		lateinit var instance: SIApp
	}

	override fun onCreate() {
		super.onCreate()
		// Set before startKoin so module setup can already use it. Reading it before onCreate
		// throws UninitializedPropertyAccessException.
		instance = this
		startKoin {
			androidContext(this@SIApp)
			modules(
				mainModule,
				dbModule,
				coursesModule,
				tasksModule,
				vmModule
			)
		}
	}
}
