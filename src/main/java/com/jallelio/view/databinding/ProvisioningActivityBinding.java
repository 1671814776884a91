/*
 * Gives typed access to the provisioning_activity layout: an image, a title, a sub text, and two
 * buttons, one to share location and one to reject. Both inflate overloads end in bind, which
 * checks all five children by id in a fixed order and throws an exception naming the first one
 * absent. The references are immutable once built.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;

public final class ProvisioningActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView provisioningSubText;

  @NonNull
  public final TextView provisioningTitle;

  @NonNull
  public final Button rejectShareLocationButton;

  @NonNull
  public final Button shareLocationButton;

  private ProvisioningActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView provisioningSubText,
      @NonNull TextView provisioningTitle, @NonNull Button rejectShareLocationButton,
      @NonNull Button shareLocationButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.provisioningSubText = provisioningSubText;
    this.provisioningTitle = provisioningTitle;
    this.rejectShareLocationButton = rejectShareLocationButton;
    this.shareLocationButton = shareLocationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvisioningActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvisioningActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while asking not to attach yields the layout root with parent-based
    // layout params. Attachment then depends on attachToParent.
    View root = inflater.inflate(R.layout.provisioning_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvisioningActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. If both buttons were missing, the message would name
    // rejectShareLocationButton, because it is checked first.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.provisioningSubText;
      TextView provisioningSubText = rootView.findViewById(id);
      if (provisioningSubText == null) {
        break missingId;
      }

      id = R.id.provisioningTitle;
      TextView provisioningTitle = rootView.findViewById(id);
      if (provisioningTitle == null) {
        break missingId;
      }

      id = R.id.rejectShareLocationButton;
      // The two buttons share the same project Button type and differ only by id. A view of
      // another type under this id throws a ClassCastException here.
      Button rejectShareLocationButton = rootView.findViewById(id);
      if (rejectShareLocationButton == null) {
        break missingId;
      }

      id = R.id.shareLocationButton;
      Button shareLocationButton = rootView.findViewById(id);
      if (shareLocationButton == null) {
        break missingId;
      }

      // The cast throws if the bound root is not a ConstraintLayout.
      return new ProvisioningActivityBinding((ConstraintLayout) rootView, imageView,
          provisioningSubText, provisioningTitle, rejectShareLocationButton, shareLocationButton);
    }
    // Runs only after a break, naming the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
