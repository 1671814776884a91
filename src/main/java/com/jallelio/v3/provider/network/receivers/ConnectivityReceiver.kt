/*
 * Common contract for both receivers: register starts listening for changes.
 */
package com.jallelio.v3.provider.network.receivers

import android.content.Context

interface ConnectivityReceiver {

    fun register(context: Context)

}
