/*
 * Binds the housekeeper_asset_status_activity layout: a LinearLayout root with eight required
 * children, including a toolbar, a spinner, a text input, two buttons and an inner LinearLayout
 * named buttonsLayout. Both inflate paths create the tree and hand its root to bind. bind performs
 * eight findViewById calls in a fixed order, stops at the first null and reports that id, so a
 * returned binding has every field populated. The fields are final and public, and the root is
 * reachable only through getRoot.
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
import com.jallelio.view.components.Button;
import com.jallelio.view.components.Spinner;
import com.jallelio.view.components.TextInput;
import com.jallelio.view.components.TextView;
import com.jallelio.view.components.Toolbar;

public final class HousekeeperAssetStatusActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextInput observationsInput;

  @NonNull
  public final TextView observationsTitle;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Spinner statusSpinner;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final Toolbar toolbar;

  private HousekeeperAssetStatusActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button cancelButton,
      @NonNull TextInput observationsInput, @NonNull TextView observationsTitle,
      @NonNull Button saveButton, @NonNull Spinner statusSpinner, @NonNull TextView statusTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.observationsInput = observationsInput;
    this.observationsTitle = observationsTitle;
    this.saveButton = saveButton;
    this.statusSpinner = statusSpinner;
    this.statusTitle = statusTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousekeeperAssetStatusActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousekeeperAssetStatusActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but without attaching lets layout params come from the container;
    // the attach is then done by hand. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.housekeeper_asset_status_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousekeeperAssetStatusActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // buttonsLayout is an inner LinearLayout found by id and is a different view from the root,
      // even though both have the same type.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // cancelButton and saveButton share the Button type but are looked up under distinct ids, so
      // swapping them in the layout would not fail binding.
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.observationsInput;
      TextInput observationsInput = rootView.findViewById(id);
      if (observationsInput == null) {
        break missingId;
      }

      id = R.id.observationsTitle;
      TextView observationsTitle = rootView.findViewById(id);
      if (observationsTitle == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.statusSpinner;
      Spinner statusSpinner = rootView.findViewById(id);
      if (statusSpinner == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = rootView.findViewById(id);
      if (statusTitle == null) {
        break missingId;
      }

      // toolbar is checked last, so a missing toolbar is reported only when every earlier id was
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a root of another type throws ClassCastException
      // here, after all eight lookups succeeded.
      return new HousekeeperAssetStatusActivityBinding((LinearLayout) rootView, buttonsLayout,
          cancelButton, observationsInput, observationsTitle, saveButton, statusSpinner,
          statusTitle, toolbar);
    }
    // id still holds the lookup that returned null; getResourceName expands it into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
