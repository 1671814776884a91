/*
 * Gives typed access to the suggestion bottom sheet: an icon, a list and a suggestion label inside
 * a ConstraintLayout root. Besides the two inflate paths, MaterialActivityBinding.bind calls bind
 * on its bottomSheet child. There a missing child here surfaces as that outer bind's exception,
 * naming a view from this layout.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;

public final class MaterialSuggestionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBottomSheetMaterial;

  @NonNull
  public final RecyclerView recycleViewBottomSheetMaterial;

  @NonNull
  public final TextView textViewSuggestedBottomSheetMaterial;

  private MaterialSuggestionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconBottomSheetMaterial,
      @NonNull RecyclerView recycleViewBottomSheetMaterial,
      @NonNull TextView textViewSuggestedBottomSheetMaterial) {
    this.rootView = rootView;
    this.iconBottomSheetMaterial = iconBottomSheetMaterial;
    this.recycleViewBottomSheetMaterial = recycleViewBottomSheetMaterial;
    this.textViewSuggestedBottomSheetMaterial = textViewSuggestedBottomSheetMaterial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialSuggestionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialSuggestionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root comes back, and attaches by hand only when asked. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.material_suggestion_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialSuggestionBottomSheetBinding bind(@NonNull View rootView) {
    // id follows each lookup, so the error below reports the first child found missing, in the
    // order icon, list, label.
    int id;
    missingId: {
      id = R.id.iconBottomSheetMaterial;
      ImageView iconBottomSheetMaterial = rootView.findViewById(id);
      if (iconBottomSheetMaterial == null) {
        break missingId;
      }

      id = R.id.recycleViewBottomSheetMaterial;
      // The generic lookup means a non-RecyclerView under this id throws a ClassCastException at
      // this line.
      RecyclerView recycleViewBottomSheetMaterial = rootView.findViewById(id);
      if (recycleViewBottomSheetMaterial == null) {
        break missingId;
      }

      id = R.id.textViewSuggestedBottomSheetMaterial;
      TextView textViewSuggestedBottomSheetMaterial = rootView.findViewById(id);
      if (textViewSuggestedBottomSheetMaterial == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before any binding is returned.
      return new MaterialSuggestionBottomSheetBinding((ConstraintLayout) rootView,
          iconBottomSheetMaterial, recycleViewBottomSheetMaterial,
          textViewSuggestedBottomSheetMaterial);
    }
    // Reached only after a failed lookup. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
