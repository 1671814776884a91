/*
 * Exercises the calendar's filters sheet on the scheduled-works fixture. One test filters by a
 * building through its autocomplete and checks the works listed afterwards. The other picks a
 * start date and time, picks the date again, and checks that the time survives. Both find the
 * sheet as the CalendarFiltersModal fragment attached to the calendar activity, and both wait on
 * its views because the sheet and its data load asynchronously.
 */
package com.jallelio.view.feature.calendar.filter

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jallelio.ui.activity.work.WorkFromStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The calendar's filters sheet, a building picked, the scheduled works of that building listed. */
@RunWith(RobolectricTestRunner::class)
class CalendarFiltersTest : WorkFromStart() {

    @Test
    fun aBuildingFilterKeepsTheWorksOfThatBuilding() {
        val calendar = openCalendar()
        tab(calendar, 0, 2)
        shadowOf(calendar).clickMenuItem(id("filter"))
        val sheet = waitFor("the filters sheet") {
            (calendar as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CalendarFiltersModal>().firstOrNull()?.view
        }
        // The building input stays disabled until its buildings are loaded, so text typed earlier
        // would get no suggestions.
        val building = waitFor("the buildings") { sheet.findViewById<View>(id("buildingFilterInput")).takeIf { it.isEnabled } }
        val input = building.findViewById<AutoCompleteTextView>(id("textInputEditText"))
        input.setText("Escola")
        // The drop-down offers the one matching building; tapping it picks it.
        val offered = waitFor("the building offered") {
            // An adapter count of 1 means the typed text matched exactly one building. The popup's
            // list isn't public on AutoCompleteTextView, so reflection reads its private mPopup
            // field. The child count check waits until the list has laid out that one row.
            input.takeIf { it.adapter.count == 1 }?.apply { showDropDown() }
                ?.let { (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(it) as ListPopupWindow).listView }
                ?.takeIf { it.childCount == 1 }
        }
        // Clicking the item at position 0 goes through the popup's item click path, like a tap, so
        // the input takes the building as picked rather than as typed text.
        offered.performItemClick(offered.getChildAt(0), 0, 0)
        sheet.findViewById<View>(id("applyFiltersButton")).performClick()

        // After the filter is applied, only the works of that building remain listed, and the
        // filters notification becomes visible to mark an active filter.
        assertEquals(listOf("Revisao bombas"), workNames(tab(calendar, 0, 1)))
        assertEquals(View.VISIBLE, calendar.findViewById<TextView>(id("filtersNotification")).visibility)
    }

    @Test
    fun aPickedStartDateKeepsItsTimeWhenItsDayIsChanged() {
        val calendar = openCalendar()
        shadowOf(calendar).clickMenuItem(id("filter"))
        val sheet = waitFor("the filters sheet") {
            (calendar as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CalendarFiltersModal>().firstOrNull()?.view
        }
        // Selects the spinner's last interval entry before the start date layout is used; idle
        // lets the selection's listener run first.
        sheet.findViewById<Spinner>(id("dateIntervalSpinner")).let { it.setSelection(it.adapter.count - 1) }
        idle()
        val start = sheet.findViewById<View>(id("startDateLayout"))
        // Each click opens a date dialog and then a time dialog. The idle after each confirm lets
        // the next dialog open before it is read as the latest one.
        start.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The second pass confirms the date and then the time picker unchanged. The text must
        // still end in " 10:30", so the time dialog has to open preset to the earlier time.
        start.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertTrue(sheet.findViewById<TextView>(id("startDateTextView")).text.endsWith(" 10:30"))
    }
}
