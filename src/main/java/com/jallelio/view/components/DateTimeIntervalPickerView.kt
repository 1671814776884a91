/*
 * Shows a start and an end date-time as two tappable rows, each with a text label and a clear
 * icon. Tapping a row opens a date dialog and then a 24-hour time dialog, and the chosen values
 * become a PickerDate assigned to startDate or endDate. Each property setter refreshes its label
 * and icon, showing the hint text and hiding the icon when the value is null. Each picker's
 * calendar is bounded by the other value, so the start cannot be picked after the end and the end
 * cannot be picked before the start.
 */
package com.jallelio.view.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jallelio.view.R
import com.jallelio.view.extensions.getCalendarForNow
import java.util.Calendar
import java.util.TimeZone

class DateTimeIntervalPickerView : FrameLayout {
  private lateinit var startDateLayout: RelativeLayout
  private lateinit var startDateTextView: TextView
  private lateinit var clearStartDateIcon: ImageView
  private lateinit var endDateLayout: RelativeLayout
  private lateinit var endDateTextView: TextView
  private lateinit var clearEndDateIcon: ImageView

  constructor(context: Context) : super(context) {
    setupDateTimePicker(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    setupDateTimePicker(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    setupDateTimePicker(context)
  }

  private fun setupDateTimePicker(context: Context) {
    val view = inflate(context, R.layout.date_time_interval_picker, this)
    startDateLayout = view.findViewById(R.id.startDateLayout)
    startDateTextView = view.findViewById(R.id.startDateTextView)
    clearStartDateIcon = view.findViewById(R.id.clearStartDateIcon)
    // This must come after the three start views are found, because the setter writes to them.
    // Earlier it would touch uninitialized lateinit fields and throw. Here it shows the start hint
    // and hides the clear icon.
    startDate = null
    startDateLayout.setOnClickListener {
      showDatePicker(
        maxDate = endDate,
        selectedDate = startDate
      ) { pickerDate ->
        startDate = pickerDate
      }
    }
    clearStartDateIcon.setOnClickListener {
      startDate = null
    }
    endDateLayout = view.findViewById(R.id.endDateLayout)
    endDateTextView = view.findViewById(R.id.endDateTextView)
    clearEndDateIcon = view.findViewById(R.id.clearEndDateIcon)
    // This has the same ordering need as the start date. It may only run once the end views are
    // assigned.
    endDate = null
    endDateLayout.setOnClickListener {
      showDatePicker(
        minDate = startDate,
        selectedDate = endDate
      ) { pickerDate ->
        endDate = pickerDate
      }
    }
    clearEndDateIcon.setOnClickListener {
      endDate = null
    }
  }

  private fun showDatePicker(
    minDate: PickerDate? = null,
    maxDate: PickerDate? = null,
    selectedDate: PickerDate?,
    datePickedCallback: (pickerDate: PickerDate) -> Unit
  ) {
    // The date dialog opens on the stored value or on now. The time dialog below opens at 00:00
    // when nothing was stored, not at the current time.
    val currentDate = selectedDate ?: getCurrentDate()
    val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
      val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        datePickedCallback(PickerDate(year, month, day, hour, minute))
      }
      // The time dialog opens only after a date is set, and the callback fires only once both are
      // chosen. Cancelling either dialog leaves the property unchanged.
      TimePickerDialog(context, timeSetListener, selectedDate?.hour ?: 0, selectedDate?.minute ?: 0, true).show()
    }
    val picker = DatePickerDialog(
      context,
      dateSetListener,
      currentDate.year,
      currentDate.month,
      currentDate.day
    )
    // The bounds are exact instants including hour and minute. For example, an end time of 14:30
    // caps the start calendar at 14:30 of that day.
    minDate?.let { picker.datePicker.minDate = getEpoch(it) }
    maxDate?.let { picker.datePicker.maxDate = getEpoch(it)}
    picker.show()
  }

  /**
   * An empty string stands for no date. The label then falls back to the hint and the clear icon
   * is removed from layout.
   */
  private fun setDate(date: String, textView: TextView, clearDateView: View, defaultText: String) {
    textView.text = if (date.isEmpty()) defaultText else date
    clearDateView.visibility = if (date.isNotEmpty()) View.VISIBLE else View.GONE
  }

  var startDate: PickerDate? = null
    set(date) {
      field = date
      setDate(
        date?.toViewString() ?: "",
        startDateTextView,
        clearStartDateIcon,
        context.getString(R.string.calendar_filters_modal_date_interval_hint_start)
      )
    }

  var endDate: PickerDate? = null
    set(date) {
      field = date
      setDate(
        date?.toViewString() ?: "",
        endDateTextView,
        clearEndDateIcon,
        context.getString(R.string.calendar_filters_modal_date_interval_hint_end)
      )
    }

  /**
   * The month is zero-based, as Calendar.MONTH returns it and as DatePickerDialog expects it.
   */
  private fun getCurrentDate(): PickerDate {
    val calendar = getCalendarForNow()
    return PickerDate(
      calendar.get(Calendar.YEAR),
      calendar.get(Calendar.MONTH),
      calendar.get(Calendar.DAY_OF_MONTH),
      calendar.get(Calendar.HOUR_OF_DAY),
      calendar.get(Calendar.MINUTE)
    )
  }

  private fun getEpoch(date: PickerDate): Long {
    val calendar = Calendar.getInstance(TimeZone.getDefault())
    calendar.run {
      // clear() resets every field, so seconds and milliseconds are zero and the result falls on
      // an exact minute, read in the default time zone as the date picker does.
      clear()
      set(Calendar.YEAR, date.year)
      set(Calendar.MONTH, date.month)
      set(Calendar.DAY_OF_MONTH, date.day)
      set(Calendar.HOUR_OF_DAY, date.hour)
      set(Calendar.MINUTE, date.minute)
    }
    return calendar.timeInMillis
  }

  /**
   * The month follows the zero-based Calendar convention, so only toViewString adds 1 for display.
   */
  data class PickerDate(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int
  ) {
    /**
     * These are declared in the body, not the constructor, so they take no part in equals,
     * hashCode or copy.
     */
    private val dateSeparator = "/"
    private val timeSeparator = ":"

    fun toViewString(): String =
      "${year.toString()}$dateSeparator${(month + 1).toCalendarString()}" +
        "$dateSeparator${day.toCalendarString()} ${hour.toCalendarString()}" +
        "$timeSeparator${minute.toCalendarString()}"
    /**
     * This pads to two digits: 7 becomes "07", 12 stays "12", and any negative value becomes "00".
     * The year is not passed through it.
     */
    private fun Int.toCalendarString() = when {
      this < 0 -> "00"
      this in 0..9 -> "0$this"
      else -> "$this"
    }
  }
}
