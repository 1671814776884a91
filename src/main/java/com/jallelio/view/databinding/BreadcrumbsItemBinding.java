/*
 * Holds typed references to the `breadcrumbs_item` layout: a ConstraintLayout root containing an
 * ImageView and a TextView. `inflate` builds the layout without attaching it, adds it to the
 * parent when asked, and calls `bind`, which looks up both children by id in turn and throws on
 * the first one it cannot find.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class BreadcrumbsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewBreadcrumbs;

  private BreadcrumbsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewBreadcrumbs) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewBreadcrumbs = textViewBreadcrumbs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so `parent` must be non-null whenever
    // `attachToParent` is true.
    View root = inflater.inflate(R.layout.breadcrumbs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbsItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, and `id` always holds the last id tried, so if both views
      // are missing, the icon is the one reported.
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewBreadcrumbs;
      TextView textViewBreadcrumbs = rootView.findViewById(id);
      if (textViewBreadcrumbs == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BreadcrumbsItemBinding((ConstraintLayout) rootView, imageViewIcon,
          textViewBreadcrumbs);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
