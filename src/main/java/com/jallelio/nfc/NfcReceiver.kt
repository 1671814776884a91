/*
 * Enables NFC foreground dispatch for one activity while it is resumed, so tags discovered then go
 * to the pending intent and not to other apps. bind holds the activity weakly and registers this
 * object on its lifecycle. ON_RESUME enables dispatch, ON_PAUSE disables it, and ON_DESTROY
 * unregisters and drops the reference, so reusing the receiver needs another bind. The default
 * pending intent opens NfcProcessorActivity; overridePendingIntent swaps it, and the change takes
 * effect at the next resume.
 */
package com.jallelio.nfc

import android.app.PendingIntent
import android.content.Context
import android.nfc.NfcAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jallelio.domain.core.log.logE
import com.jallelio.view.feature.nfc.NfcReceiverInterface
import java.lang.ref.WeakReference

private const val TAG = "NfcReceiver"

class NfcReceiver(context: Context) : LifecycleObserver, NfcReceiverInterface {

    private var owner: WeakReference<AppCompatActivity?> = WeakReference(null)
    /**
     * FLAG_MUTABLE lets the system add the discovered tag's extras to this intent when it
     * dispatches.
     */
    private var pendingIntent: PendingIntent = PendingIntent.getActivity(
        context, 0, NfcProcessorActivity.buildIntent(context), PendingIntent.FLAG_MUTABLE
    )

    override fun bind(owner: AppCompatActivity) {
        this.owner = WeakReference(owner)
        owner.lifecycle.addObserver(this)
    }

    override fun overridePendingIntent(intent: PendingIntent) {
        pendingIntent = intent
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        owner.get()?.apply {
            runCatching {
                NfcAdapter.getDefaultAdapter(this)?.enableForegroundDispatch(
                    this, pendingIntent, null, null // (null, null) dispatches every discovered tag to this activity
                )
            }.onFailure {
                logE(TAG, "enableNfcForegroundDispatch | failed", it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        owner.get()?.apply {
            runCatching {
                NfcAdapter.getDefaultAdapter(this)?.disableForegroundDispatch(this)
            }.onFailure {
                logE(TAG, "disableNfcForegroundDispatch | failed", it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        owner.get()?.lifecycle?.removeObserver(this)
        owner.clear()
    }

}
