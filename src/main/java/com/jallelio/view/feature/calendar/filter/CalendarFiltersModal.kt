/*
 * Shows a bottom sheet where the user picks calendar filters: a non-scheduled switch, a building,
 * and a date interval given as a quick option or a custom range. newInstance stores the current
 * filters in the arguments, and onCreateView reads them back to prefill every control. Apply
 * checks the building selection, then builds a CalendarFilters from the controls. Reset sends a
 * default CalendarFilters instead. Both paths hand the result to the host activity when it
 * implements CalendarFiltersInterface, then dismiss the sheet. The binding is only set while the
 * view exists, so the readers go through it nullably and fall back to defaults.
 */
package com.jallelio.view.feature.calendar.filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jallelio.view.R
import com.jallelio.view.components.DateTimeIntervalPickerView.PickerDate
import com.jallelio.view.components.Spinner.SpinnerAdapter
import com.jallelio.view.components.Spinner.SpinnerItem
import com.jallelio.view.databinding.CalendarFiltersModalBinding
import com.jallelio.view.extensions.hideKeyboard
import com.jallelio.view.feature.calendar.filter.model.BuildingOption
import com.jallelio.view.feature.calendar.filter.model.CalendarFilters
import com.jallelio.view.feature.calendar.filter.model.DateFilter
import com.jallelio.view.feature.calendar.filter.model.QuickFilterOption
import com.jallelio.view.feature.calendar.filter.model.getThisMonthDateFilters
import com.jallelio.view.feature.calendar.filter.model.getTodayDateFilters
import com.jallelio.view.feature.calendar.filter.model.getTomorrowDateFilters
import org.koin.android.ext.android.getKoin

class CalendarFiltersModal : BottomSheetDialogFragment() {

    /**
     * Resolved from Koin on first access, under a synchronized lazy, so every later access gets
     * the same instance.
     */
    private val filtersViewModel: CalendarFiltersModalViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        getKoin().get(CalendarFiltersModalViewModel::class)
    }

    /**
     * Assigned as the last step of onCreateView and cleared in onDestroyView, so it is null
     * outside the view's lifetime.
     */
    private var binding: CalendarFiltersModalBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val calendarFiltersModalBinding = CalendarFiltersModalBinding.inflate(inflater)
        // Null when the fragment was built without arguments; the switch then defaults to checked
        // and the picker keeps its own dates.
        val currentFilters: CalendarFilters? = arguments?.getParcelable(EXTRA_CURRENT_FILTERS)

        calendarFiltersModalBinding.showNonScheduledSwitch.isChecked =
            currentFilters?.showNotPlanned ?: true

        // Only a custom range restores picker dates, because the other quick options recompute
        // their dates on apply. Inside this branch currentFilters is smart-cast to non-null.
        if (currentFilters?.quickFilterOption == QuickFilterOption.CUSTOM) {
            calendarFiltersModalBinding.dateTimePicker.startDate =
                currentFilters.startDate.toPickerDate()
            calendarFiltersModalBinding.dateTimePicker.endDate =
                currentFilters.endDate.toPickerDate()
        }

        calendarFiltersModalBinding.applyFiltersButton.setOnClickListener {
            // A failed building validation leaves the sheet open and applies nothing.
            if (!calendarFiltersModalBinding.buildingFilterInput.validateSelection()) return@setOnClickListener
            applyAndDismiss(getSelectedFilters())
        }

        calendarFiltersModalBinding.resetFiltersButton.setOnClickListener {
            // Reset values come entirely from the CalendarFilters constructor defaults.
            applyAndDismiss(CalendarFilters())
        }

        with(calendarFiltersModalBinding.dateIntervalSpinner) {
            val spinnerItems = listOf(
                SpinnerItem(
                    getString(R.string.calendar_filters_modal_date_item_none),
                    QuickFilterOption.NONE,
                ),
                SpinnerItem(
                    getString(R.string.calendar_filters_modal_date_item_today),
                    QuickFilterOption.TODAY,
                ),
                SpinnerItem(
                    getString(R.string.calendar_filters_modal_date_item_tomorrow),
                    QuickFilterOption.TOMORROW,
                ),
                SpinnerItem(
                    getString(R.string.calendar_filters_modal_date_item_this_month),
                    QuickFilterOption.THIS_MONTH,
                ),
                SpinnerItem(
                    getString(R.string.calendar_filters_modal_date_item_custom),
                    QuickFilterOption.CUSTOM,
                ),
            )
            adapter = SpinnerAdapter<QuickFilterOption>(context, null).apply {
                addAll(spinnerItems)
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long,
                ) {
                    (selectedItem as? SpinnerItem<*>)
                        ?.item
                        ?.let {
                            it as? QuickFilterOption
                        }
                        ?.let {
                            // INVISIBLE rather than GONE keeps the picker's space in the layout,
                            // so the sheet's height stays put when the option changes.
                            calendarFiltersModalBinding.dateTimePicker.visibility =
                                if (it == QuickFilterOption.CUSTOM) View.VISIBLE else View.INVISIBLE
                        }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    // NO-OP
                }
            }

            // The listener is already attached, so restoring the incoming option also sets the
            // picker's visibility to match it.
            setSelection(spinnerItems.indexOfFirst { it.item == currentFilters?.quickFilterOption })
        }

        calendarFiltersModalBinding.buildingFilterInput.setSelectedOption(
            currentFilters?.building,
        )
        // Stays disabled until the view model emits a non-null list, and a null emission changes
        // nothing. The saved building is set before any options are loaded.
        calendarFiltersModalBinding.buildingFilterInput.isEnabled = false
        filtersViewModel.buildings.observe(viewLifecycleOwner) { options ->
            options?.let {
                calendarFiltersModalBinding.buildingFilterInput.isEnabled = true
                calendarFiltersModalBinding.buildingFilterInput.setOptions(options)
            }
        }

        binding = calendarFiltersModalBinding
        return calendarFiltersModalBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // Runs on each show to force the sheet fully expanded instead of stopping at its
                // peek height.
                val bottomSheet = (it as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the sheet pauses, so it is not left open after a dismiss or
        // when the app goes to the background.
        binding?.root?.let { view ->
            hideKeyboard(view.context, view)
        }
    }

    /**
     * Returns NONE when the binding is gone, nothing is selected, or the selected item is not a
     * QuickFilterOption.
     */
    private fun getSelectedSpinnerItem(): QuickFilterOption =
        (binding?.dateIntervalSpinner?.selectedItem as? SpinnerItem<*>)
            ?.item
            ?.let {
                it as? QuickFilterOption
            } ?: QuickFilterOption.NONE

    private fun getSelectedFilters(): CalendarFilters {
        // Yields a start and end pair. NONE gives null, so both dates end up null. For CUSTOM,
        // either end is null if the picker has no date for it.
        val selectedDateFilters = when (getSelectedSpinnerItem()) {
            QuickFilterOption.TODAY -> getTodayDateFilters()
            QuickFilterOption.TOMORROW -> getTomorrowDateFilters()
            QuickFilterOption.THIS_MONTH -> getThisMonthDateFilters()
            QuickFilterOption.CUSTOM -> binding?.dateTimePicker?.startDate.toDateFilter() to
                binding?.dateTimePicker?.endDate.toDateFilter()

            QuickFilterOption.NONE -> null
        }
        // Arguments are positional: showNotPlanned, building, start, end, quick option. Without a
        // binding the switch value falls back to true and the building to null.
        return CalendarFilters(
            binding?.showNonScheduledSwitch?.isChecked ?: true,
            binding?.buildingFilterInput?.getSelectedOption() as? BuildingOption,
            selectedDateFilters?.first,
            selectedDateFilters?.second,
            getSelectedSpinnerItem(),
        )
    }

    private fun applyAndDismiss(filters: CalendarFilters) {
        // If the activity does not implement the interface, the filters are dropped but the sheet
        // still dismisses.
        val calendarApplyFiltersInterface = activity as? CalendarFiltersInterface
        calendarApplyFiltersInterface?.applyFilters(filters)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // The picker counts months from 0, the filters from 1
    private fun DateFilter?.toPickerDate(): PickerDate? = this?.let {
        PickerDate(
            year,
            month - 1,
            day,
            hour,
            minute,
        )
    }

    /**
     * Reverses toPickerDate by adding one to the month, so picker month 11 becomes filter month 12
     * and a round trip keeps the date. A null input gives null.
     */
    private fun PickerDate?.toDateFilter(): DateFilter? = this?.let {
        DateFilter(
            year,
            month + 1,
            day,
            hour,
            minute,
        )
    }

    companion object {
        private const val EXTRA_CURRENT_FILTERS = "extra_current_filters"

        /**
         * Bundles the current filters into the fragment arguments, which Android restores when it
         * recreates the fragment, so onCreateView can read them again.
         */
        fun newInstance(currentFilters: CalendarFilters) = CalendarFiltersModal().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CURRENT_FILTERS, currentFilters)
            }
        }
    }
}
