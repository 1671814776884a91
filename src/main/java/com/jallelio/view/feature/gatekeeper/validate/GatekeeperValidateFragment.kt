/*
 * Shows the outcome of the gatekeeper check. It picks a forbidden or permitted image, title and
 * description from the token held by GatekeeperViewModel. onCreateView inflates the layout, and
 * onViewCreated then observes the token for the life of the view, redrawing the screen on each
 * emission. The validate button is only enabled and wired to the view model's finish once a token
 * value arrives.
 */
package com.jallelio.view.feature.gatekeeper.validate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jallelio.view.R
import com.jallelio.view.components.Button
import com.jallelio.view.components.ImageView
import com.jallelio.view.components.TextView
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.feature.gatekeeper.GatekeeperViewModel

class GatekeeperValidateFragment : BaseFragment() {
    override val TAG = "GatekeeperValidateFragment"

    companion object {
        fun newInstance(): GatekeeperValidateFragment {
            return GatekeeperValidateFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gatekeeper_validate_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares one GatekeeperViewModel instance with
        // other fragments of the same activity that get it this way.
        val viewModel = ViewModelProvider(requireActivity()).get(GatekeeperViewModel::class.java)

        viewModel.token.observe(viewLifecycleOwner, { token ->
            if (token.isNullOrEmpty()) {
                this.view!!.findViewById<ImageView>(R.id.validateImage).setImageResource(R.drawable.gatekeeper_forbidden)
                this.view!!.findViewById<TextView>(R.id.validateTitle).setText(R.string.gatekeeper_validate_title_forbidden)
                this.view!!.findViewById<TextView>(R.id.validateDescription).setText(R.string.gatekeeper_validate_description_forbidden)
            } else {
                this.view!!.findViewById<ImageView>(R.id.validateImage).setImageResource(R.drawable.gatekeeper_permitted)
                this.view!!.findViewById<TextView>(R.id.validateTitle).setText(R.string.gatekeeper_validate_title_permitted)
                this.view!!.findViewById<TextView>(R.id.validateDescription).setText(R.string.gatekeeper_validate_description_permitted)
            }
            // Any first emission enables the button, whatever its value. Each later emission
            // replaces the click listener with a new one that calls finish.
            val button = this.view!!.findViewById<Button>(R.id.validateButton)
            button.isEnabled = true
            button.setOnClickListener { viewModel.finish() }
        })
    }

}
