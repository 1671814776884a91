/*
 * Hosts the main fragment as the home screen, offers a Settings menu entry and ignores the back
 * button. On creation it may show a one-time notification whitelist dialog. On each resume it
 * pulls the location tree in the background while sync is on.
 */
package com.jallelio.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.app.AppService
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.notification.NotificationUtils
import com.jallelio.support.view.MenuColorizer
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.MainFragment
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.resolveAndStartActivity
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.firebase.Analytics
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.view.feature.settings.SettingsActivity

import jallelio.activity.R

import org.koin.java.KoinJavaComponent

class MainActivity : BaseActivity<BaseFragment<BaseModel>>() {

  /**
   * Resolved lazily through Koin, so the lookup happens on first use inside onResume's background
   * task.
   */
  private val repositoryManager: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState == null) {
      changeFragment(MainFragment())
    }

    // The whiteList flag is set before the dialog shows, so later onCreate calls skip the prompt
    // whether or not the user acts on it; it is also skipped when the app already looks
    // whitelisted.
    if (!PreferenceService.whiteList && !NotificationUtils.isProbablyWhiteListed(this)) {
      PreferenceService.whiteList = true
      showWhiteListDialog()
      Analytics.sendWhiteList()
    }
  }

  override fun onResume() {
    super.onResume()
    // Comparing with true treats a null sync value as off.
    if (AppService.getInstance().sync.value == true) {
      Executor.doAsync {
        repositoryManager.location.pullLocationTree()
      }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    super.onPrepareOptionsMenu(menu)
    // Clearing first keeps items from being added again each time the menu is prepared.
    menu.clear()
    menuInflater.inflate(R.menu.main_activity, menu)
    MenuColorizer.colorMenu(this, menu, ContextCompat.getColor(this, com.jallelio.view.R.color.white))
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val result: Boolean
    // Only the settings item is handled here; other items fall through to the superclass.
    if (item.itemId == R.id.menu_item_settings) {
      startActivity(SettingsActivity.buildIntent(this))
      result = true
    } else {
      result = super.onOptionsItemSelected(item)
    }
    return result
  }

  private fun showWhiteListDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setMessage(NotificationUtils.getNotificationSupportMessage(this))
        .setTitle(com.jallelio.view.R.string.main_menu_notification)
        .setCancelable(false)
        .setNegativeButton(getString(R.string.ok)) { di: DialogInterface, _: Int ->
          ContentUtils.dismissDialog(di)
        }
    // Same guard as in NavigationController: on versions before Marshmallow only the OK button is
    // offered.
    if (OS.hasMarshmallow()) {
      builder.setPositiveButton(getString(com.jallelio.view.R.string.notification_power_optimization)) { di: DialogInterface, _: Int ->
        resolveAndStartActivity(IntentCreator.intentForWhiteListing)
        ContentUtils.dismissDialog(di)
      }
    }
    val dialog = builder.create()
    ContentUtils.showDialog(dialog)
  }

  //disable back
  override fun onBackPressed() {
    //do nothing
  }
}
