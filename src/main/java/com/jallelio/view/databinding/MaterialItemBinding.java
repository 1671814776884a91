/*
 * Holds typed references to the views of one material_item row: two icons, a quantity label, top
 * and bottom name labels, and the row's root layout. Both inflate overloads end in bind, which
 * checks each required child by id and throws an exception naming the first one that is absent.
 * The references are fixed at construction.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.ImageView;

public final class MaterialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewFolderIcon;

  @NonNull
  public final ImageView imageViewIconRight;

  @NonNull
  public final TextView materialQuantity;

  /**
   * The same object as the one getRoot returns, exposed under its layout id rather than found by a
   * separate lookup.
   */
  @NonNull
  public final ConstraintLayout rootMaterial;

  /**
   * Uses the project's own TextView class, unlike materialQuantity, which is declared as the
   * platform android.widget.TextView.
   */
  @NonNull
  public final com.jallelio.view.components.TextView textViewBottomMaterialName;

  @NonNull
  public final com.jallelio.view.components.TextView textViewTopMaterialName;

  private MaterialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewFolderIcon, @NonNull ImageView imageViewIconRight,
      @NonNull TextView materialQuantity, @NonNull ConstraintLayout rootMaterial,
      @NonNull com.jallelio.view.components.TextView textViewBottomMaterialName,
      @NonNull com.jallelio.view.components.TextView textViewTopMaterialName) {
    this.rootView = rootView;
    this.imageViewFolderIcon = imageViewFolderIcon;
    this.imageViewIconRight = imageViewIconRight;
    this.materialQuantity = materialQuantity;
    this.rootMaterial = rootMaterial;
    this.textViewBottomMaterialName = textViewBottomMaterialName;
    this.textViewTopMaterialName = textViewTopMaterialName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the check below, so the
    // root view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.material_item, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after the block names the first missing child in
    // lookup order.
    int id;
    missingId: {
      id = R.id.imageViewFolderIcon;
      ImageView imageViewFolderIcon = rootView.findViewById(id);
      if (imageViewFolderIcon == null) {
        break missingId;
      }

      id = R.id.imageViewIconRight;
      ImageView imageViewIconRight = rootView.findViewById(id);
      if (imageViewIconRight == null) {
        break missingId;
      }

      id = R.id.materialQuantity;
      // The lookup is generic: a view under this id that is not a TextView fails here with a
      // ClassCastException, not the missing-view message.
      TextView materialQuantity = rootView.findViewById(id);
      if (materialQuantity == null) {
        break missingId;
      }

      // rootMaterial is the root itself, so it needs no lookup or null check. id still holds
      // R.id.materialQuantity, but nothing reads it before the next assignment.
      ConstraintLayout rootMaterial = (ConstraintLayout) rootView;

      id = R.id.textViewBottomMaterialName;
      com.jallelio.view.components.TextView textViewBottomMaterialName = rootView.findViewById(id);
      if (textViewBottomMaterialName == null) {
        break missingId;
      }

      id = R.id.textViewTopMaterialName;
      com.jallelio.view.components.TextView textViewTopMaterialName = rootView.findViewById(id);
      if (textViewTopMaterialName == null) {
        break missingId;
      }

      // Throws a ClassCastException if the bound tree is not rooted in a ConstraintLayout.
      return new MaterialItemBinding((ConstraintLayout) rootView, imageViewFolderIcon,
          imageViewIconRight, materialQuantity, rootMaterial, textViewBottomMaterialName,
          textViewTopMaterialName);
    }
    // Reached only by a break, with id naming the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
