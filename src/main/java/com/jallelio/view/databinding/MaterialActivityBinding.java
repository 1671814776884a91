/*
 * Gives typed access to the views of the material_activity layout: a toolbar, breadcrumbs, a list,
 * a separator line, a shadow view, and a nested binding for the suggestion bottom sheet. Both
 * inflate overloads end in bind, and callers may also pass an existing view tree to bind directly.
 * bind looks up each required child by id and fails at once if any is absent. Every reference is
 * set once in the private constructor and never changes.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Toolbar;
import com.jallelio.view.components.breadcrumbs.Breadcrumbs;

public final class MaterialActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a binding, not a view: it is built over the bottomSheet child, so that sheet's own
   * children are reached through it.
   */
  @NonNull
  public final MaterialSuggestionBottomSheetBinding bottomSheet;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final Breadcrumbs materialBreadcrumbs;

  @NonNull
  public final RecyclerView recycleViewMaterial;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Toolbar toolbarMaterial;

  private MaterialActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialSuggestionBottomSheetBinding bottomSheet,
      @NonNull View lineSeparator, @NonNull Breadcrumbs materialBreadcrumbs,
      @NonNull RecyclerView recycleViewMaterial, @NonNull View shadowView,
      @NonNull Toolbar toolbarMaterial) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.lineSeparator = lineSeparator;
    this.materialBreadcrumbs = materialBreadcrumbs;
    this.recycleViewMaterial = recycleViewMaterial;
    this.shadowView = shadowView;
    this.toolbarMaterial = toolbarMaterial;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the XML root are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned view is the layout root rather than the
    // parent. The parent is still passed so the root gets layout params suited to that container;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.material_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialActivityBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a check breaks out, the message
    // names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.bottomSheet;
      View bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The bottom sheet's own children are checked here, before the remaining siblings. If one of
      // them is missing, the nested bind throws and names that child instead.
      MaterialSuggestionBottomSheetBinding bindingBottomSheet = MaterialSuggestionBottomSheetBinding.bind(bottomSheet);

      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.materialBreadcrumbs;
      // findViewById is generic, so a view with this id that is not a Breadcrumbs fails here with
      // a ClassCastException rather than the missing-view message.
      Breadcrumbs materialBreadcrumbs = rootView.findViewById(id);
      if (materialBreadcrumbs == null) {
        break missingId;
      }

      id = R.id.recycleViewMaterial;
      RecyclerView recycleViewMaterial = rootView.findViewById(id);
      if (recycleViewMaterial == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.toolbarMaterial;
      Toolbar toolbarMaterial = rootView.findViewById(id);
      if (toolbarMaterial == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the tree passed to bind is not rooted in a
      // CoordinatorLayout.
      return new MaterialActivityBinding((CoordinatorLayout) rootView, bindingBottomSheet,
          lineSeparator, materialBreadcrumbs, recycleViewMaterial, shadowView, toolbarMaterial);
    }
    // Reached only through a break. For example, if the layout lacks shadowView, id was last set
    // to R.id.shadowView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
