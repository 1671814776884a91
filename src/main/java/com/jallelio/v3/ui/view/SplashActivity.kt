/*
 * Entry screen that forces light mode for the whole app, opens the login screen and finishes at
 * once.
 */
package com.jallelio.v3.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.jallelio.view.feature.login.LoginActivity

class SplashActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		// Set ui night mode.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

		super.onCreate(savedInstanceState)

		startActivity(LoginActivity.buildInitialIntent(this))
		// Finishing removes the splash screen from the back stack, so pressing back in login does
		// not return to it.
		finish()
	}

}
