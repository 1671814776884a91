/*
 * Binds the gatekeeper_activity layout: a FrameLayout root holding a FragmentContainerView and a
 * LinearLayout looked up as loadingLayout. inflate hands the new root to bind, which resolves both
 * ids and throws naming the first one it cannot find, so a returned binding always has both.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class GatekeeperActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Reachable only from bind, after both lookups have succeeded.
   */
  private GatekeeperActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout loadingLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here; attaching happens below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.gatekeeper_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // fragmentContainer is looked up first, so when both views are absent the error names
    // fragmentContainer.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or the cast throws ClassCastException.
      return new GatekeeperActivityBinding((FrameLayout) rootView, fragmentContainer,
          loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
