/*
 * Collects a hand-drawn signature and the signer's name and hands them to the shared gatekeeper
 * view model. The name field is prefilled from signatureState, and every edit is forwarded through
 * setSignatureChanged. The next button starts disabled and is enabled by the canvas content
 * listener, which is attached only between onResume and onPause. Pressing next submits the canvas
 * bitmap.
 */
package com.jallelio.view.feature.gatekeeper.signature

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jallelio.view.R
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.feature.gatekeeper.GatekeeperViewModel
import kotlinx.android.synthetic.main.gatekeeper_signature_fragment.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GatekeeperSignatureFragment : BaseFragment() {

    override val TAG = "GatekeeperSignatureFragment"

    private val gatekeeperViewModel: GatekeeperViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.gatekeeper_signature_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        clearButton.setOnClickListener {
            canvas.clear()
        }

        username.apply {
            // signatureState is nullable; when it is null, null is passed to setText.
            setText(gatekeeperViewModel.signatureState?.signedBy)
        }

        username.addOnTextChangeListener {
            gatekeeperViewModel.setSignatureChanged(it)
        }


        // The button stays disabled until the canvas listener reports content, and that listener
        // is not attached until onResume.
        nextButton.isEnabled = false
        nextButton.setOnClickListener {
            // If the canvas returns no bitmap, the click returns early and nothing is submitted.
            val bitmap: Bitmap = canvas.getBitmap() ?: return@setOnClickListener
            gatekeeperViewModel.submitSignature(bitmap = bitmap)
        }
    }

    override fun onResume() {
        super.onResume()
        canvas.contentListener = {
            nextButton.isEnabled = it
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching the listener while paused stops canvas callbacks from toggling the button when
        // the fragment is not in the foreground.
        canvas.contentListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the drawn strokes when the view is torn down.
        canvas.clear()
    }

    companion object {
        fun newInstance() = GatekeeperSignatureFragment()
    }
}
