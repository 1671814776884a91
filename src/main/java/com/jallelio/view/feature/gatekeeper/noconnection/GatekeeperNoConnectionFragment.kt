/*
 * Shows the gatekeeper's offline screen and swaps its image, texts and buttons whenever the shared
 * view model's connectivity flag changes. The fragment observes GatekeeperViewModel.isConnected. A
 * value of true switches to a "restored" layout where the main button validates answers and the
 * back button is hidden. A value of false switches to the offline layout and also shows a long
 * Toast. Listeners are attached before the observer in onViewCreated. The main button always calls
 * goToValidate whichever layout is showing, while back finishes the host activity.
 */
package com.jallelio.view.feature.gatekeeper.noconnection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.jallelio.view.R
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.feature.gatekeeper.GatekeeperViewModel
import kotlinx.android.synthetic.main.fragment_no_connection_gatekeeper.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GatekeeperNoConnectionFragment : BaseFragment() {

    /**
     * sharedViewModel scopes the instance to the host activity, so this fragment reads the same
     * connectivity state as the other gatekeeper fragments.
     */
    private val gatekeeperViewModel: GatekeeperViewModel by sharedViewModel()

    override val TAG = "GatekeeperNoConnectionFragment"

    companion object {
        fun newInstance() = GatekeeperNoConnectionFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_no_connection_gatekeeper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
        initObservers()
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner ends the subscription at onDestroyView, so the
        // synthetic view references below are only touched while the view exists; a null value is
        // ignored.
        gatekeeperViewModel.isConnected.observe(viewLifecycleOwner, Observer {
            it?.let {
                if(it) {
                    // Change layout to connected
                    changeToHaveNetworkLayout()
                } else {
                    // Change layout to not connected and show a Toast informing user that he needs to connect
                    changeToNotHaveNetworkLayout()

                    // The Toast appears on every false emission, including the current value
                    // LiveData delivers when the observer is first attached.
                    Toast.makeText(
                        context,
                        getString(R.string.gatekeeper_no_connection_don_t_have_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    private fun changeToNotHaveNetworkLayout() {
        Glide.with(this)
            .load(R.drawable.ic_wifi_slash)
            .into(gatekeeperNoConnectionImageView)

        gatekeeperNoConnectionTitle.text = getString(R.string.gatekeeper_no_connection_title)
        gatekeeperNoConnectionSubTitle.text = getString(R.string.gatekeeper_no_connection_subtitle)
        gatekeeperNoConnectionButtonTryAgain.text = getString(R.string.gatekeeper_no_connection_try_again)
        // Back is offered only while offline so the user can leave the flow;
        // changeToHaveNetworkLayout sets it to GONE once the connection returns.
        gatekeeperNoConnectionButtonBack.visibility = View.VISIBLE
    }

    private fun changeToHaveNetworkLayout() {
        Glide.with(this)
            .load(R.drawable.ic_wifi)
            .into(gatekeeperNoConnectionImageView)

        gatekeeperNoConnectionTitle.text =
            getString(R.string.gatekeeper_no_connection_internet_restored)
        gatekeeperNoConnectionSubTitle.text =
            getString(R.string.gatekeeper_no_connection_text_validate_answers)
        gatekeeperNoConnectionButtonTryAgain.text =
            getString(R.string.gatekeeper_no_connection_validate_answers)
        // GONE rather than INVISIBLE, so the hidden back button takes no layout space.
        gatekeeperNoConnectionButtonBack.visibility = View.GONE
    }

    private fun initListeners() {
        gatekeeperNoConnectionButtonTryAgain.setOnClickListener {
            // The same call runs in both layouts; only the button label shown to the user differs.
            gatekeeperViewModel.goToValidate()
        }

        gatekeeperNoConnectionButtonBack.setOnClickListener {
            // If the fragment is detached, activity is null and the click does nothing.
            activity?.finish()
        }
    }
}
