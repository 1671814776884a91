package com.jallelio.ui.fragment.failure.v3

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jallelio.database.PreferenceService
import com.jallelio.ui.activity.SignActivity

/**
 * The signature screen FailureDetailFragment opens for a failure its user's own company serves:
 * it makes the failure of the "failure_id" extra the one to sign and
 * hands over to the app's signature screen, whose result goes back to the caller.
 */
class DigitalSignatureActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceService.failureId = intent.getStringExtra("failure_id")
        startActivity(
            Intent(this, SignActivity::class.java)
                .putExtra("source", "FAILURE")
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        finish()
    }

}
