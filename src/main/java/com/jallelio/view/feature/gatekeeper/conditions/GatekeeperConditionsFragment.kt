/*
 * Shows the gatekeeper's condition questions as a list of answer rows plus an observations text
 * field, backed by a GatekeeperViewModel shared with the host activity through Koin. Row answers
 * go to submitAnswer, text changes go to setObservationsChanged and the next button calls
 * submitConditions, so the fragment keeps no answer state of its own. Any state the view model
 * already holds is restored when the view is created.
 */
package com.jallelio.view.feature.gatekeeper.conditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.components.Button
import com.jallelio.view.components.TextInput
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.feature.gatekeeper.GatekeeperViewModel
import com.jallelio.view.feature.gatekeeper.conditions.adapter.ConditionAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class GatekeeperConditionsFragment : BaseFragment() {
    override val TAG: String = "GatekeeperConditionsFragment"

    private val gatekeeperViewModel: GatekeeperViewModel by sharedViewModel()

    /**
     * The lambda reads the view model only when a row reports an answer, so building the adapter
     * while the fragment is constructed does not resolve the view model early.
     */
    private val conditionsAdapter: ConditionAdapter = ConditionAdapter { condition ->
        gatekeeperViewModel.submitAnswer(condition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.gatekeeper_conditions_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.conditionRecyclerView).apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = conditionsAdapter
        }

        val conditionsState = gatekeeperViewModel.conditionsState

        // A null state leaves the list empty and the field as inflated. The text is restored
        // before the change listener below is attached, so the restored value is not sent back as
        // a change.
        if (conditionsState != null) {
            conditionsAdapter.setData(conditionsState.conditionList)
            requireView().findViewById<TextInput>(R.id.observationsInput).setText(conditionsState.observations)
        }


        requireView().findViewById<TextInput>(R.id.observationsInput).addOnTextChangeListener { text ->
            gatekeeperViewModel.setObservationsChanged(text)
        }

        requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener {
            this.activity?.onBackPressed()
        }

        requireView().findViewById<Button>(R.id.nextButton).setOnClickListener {
            gatekeeperViewModel.submitConditions()
        }
    }

    companion object {
        /**
         * Create a new instance of this fragment
         */
        fun newInstance() = GatekeeperConditionsFragment()
    }

}
