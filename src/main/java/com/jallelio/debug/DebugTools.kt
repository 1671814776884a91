/*
 * Provides a DebugInterface implementation whose touch-listener hook leaves the given view and
 * fragment manager untouched.
 */
package com.jallelio.debug

import android.view.View
import androidx.fragment.app.FragmentManager
import com.jallelio.v3.feature.api.APIService
import com.jallelio.view.debug.DebugInterface

class DebugTools(@Suppress("UNUSED_PARAMETER") private val apiService: APIService) : DebugInterface {
    override fun setOnDebugTouchListener(view: View, supportFragmentManager: FragmentManager) {
    }
}
