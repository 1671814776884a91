/*
 * Holds typed references to every view in the `calendar_filters_modal` layout, whose root is a
 * ConstraintLayout. `inflate` builds the layout without attaching it, adds it to the parent when
 * asked, and calls `bind`. `bind` looks up the thirteen child views one at a time in a fixed
 * order, throws on the first one it cannot find, and otherwise passes them all to the private
 * constructor. Several of the view types come from `com.jallelio.view.components` rather than the
 * framework widgets.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.AutoCompleteTextInput;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.DateTimeIntervalPickerView;
import com.jallelio.view.components.Spinner;
import com.jallelio.view.components.Switch;
import com.jallelio.view.components.TextView;

public final class CalendarFiltersModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyFiltersButton;

  @NonNull
  public final AutoCompleteTextInput buildingFilterInput;

  @NonNull
  public final TextView buildingFilterTitle;

  @NonNull
  public final Spinner dateIntervalSpinner;

  @NonNull
  public final TextView dateIntervalTitle;

  @NonNull
  public final DateTimeIntervalPickerView dateTimePicker;

  /**
   * Bound from the layout id `divider_1`; the field name drops the underscore.
   */
  @NonNull
  public final View divider1;

  /**
   * Bound from the layout id `divider_2`.
   */
  @NonNull
  public final View divider2;

  /**
   * Guideline used for constraint positioning in the layout; it is bound here like any other
   * child.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView modalTitle;

  @NonNull
  public final Button resetFiltersButton;

  /**
   * Declared as `com.jallelio.view.components.Switch`, so a view with this id of another type
   * throws ClassCastException during `bind`.
   */
  @NonNull
  public final Switch showNonScheduledSwitch;

  @NonNull
  public final TextView showNonScheduledText;

  private CalendarFiltersModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button applyFiltersButton, @NonNull AutoCompleteTextInput buildingFilterInput,
      @NonNull TextView buildingFilterTitle, @NonNull Spinner dateIntervalSpinner,
      @NonNull TextView dateIntervalTitle, @NonNull DateTimeIntervalPickerView dateTimePicker,
      @NonNull View divider1, @NonNull View divider2, @NonNull Guideline guideline3,
      @NonNull TextView modalTitle, @NonNull Button resetFiltersButton,
      @NonNull Switch showNonScheduledSwitch, @NonNull TextView showNonScheduledText) {
    this.rootView = rootView;
    this.applyFiltersButton = applyFiltersButton;
    this.buildingFilterInput = buildingFilterInput;
    this.buildingFilterTitle = buildingFilterTitle;
    this.dateIntervalSpinner = dateIntervalSpinner;
    this.dateIntervalTitle = dateIntervalTitle;
    this.dateTimePicker = dateTimePicker;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.guideline3 = guideline3;
    this.modalTitle = modalTitle;
    this.resetFiltersButton = resetFiltersButton;
    this.showNonScheduledSwitch = showNonScheduledSwitch;
    this.showNonScheduledText = showNonScheduledText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFiltersModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFiltersModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so `parent` must be non-null whenever
    // `attachToParent` is true.
    View root = inflater.inflate(R.layout.calendar_filters_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFiltersModalBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run top to bottom; if several views are missing, only the first in this order is
      // reported.
      id = R.id.applyFiltersButton;
      // The type is inferred from the local variable, so a view with this id that is not this
      // app's `Button` fails with ClassCastException rather than with the missing-view error.
      Button applyFiltersButton = rootView.findViewById(id);
      if (applyFiltersButton == null) {
        break missingId;
      }

      id = R.id.buildingFilterInput;
      AutoCompleteTextInput buildingFilterInput = rootView.findViewById(id);
      if (buildingFilterInput == null) {
        break missingId;
      }

      id = R.id.buildingFilterTitle;
      TextView buildingFilterTitle = rootView.findViewById(id);
      if (buildingFilterTitle == null) {
        break missingId;
      }

      id = R.id.dateIntervalSpinner;
      Spinner dateIntervalSpinner = rootView.findViewById(id);
      if (dateIntervalSpinner == null) {
        break missingId;
      }

      id = R.id.dateIntervalTitle;
      TextView dateIntervalTitle = rootView.findViewById(id);
      if (dateIntervalTitle == null) {
        break missingId;
      }

      id = R.id.dateTimePicker;
      DateTimeIntervalPickerView dateTimePicker = rootView.findViewById(id);
      if (dateTimePicker == null) {
        break missingId;
      }

      // The layout id has an underscore that the field name drops; renaming either side breaks
      // this lookup.
      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      // A Guideline is looked up and null-checked like any other child, so the layout must keep
      // this id.
      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      TextView modalTitle = rootView.findViewById(id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.resetFiltersButton;
      Button resetFiltersButton = rootView.findViewById(id);
      if (resetFiltersButton == null) {
        break missingId;
      }

      id = R.id.showNonScheduledSwitch;
      Switch showNonScheduledSwitch = rootView.findViewById(id);
      if (showNonScheduledSwitch == null) {
        break missingId;
      }

      id = R.id.showNonScheduledText;
      TextView showNonScheduledText = rootView.findViewById(id);
      if (showNonScheduledText == null) {
        break missingId;
      }

      // Constructor arguments must follow the field order; the cast requires the layout root to be
      // a ConstraintLayout.
      return new CalendarFiltersModalBinding((ConstraintLayout) rootView, applyFiltersButton,
          buildingFilterInput, buildingFilterTitle, dateIntervalSpinner, dateIntervalTitle,
          dateTimePicker, divider1, divider2, guideline3, modalTitle, resetFiltersButton,
          showNonScheduledSwitch, showNonScheduledText);
    }
    // Reached only through a `break`, and it resolves the failing id to its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
