/*
 * Shows the agreement step of the gatekeeper flow: a title, a list of files, an acknowledge
 * checkbox, and a warning that is visible while the box is unchecked. Initial state comes from a
 * view model shared with the host activity. Each checkbox change is written back to that view
 * model, Next asks it to submit, and tapping a file opens its url.
 */
package com.jallelio.view.feature.gatekeeper.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallelio.view.R
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.extensions.getActionIntent
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.gatekeeper.GatekeeperViewModel
import kotlinx.android.synthetic.main.gatekeeper_agreement_fragment.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class GatekeeperAgreementFragment : BaseFragment() {
    companion object {

        fun newInstance() = GatekeeperAgreementFragment()
    }

    override val TAG = "GatekeeperAgreementFragment"

    private val gatekeeperViewModel by sharedViewModel<GatekeeperViewModel>()
    /**
     * The adapter is created with the fragment, not with its view, so the same adapter is attached
     * again if the view is recreated.
     */
    private val agreementAdapter = AgreementAdapter {
        startActivity(it.getActionIntent())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.gatekeeper_agreement_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.fileRecyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = agreementAdapter
        }

        // When agreementState is null, the title, checkbox and list keep their layout defaults.
        gatekeeperViewModel.agreementState?.run {
            view.titleText.text = name
            view.acknowledgeCheck.isChecked = agreed
            agreementAdapter.setData(agreementsList)
        }

        // The listener is attached only after the checkbox is restored, so restoring the agreed
        // value does not call setAgreementChanged.
        requireView().acknowledgeCheck.setOnCheckedChangeListener { _, isChecked ->
            gatekeeperViewModel.setAgreementChanged(isChecked)
            setWarningVisibility(!isChecked)
        }

        // Syncs the warning once with the restored checkbox, because the listener only reacts to
        // later changes.
        setWarningVisibility(!requireView().acknowledgeCheck.isChecked)

        requireView().cancelButton.setOnClickListener { activity?.onBackPressed() }
        requireView().nextButton.setOnClickListener { gatekeeperViewModel.submitAgreement() }
    }

    private fun setWarningVisibility(isVisible: Boolean) {
        if (isVisible) requireView().warningText.show() else requireView().warningText.hide()
    }
}
