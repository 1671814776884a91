/*
 * Gives typed access to the settings_detail_activity layout: a RelativeLayout root holding a
 * fragment container and the project toolbar. Both inflate overloads end in bind, which requires
 * both children and throws an exception naming the first one that is missing.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Toolbar;

public final class SettingsDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A view that hosts fragments. This binding only holds the reference and places no fragment in
   * it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private SettingsDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added by hand only when attachToParent is
    // true. parent must then be non-null.
    View root = inflater.inflate(R.layout.settings_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDetailActivityBinding bind(@NonNull View rootView) {
    // Records each lookup's id, so the exception names the first absent view: the container before
    // the toolbar.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      // The lookup is generic: a view under this id that is not a FragmentContainerView throws a
      // ClassCastException here.
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException unless the tree is rooted in a RelativeLayout.
      return new SettingsDetailActivityBinding((RelativeLayout) rootView, fragmentContainer,
          toolbar);
    }
    // Reached only by breaking out of the labeled block after a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
