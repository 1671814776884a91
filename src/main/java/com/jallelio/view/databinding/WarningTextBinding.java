/*
 * Binds the warning text layout: a LinearLayout root that holds a TextView for the warning text.
 * inflate builds the layout and calls bind. bind casts the root, finds the TextView by id and
 * throws a NullPointerException naming the id if it is absent.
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
import com.jallelio.view.components.TextView;

public final class WarningTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, kept as its own field next to getRoot.
   */
  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView warningText;

  private WarningTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout warningLayout,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.warningLayout = warningLayout;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.warning_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningTextBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id of that view.
    int id;
    missingId: {
      // The root itself is the warning layout, so it is cast rather than looked up. A root of
      // another type fails here with ClassCastException before any id lookup.
      LinearLayout warningLayout = (LinearLayout) rootView;

      id = R.id.warningText;
      TextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      return new WarningTextBinding((LinearLayout) rootView, warningLayout, warningText);
    }
    // warningText is the only id this block can break on, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
