/*
 * Contract binding a receiver to an owning activity, with a replaceable pending intent.
 */
package com.jallelio.view.feature.nfc

import android.app.PendingIntent

import androidx.appcompat.app.AppCompatActivity

interface NfcReceiverInterface {
    fun bind(owner: AppCompatActivity)
    fun overridePendingIntent(intent: PendingIntent)
}
