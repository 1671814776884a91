/*
 * Navigation contract run from an activity: plain moves to a Screen, moves that expect a result
 * tagged by requestCode, and showing a Dialog, with an optional bundle for the screen calls.
 */
package com.jallelio.view.compat.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

interface NavigatorInterface {

    fun toScreen(
        screen: Screen,
        fromActivity: AppCompatActivity,
        bundle: Bundle? = null
    )

    fun requestDataFromScreen(
        screen: Screen,
        fromActivity: AppCompatActivity,
        requestCode: Int,
        bundle: Bundle? = null
    )

    fun showDialog(
        dialog: Dialog,
        fromActivity: AppCompatActivity
    )

}
