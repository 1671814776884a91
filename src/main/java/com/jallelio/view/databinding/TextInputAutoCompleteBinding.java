/*
 * Binds the text input auto complete layout, whose root is itself a Material TextInputLayout
 * wrapping a MaterialAutoCompleteTextView. inflate builds the layout and calls bind. bind finds
 * the text view by id and throws if it is absent, and the root is exposed both through getRoot and
 * through the textInputLayout field.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.view.R;

public final class TextInputAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Looked up under the id textInputEditText although its type is an auto-complete view. The
   * layout must declare this type under that id, or the assignment from findViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final MaterialAutoCompleteTextView textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private TextInputAutoCompleteBinding(@NonNull TextInputLayout rootView,
      @NonNull MaterialAutoCompleteTextView textInputEditText,
      @NonNull TextInputLayout textInputLayout) {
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
  public static TextInputAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent makes addView run on it below,
    // so it must then be non-null.
    View root = inflater.inflate(R.layout.text_input_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputAutoCompleteBinding bind(@NonNull View rootView) {
    int id = R.id.textInputEditText;
    MaterialAutoCompleteTextView textInputEditText = rootView.findViewById(id);
    if (textInputEditText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup is needed because the root is the layout itself; this field and rootView are the
    // same object, and a root of another type fails here with ClassCastException.
    TextInputLayout textInputLayout = (TextInputLayout) rootView;

    return new TextInputAutoCompleteBinding((TextInputLayout) rootView, textInputEditText,
        textInputLayout);
  }
}
