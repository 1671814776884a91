/*
 * Binds gatekeeper_conditions_fragment, a RelativeLayout root, to seven typed children. They are a
 * button LinearLayout with cancel and next buttons, a RecyclerView for conditions, an icon, an
 * observations text input and a title. inflate produces the tree and hands its root to bind, the
 * one place a binding is created. bind looks up each id in turn and throws naming the first absent
 * one; otherwise it fills every final field, so none is ever null.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextInput;
import com.jallelio.view.components.TextView;

public final class GatekeeperConditionsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView conditionRecyclerView;

  @NonNull
  public final ImageView gatekeeperIcon;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInput observationsInput;

  @NonNull
  public final TextView titleText;

  /**
   * Private: only bind constructs it, after all lookups succeed.
   */
  private GatekeeperConditionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button cancelButton,
      @NonNull RecyclerView conditionRecyclerView, @NonNull ImageView gatekeeperIcon,
      @NonNull Button nextButton, @NonNull TextInput observationsInput,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.conditionRecyclerView = conditionRecyclerView;
    this.gatekeeperIcon = gatekeeperIcon;
    this.nextButton = nextButton;
    this.observationsInput = observationsInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form of inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's root; parent, when given,
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.gatekeeper_conditions_fragment, parent, false);
    // Only valid with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperConditionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If only observationsInput is absent, the first five lookups pass and id becomes
    // R.id.observationsInput. The null check then breaks out, and the message names that id.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.conditionRecyclerView;
      RecyclerView conditionRecyclerView = rootView.findViewById(id);
      if (conditionRecyclerView == null) {
        break missingId;
      }

      id = R.id.gatekeeperIcon;
      ImageView gatekeeperIcon = rootView.findViewById(id);
      if (gatekeeperIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.observationsInput;
      TextInput observationsInput = rootView.findViewById(id);
      if (observationsInput == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root type must be RelativeLayout; a different root throws ClassCastException.
      return new GatekeeperConditionsFragmentBinding((RelativeLayout) rootView, buttonsLayout,
          cancelButton, conditionRecyclerView, gatekeeperIcon, nextButton, observationsInput,
          titleText);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
