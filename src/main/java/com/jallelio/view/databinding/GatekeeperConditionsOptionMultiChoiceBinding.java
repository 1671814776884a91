/*
 * Binds gatekeeper_conditions_option_multi_choice to typed fields: a LinearLayout root with an
 * answer Spinner, a question title and a warning text. bind looks up the three ids in order and
 * throws naming the first one absent, so a binding exists only when all three are present. Both
 * inflate overloads end in bind.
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
import com.jallelio.view.components.Spinner;
import com.jallelio.view.components.TextView;
import com.jallelio.view.components.WarningText;

public final class GatekeeperConditionsOptionMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner answerSpinner;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final WarningText warningText;

  /**
   * Private; bind passes only views it has already checked.
   */
  private GatekeeperConditionsOptionMultiChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner answerSpinner, @NonNull TextView questionTitle,
      @NonNull WarningText warningText) {
    this.rootView = rootView;
    this.answerSpinner = answerSpinner;
    this.questionTitle = questionTitle;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperConditionsOptionMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperConditionsOptionMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the result; parent, when given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.gatekeeper_conditions_option_multi_choice, parent, false);
    // A true flag requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperConditionsOptionMultiChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // answerSpinner is looked up first, so if both it and warningText are absent the error names
    // answerSpinner.
    missingId: {
      id = R.id.answerSpinner;
      Spinner answerSpinner = rootView.findViewById(id);
      if (answerSpinner == null) {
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

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new GatekeeperConditionsOptionMultiChoiceBinding((LinearLayout) rootView, answerSpinner,
          questionTitle, warningText);
    }
    // Reached only by a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
