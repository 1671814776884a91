/*
 * Runs a multi-step flow whose screens are chosen by a view model built from the gatekeeper id and
 * scheduled work id in the launching Intent. Each value on viewTransition swaps in a fragment and
 * pushes a back-stack entry named after that transition. onBackPressed reads the top entry's name
 * to decide what back does. Each token the view model emits becomes the activity result. A fresh
 * start calls the view model's start(), while recreation restores its state from the bundle
 * written in onSaveInstanceState.
 */
package com.jallelio.view.feature.gatekeeper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.jallelio.view.R
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.showConfirmationDialog
import com.jallelio.view.feature.gatekeeper.agreement.GatekeeperAgreementFragment
import com.jallelio.view.feature.gatekeeper.conditions.GatekeeperConditionsFragment
import com.jallelio.view.feature.gatekeeper.model.GatekeeperTransition
import com.jallelio.view.feature.gatekeeper.noconnection.GatekeeperNoConnectionFragment
import com.jallelio.view.feature.gatekeeper.signature.GatekeeperSignatureFragment
import com.jallelio.view.feature.gatekeeper.validate.GatekeeperValidateFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class GatekeeperActivity : BaseActivity() {

    override val TAG: String = "GatekeeperActivity"
    /**
     * Assigned in onCreate; onSaveInstanceState also reads it, and that callback only runs after
     * onCreate.
     */
    private lateinit var gatekeeperViewModel: GatekeeperViewModel

    companion object {
        /**
         * Public so the caller can read the token from the result Intent.
         */
        const val EXTRA_GATEKEEPER_TOKEN = "EXTRA_GATEKEEPER_TOKEN"
        private const val EXTRA_GATEKEEPER_ID = "EXTRA_GATEKEEPER_ID"
        private const val EXTRA_SCHEDULED_WORK_ID = "EXTRA_SCHEDULED_WORK_ID"
        private const val STATE_VIEW_MODEL = "state_view_model"

        fun buildIntent(context: Context, gatekeeperId: Long, scheduledWorkId: Long): Intent {
            return Intent(context, GatekeeperActivity::class.java).apply {
                putExtra(EXTRA_GATEKEEPER_ID, gatekeeperId)
                putExtra(EXTRA_SCHEDULED_WORK_ID, scheduledWorkId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gatekeeper_activity)

        // -1 stands for a missing extra and is passed to the view model unchanged.
        val gatekeeperId = intent.getLongExtra(EXTRA_GATEKEEPER_ID, -1L)
        val scheduledWorkId = intent.getLongExtra(EXTRA_SCHEDULED_WORK_ID, -1L)
        // Koin passes both ids to the view model as parameters, gatekeeper id first.
        gatekeeperViewModel = getViewModel(parameters = { parametersOf(gatekeeperId, scheduledWorkId) })

        gatekeeperViewModel.viewTransition.observe(this, Observer { transition ->
            if (transition == null) return@Observer

            // Any transition ends the loading view and resets orientation to user choice, so only
            // the signature screen stays landscape.
            findViewById<LinearLayout>(R.id.loadingLayout).hide()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

            val fragment: BaseFragment = when (transition) {
                GatekeeperTransition.AGREEMENT -> GatekeeperAgreementFragment.newInstance()
                GatekeeperTransition.CONDITIONS -> GatekeeperConditionsFragment.newInstance()
                GatekeeperTransition.SIGNATURE -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    GatekeeperSignatureFragment.newInstance()
                }
                GatekeeperTransition.VALIDATE -> GatekeeperValidateFragment.newInstance()
                GatekeeperTransition.NO_CONNECTION -> GatekeeperNoConnectionFragment.newInstance()
                // FINISH closes the activity without adding a fragment or back-stack entry.
                GatekeeperTransition.FINISH -> return@Observer finish()
            }

            // The transition name is both the fragment tag and the back-stack entry name, which is
            // how onBackPressed identifies the current screen.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, transition.name)
                .addToBackStack(transition.name)
                .commit()
        })

        // Each new token replaces the previous result, so the caller receives the latest one when
        // the activity finishes.
        gatekeeperViewModel.token.observe(this, Observer { token ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_GATEKEEPER_TOKEN, token))
        })

        // After recreation the fragment manager restores the fragments, so loading is hidden and
        // start is not called again; with no saved view model bundle, the view model keeps its new
        // state.
        if (savedInstanceState != null) {
            findViewById<LinearLayout>(R.id.loadingLayout).hide()
            savedInstanceState.getBundle(STATE_VIEW_MODEL)?.let {
                gatekeeperViewModel.restoreSavedState(it)
            }
        } else {
            gatekeeperViewModel.start()
        }
    }

    override fun onBackPressed() {
        // An empty back stack (still loading) closes the activity; otherwise the top entry names the current screen.
        if (supportFragmentManager.backStackEntryCount == 0) return finish()
        val entry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
        // A top entry without a name also closes the activity.
        val entryName = entry.name ?: return finish()

        // Back navigation is ignored on the validate and no-connection screens
        if (entryName != GatekeeperTransition.VALIDATE.name && entryName != GatekeeperTransition.NO_CONNECTION.name) {
            // With only the first screen on the stack, back asks for confirmation instead of
            // popping the last entry.
            if (supportFragmentManager.backStackEntryCount == 1) {
                showConfirmationDialog(message = R.string.confirm_exit) {
                    finish()
                }
            } else {
                // Popping may leave the landscape signature screen, so orientation returns to user
                // choice first.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the view model's state under STATE_VIEW_MODEL for the restore branch of onCreate.
        outState.putBundle(STATE_VIEW_MODEL, gatekeeperViewModel.onSaveState())
        super.onSaveInstanceState(outState)
    }

}
