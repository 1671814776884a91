/*
 * Binds the gatekeeper_signature_fragment layout, exposing its RelativeLayout root and seven
 * children: three image buttons, two nested RelativeLayouts, a DrawView and a TextInput. The
 * inflate overloads create the hierarchy and pass its root to bind. bind resolves each child by id
 * in a fixed order and fails fast on the first absent one, so a returned binding never has a null
 * field. The holder only keeps references; it adds no listeners and changes no view state.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.DrawView;
import com.jallelio.view.components.TextInput;

public final class GatekeeperSignatureFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final DrawView canvas;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final TextInput username;

  private GatekeeperSignatureFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout bottomView,
      @NonNull DrawView canvas, @NonNull ImageButton clearButton, @NonNull ImageButton nextButton,
      @NonNull RelativeLayout topView, @NonNull TextInput username) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomView = bottomView;
    this.canvas = canvas;
    this.clearButton = clearButton;
    this.nextButton = nextButton;
    this.topView = topView;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperSignatureFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperSignatureFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets the inflater take layout params from it; the
    // explicit addView below then does the attaching. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.gatekeeper_signature_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperSignatureFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run backButton, bottomView, canvas, clearButton, nextButton, topView, username.
      // With both canvas and username absent, for example, only canvas is reported, because the
      // block exits at the first miss.
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // bottomView and topView are separate RelativeLayouts found under the root by id; neither is
      // the root itself.
      id = R.id.bottomView;
      RelativeLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.canvas;
      DrawView canvas = rootView.findViewById(id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.username;
      TextInput username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Requires the root view to be a RelativeLayout; otherwise the cast throws
      // ClassCastException even though all children were found.
      return new GatekeeperSignatureFragmentBinding((RelativeLayout) rootView, backButton,
          bottomView, canvas, clearButton, nextButton, topView, username);
    }
    // The id still holds the value from the failed lookup, and getResourceName converts it to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
