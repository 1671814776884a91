/*
 * Opens the signature screen for a failure after checking the local database for whether that
 * failure is already signed for the fragment's operator and entity. The query runs on the calling
 * thread. The dialog or activity launch is posted to the UI thread and is skipped if the fragment
 * is no longer available. When the stored status is SIGNED, the user must confirm signing again;
 * otherwise SignActivity starts directly.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.support.content.ContentUtils
import com.jallelio.ui.activity.SignActivity
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R

class SignLegacyAction(
    private val fragment: FailureDetailFragment,
    private val failure: FailureModel,
) : () -> Unit {

    override fun invoke() {
        // The row is matched on operator, entity and the failure's remote id converted to Int. A
        // missing row or a null status gives an empty string, which takes the direct-launch path.
        val signatureStatus = Select()
            .from(Failure::class.java)
            .where(Failure_Table.owner_operator_id.withTable().`is`(fragment.operatorId))
            .and(Failure_Table.owner_entity_id.withTable().`is`(fragment.entityId))
            .and(Failure_Table.failure_id.withTable().eq(failure.remoteId?.toInt()))
            .querySingle()?.signatureStatus.orEmpty()
        Executor.runOnUI(f = {
            if (fragment.isAvailable().not()) {
                return@runOnUI
            }
            if (signatureStatus == "SIGNED") {
                val builder = AlertDialog.Builder(fragment.currentContext)
                builder.setMessage(fragment.getString(com.jallelio.view.R.string.failure_already_signed_sign_again))
                        .setCancelable(false)
                        .setPositiveButton(fragment.getString(R.string.yes)) { dialog, id ->
                            val intent = Intent(fragment.app, SignActivity::class.java)
                            // Both paths send the same source extra and request code 0, so the
                            // result comes back the same way.
                            intent.putExtra("source", "FAILURE")
                            fragment.startActivityForResult(intent, 0)
                            ContentUtils.dismissDialog(dialog)
                        }
                        .setNegativeButton(fragment.getString(R.string.no)) { dialog, id ->
                            ContentUtils.dismissDialog(dialog)
                        }

                val alertDialog = builder.create()
                ContentUtils.showDialog(alertDialog)
            } else {
                val intent = Intent(fragment.currentContext, SignActivity::class.java)
                intent.putExtra("source", "FAILURE")
                fragment.startActivityForResult(intent, 0)
            }
        })
    }

}
