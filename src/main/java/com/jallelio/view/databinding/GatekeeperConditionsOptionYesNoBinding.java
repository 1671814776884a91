/*
 * Gives typed access to the gatekeeper_conditions_option_yes_no layout: a LinearLayout root
 * holding a RadioGroup, a title and a warning text. Callers either inflate, which creates the
 * views and then binds them, or call bind on a view that already exists. bind either returns a
 * fully populated holder or throws naming the first required child it could not find, so every
 * public field is set on a returned instance.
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
import com.jallelio.view.components.RadioGroup;
import com.jallelio.view.components.TextView;
import com.jallelio.view.components.WarningText;

public final class GatekeeperConditionsOptionYesNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup answerYesNoGroup;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final WarningText warningText;

  private GatekeeperConditionsOptionYesNoBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup answerYesNoGroup, @NonNull TextView questionTitle,
      @NonNull WarningText warningText) {
    this.rootView = rootView;
    this.answerYesNoGroup = answerYesNoGroup;
    this.questionTitle = questionTitle;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperConditionsOptionYesNoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the new root free of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperConditionsOptionYesNoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is true the view is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.gatekeeper_conditions_option_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperConditionsOptionYesNoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The answerYesNoGroup id is checked before questionTitle and warningText, and that order
      // decides which name a failure reports.
      id = R.id.answerYesNoGroup;
      RadioGroup answerYesNoGroup = rootView.findViewById(id);
      if (answerYesNoGroup == null) {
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

      // Casting requires the bound root to be a LinearLayout; binding a view of another type
      // throws ClassCastException.
      return new GatekeeperConditionsOptionYesNoBinding((LinearLayout) rootView, answerYesNoGroup,
          questionTitle, warningText);
    }
    // Resolves the last id tried, which is the one whose lookup came back null, to its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
