/*
 * Holds a typed reference to the `breadcrumbs_image` layout: a ConstraintLayout root containing
 * one ImageView. `inflate` builds the layout without attaching it, adds it to the parent when
 * asked, and then calls `bind`, which finds the child by id and throws if the child is missing.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class BreadcrumbsImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewHome;

  private BreadcrumbsImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewHome) {
    this.rootView = rootView;
    this.imageViewHome = imageViewHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params and attaches separately, so `parent` must be
    // non-null whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.breadcrumbs_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbsImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageViewHome;
      ImageView imageViewHome = rootView.findViewById(id);
      if (imageViewHome == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BreadcrumbsImageBinding((ConstraintLayout) rootView, imageViewHome);
    }
    // `getResourceName` gives the full package:type/name form, so the exception message names
    // exactly which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
