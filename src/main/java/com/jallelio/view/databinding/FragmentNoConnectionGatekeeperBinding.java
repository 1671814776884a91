/*
 * Binds the fragment_no_connection_gatekeeper layout to typed fields: a ConstraintLayout root with
 * back and try-again buttons, an image, and title and subtitle texts. inflate builds the view tree
 * and hands its root to bind. bind finds each of the five children by id, stops at the first
 * absent one and throws with its resource name. Only a fully resolved tree yields a binding, so
 * callers can use every field without null checks.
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

public final class FragmentNoConnectionGatekeeperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button gatekeeperNoConnectionButtonBack;

  @NonNull
  public final Button gatekeeperNoConnectionButtonTryAgain;

  @NonNull
  public final ImageView gatekeeperNoConnectionImageView;

  @NonNull
  public final TextView gatekeeperNoConnectionSubTitle;

  @NonNull
  public final TextView gatekeeperNoConnectionTitle;

  /**
   * Called only by bind, after all five lookups have succeeded.
   */
  private FragmentNoConnectionGatekeeperBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button gatekeeperNoConnectionButtonBack,
      @NonNull Button gatekeeperNoConnectionButtonTryAgain,
      @NonNull ImageView gatekeeperNoConnectionImageView,
      @NonNull TextView gatekeeperNoConnectionSubTitle,
      @NonNull TextView gatekeeperNoConnectionTitle) {
    this.rootView = rootView;
    this.gatekeeperNoConnectionButtonBack = gatekeeperNoConnectionButtonBack;
    this.gatekeeperNoConnectionButtonTryAgain = gatekeeperNoConnectionButtonTryAgain;
    this.gatekeeperNoConnectionImageView = gatekeeperNoConnectionImageView;
    this.gatekeeperNoConnectionSubTitle = gatekeeperNoConnectionSubTitle;
    this.gatekeeperNoConnectionTitle = gatekeeperNoConnectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoConnectionGatekeeperBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which leaves the root detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoConnectionGatekeeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done with addView afterwards. As a
    // result, inflate always returns the layout's root rather than parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_no_connection_gatekeeper, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoConnectionGatekeeperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. With both titles absent, id stops at
    // gatekeeperNoConnectionSubTitle, because it is checked before gatekeeperNoConnectionTitle.
    missingId: {
      id = R.id.gatekeeperNoConnectionButtonBack;
      Button gatekeeperNoConnectionButtonBack = rootView.findViewById(id);
      if (gatekeeperNoConnectionButtonBack == null) {
        break missingId;
      }

      id = R.id.gatekeeperNoConnectionButtonTryAgain;
      Button gatekeeperNoConnectionButtonTryAgain = rootView.findViewById(id);
      if (gatekeeperNoConnectionButtonTryAgain == null) {
        break missingId;
      }

      id = R.id.gatekeeperNoConnectionImageView;
      ImageView gatekeeperNoConnectionImageView = rootView.findViewById(id);
      if (gatekeeperNoConnectionImageView == null) {
        break missingId;
      }

      id = R.id.gatekeeperNoConnectionSubTitle;
      TextView gatekeeperNoConnectionSubTitle = rootView.findViewById(id);
      if (gatekeeperNoConnectionSubTitle == null) {
        break missingId;
      }

      id = R.id.gatekeeperNoConnectionTitle;
      TextView gatekeeperNoConnectionTitle = rootView.findViewById(id);
      if (gatekeeperNoConnectionTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout. findViewById also matches the root, so
      // each id only needs to appear somewhere in the tree, root included.
      return new FragmentNoConnectionGatekeeperBinding((ConstraintLayout) rootView,
          gatekeeperNoConnectionButtonBack, gatekeeperNoConnectionButtonTryAgain,
          gatekeeperNoConnectionImageView, gatekeeperNoConnectionSubTitle,
          gatekeeperNoConnectionTitle);
    }
    // Reached only via break, with id holding the first absent view. The exception is a
    // NullPointerException carrying that view's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
