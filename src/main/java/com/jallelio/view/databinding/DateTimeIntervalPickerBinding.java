/*
 * Binds the date_time_interval_picker layout to typed references: a LinearLayout root plus nine
 * child views covering start and end date layouts, icons, text views, clear icons and a divider.
 * Both inflate overloads end in bind, which looks up each child by id in a fixed order and fails
 * on the first one it cannot find. A binding is built only after every view is found, so all its
 * fields are non-null and stay fixed for the binding's lifetime.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;

public final class DateTimeIntervalPickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from the View that
   * ViewBinding declares to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearEndDateIcon;

  @NonNull
  public final ImageView clearStartDateIcon;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView endDateIcon;

  @NonNull
  public final RelativeLayout endDateLayout;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final ImageView startDateIcon;

  @NonNull
  public final RelativeLayout startDateLayout;

  @NonNull
  public final TextView startDateTextView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DateTimeIntervalPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearEndDateIcon, @NonNull ImageView clearStartDateIcon,
      @NonNull View divider1, @NonNull ImageView endDateIcon, @NonNull RelativeLayout endDateLayout,
      @NonNull TextView endDateTextView, @NonNull ImageView startDateIcon,
      @NonNull RelativeLayout startDateLayout, @NonNull TextView startDateTextView) {
    this.rootView = rootView;
    this.clearEndDateIcon = clearEndDateIcon;
    this.clearStartDateIcon = clearStartDateIcon;
    this.divider1 = divider1;
    this.endDateIcon = endDateIcon;
    this.endDateLayout = endDateLayout;
    this.endDateTextView = endDateTextView;
    this.startDateIcon = startDateIcon;
    this.startDateLayout = startDateLayout;
    this.startDateTextView = startDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeIntervalPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes have no container to resolve
    // against, and the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeIntervalPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent without adding it. The add is done separately below, so bind always
    // receives the layout's own root and never parent.
    View root = inflater.inflate(R.layout.date_time_interval_picker, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeIntervalPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that was not
    // found. The order of these steps decides which id is reported when several are absent: if
    // both endDateIcon and startDateIcon are gone, the message names endDateIcon.
    missingId: {
      id = R.id.clearEndDateIcon;
      ImageView clearEndDateIcon = rootView.findViewById(id);
      if (clearEndDateIcon == null) {
        break missingId;
      }

      id = R.id.clearStartDateIcon;
      ImageView clearStartDateIcon = rootView.findViewById(id);
      if (clearStartDateIcon == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.endDateIcon;
      ImageView endDateIcon = rootView.findViewById(id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.endDateLayout;
      RelativeLayout endDateLayout = rootView.findViewById(id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.endDateTextView;
      TextView endDateTextView = rootView.findViewById(id);
      if (endDateTextView == null) {
        break missingId;
      }

      id = R.id.startDateIcon;
      ImageView startDateIcon = rootView.findViewById(id);
      if (startDateIcon == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      RelativeLayout startDateLayout = rootView.findViewById(id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.startDateTextView;
      TextView startDateTextView = rootView.findViewById(id);
      if (startDateTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DateTimeIntervalPickerBinding((LinearLayout) rootView, clearEndDateIcon,
          clearStartDateIcon, divider1, endDateIcon, endDateLayout, endDateTextView, startDateIcon,
          startDateLayout, startDateTextView);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
