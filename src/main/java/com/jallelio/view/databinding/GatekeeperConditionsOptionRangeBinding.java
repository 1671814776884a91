/*
 * Wraps the gatekeeper_conditions_option_range layout so callers reach its root LinearLayout and
 * three child views through typed final fields instead of repeated lookups. Both inflate overloads
 * end in bind. bind looks up each required child by id, then either builds the holder or throws
 * naming the first id it could not find.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.TextInput;
import com.jallelio.view.components.TextView;
import com.jallelio.view.components.WarningText;

public final class GatekeeperConditionsOptionRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInput answerRangeInput;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final WarningText warningText;

  private GatekeeperConditionsOptionRangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInput answerRangeInput, @NonNull TextView questionTitle,
      @NonNull WarningText warningText) {
    this.rootView = rootView;
    this.answerRangeInput = answerRangeInput;
    this.questionTitle = questionTitle;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperConditionsOptionRangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperConditionsOptionRangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still size the root from
    // it while the add happens by hand below. A true attachToParent with a null parent calls
    // addView on null.
    View root = inflater.inflate(R.layout.gatekeeper_conditions_option_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperConditionsOptionRangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent the message names answerRangeInput
      // first.
      id = R.id.answerRangeInput;
      TextInput answerRangeInput = rootView.findViewById(id);
      if (answerRangeInput == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = rootView.findViewById(id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.warningText;
      WarningText warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with ClassCastException instead
      // of the missing-view error.
      return new GatekeeperConditionsOptionRangeBinding((LinearLayout) rootView, answerRangeInput,
          questionTitle, warningText);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
