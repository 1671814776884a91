/*
 * Calls AppService's wipe when the system reports that this app's package was replaced. Any other
 * broadcast, or a null context, is ignored.
 */
package com.jallelio.v3.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jallelio.support.app.AppService

class UpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return

        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            AppService.getInstance().wipe(context)
        }
    }
}
