/*
 * Binds the text input layout: a Material TextInputLayout root holding a TextInputEditText.
 * inflate builds the layout and calls bind. bind finds the edit text by id, throws a
 * NullPointerException naming the id if it is absent, and exposes the root through both getRoot
 * and the textInputLayout field.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.view.R;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Uses the same id textInputEditText as the auto-complete binding, but here the view found must
   * be a TextInputEditText or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private TextInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below when attachToParent is
    // true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    int id = R.id.textInputEditText;
    TextInputEditText textInputEditText = rootView.findViewById(id);
    if (textInputEditText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Same object as rootView; no lookup is needed because the root itself is the layout.
    TextInputLayout textInputLayout = (TextInputLayout) rootView;

    return new TextInputBinding((TextInputLayout) rootView, textInputEditText, textInputLayout);
  }
}
