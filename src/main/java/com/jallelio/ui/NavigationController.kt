/*
 * Maps navigation targets from the Screen and Dialog enums onto Android actions for the calling
 * activity: starting an activity, starting one for a result, or building and showing an alert
 * dialog. Each method branches on the enum. toScreen and requestDataFromScreen throw
 * IllegalArgumentException for values they don't handle, while showDialog ignores them. Both
 * dialogs are built with AlertDialog.Builder and are shown and dismissed through ContentUtils.
 */
package com.jallelio.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.jallelio.Jallelio
import com.jallelio.database.PreferenceService
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.notification.NotificationUtils
import com.jallelio.ui.activity.WelcomeActivity
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity
import com.jallelio.v3.extensions.resolveAndStartActivity
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.compat.navigation.Dialog
import com.jallelio.view.compat.navigation.NavigatorInterface
import com.jallelio.view.compat.navigation.Screen

class NavigationController : NavigatorInterface {
  override fun toScreen(screen: Screen, fromActivity: AppCompatActivity, bundle: Bundle?) {
    when (screen) {
      Screen.WELCOME_FROM_LOGIN -> fromActivity.startActivity(WelcomeActivity.buildIntent(fromActivity, true))
      Screen.WELCOME_FROM_SETTINGS -> {
        // Sets the update-news preference for the current operator and app version to null before
        // opening the welcome screen, so any stored value for that pair is cleared.
        PreferenceService.putPrefString("updateNews-${PreferenceService.operatorId}-${Jallelio.version}", null)
        fromActivity.startActivity(WelcomeActivity.buildIntent(fromActivity, false))
      }
      else -> throw IllegalArgumentException("Unhandled by toScreen")
    }
  }

  override fun requestDataFromScreen(screen: Screen, fromActivity: AppCompatActivity, requestCode: Int, bundle: Bundle?) {
    when (screen) {
      Screen.MULTI_IMAGE_PICKER -> {
        val intent = Intent(fromActivity, MultiPhotoSelectActivity::class.java)
        // Extras are copied only when a bundle is given; a null bundle starts the picker with no
        // extras.
        bundle?.let { intent.putExtras(bundle) }
        // The picker's result comes back to fromActivity's onActivityResult under requestCode.
        fromActivity.startActivityForResult(intent, requestCode)
      }
      else -> throw IllegalArgumentException("Unhandled by requestDataFromScreen")
    }
  }

  override fun showDialog(dialog: Dialog, fromActivity: AppCompatActivity) {
    when (dialog) {
      Dialog.CLEAR_DATA -> showClearDataDialog(fromActivity)
      Dialog.WHITELIST_APP -> showWhiteListDialog(fromActivity)
      else -> Unit
    }
  }

  /**
   * The dialog can't be cancelled by back or an outside tap; only the positive button wipes
   * application data, and the negative one just dismisses.
   */
  private fun showClearDataDialog(activity: AppCompatActivity) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(com.jallelio.view.R.string.app_restart_request)
        .setTitle(com.jallelio.view.R.string.main_menu_app_force_fix)
        .setCancelable(false)
        .setNegativeButton(activity.getString(jallelio.activity.R.string.cancel)) { di: DialogInterface, _: Int ->
          ContentUtils.dismissDialog(di)
        }
        .setPositiveButton(activity.getString(jallelio.activity.R.string.ok)) { di: DialogInterface, _: Int ->
          OS.wipeApplicationData(activity)
          ContentUtils.dismissDialog(di)
        }
    val dialog = builder.create()
    ContentUtils.showDialog(dialog)
  }

  private fun showWhiteListDialog(activity: AppCompatActivity) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(NotificationUtils.getNotificationSupportMessage(activity))
        .setTitle(com.jallelio.view.R.string.main_menu_notification)
        .setCancelable(false)
        .setNegativeButton(activity.getString(jallelio.activity.R.string.ok)) { di: DialogInterface, _: Int ->
          ContentUtils.dismissDialog(di)
        }
    // The power-optimization button is added only on Marshmallow and later; older versions get a
    // dialog with just the OK button.
    if (OS.hasMarshmallow()) {
      builder.setPositiveButton(activity.getString(com.jallelio.view.R.string.notification_power_optimization)) { di: DialogInterface, _: Int ->
        activity.resolveAndStartActivity(IntentCreator.intentForWhiteListing)
        ContentUtils.dismissDialog(di)
      }
    }
    val dialog = builder.create()
    ContentUtils.showDialog(dialog)
  }
}
