/*
 * Binds the auto-complete list item layout, whose root is a single android TextView with no
 * children to look up. bind only checks the root for null and casts it, so the binding holds
 * nothing but the root.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class TextInputAutoCompleteListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextInputAutoCompleteListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputAutoCompleteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputAutoCompleteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.text_input_auto_complete_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputAutoCompleteListItemBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, rather than failing
    // without a name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an android TextView.
    return new TextInputAutoCompleteListItemBinding((TextView) rootView);
  }
}
