/*
 * Hosts the app's navigation in one activity: onCreate first sets the status bar style, then
 * inflates the main layout and takes the NavController from its navigation host fragment, which
 * onSupportNavigateUp later uses to handle the toolbar up action.
 */
package org.valsabex.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.valsabex.app.R
import org.valsabex.app.databinding.ActivityMainBinding

class SIActivity : AppCompatActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar()
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the layout has no fragment with this id or if that fragment is not a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
    }

    private fun setupStatusBar() {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Light status bars mean dark icons, for use over a light background.
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    /**
     * navigateUp returns false when there is no destination to go back to, so the default up
     * behaviour handles that case.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
