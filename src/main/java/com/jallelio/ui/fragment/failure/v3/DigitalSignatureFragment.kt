package com.jallelio.ui.fragment.failure.v3

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.jallelio.database.PreferenceService
import com.jallelio.ui.activity.SignActivity

import jallelio.activity.R

/**
 * Asks to sign a failure another company serves (shown by FailureDetailFragment): it
 * shows the failure's title and location and, on yes, opens the app's signature screen for that
 * failure from the target fragment, so the result goes back there.
 */
class DigitalSignatureFragment : DialogFragment() {

    companion object {
        /**
         * The caller passes signerName and signerEmail empty; they are not shown.
         */
        fun newInstance(
            failureId: String,
            title: String?,
            signerName: String,
            signerEmail: String,
            location: String?,
        ) = DigitalSignatureFragment().apply {
            arguments = Bundle().apply {
                putString("failure_id", failureId)
                putString("title", title)
                putString("localization", location)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(com.jallelio.view.R.string.signature)
            .setMessage(listOfNotNull(arguments.getString("title"), arguments.getString("localization")).joinToString("\n"))
            .setPositiveButton(R.string.yes) { _, _ ->
                PreferenceService.failureId = arguments.getString("failure_id")
                targetFragment?.startActivityForResult(
                    Intent(requireContext(), SignActivity::class.java).putExtra("source", "FAILURE"),
                    targetRequestCode
                )
            }
            .setNegativeButton(R.string.no, null)
            .create()
    }

}
