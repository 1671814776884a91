/*
 * Binds the `breadcrumbs_layout` content, which is inflated directly into a caller-supplied
 * parent, to its RecyclerView. Because the views are added straight into the parent, the binding's
 * root is the parent itself, typed as a plain View, and `bind` searches that parent for the list.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class BreadcrumbsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recycleViewBreadcrumbs;

  private BreadcrumbsLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView recycleViewBreadcrumbs) {
    this.rootView = rootView;
    this.recycleViewBreadcrumbs = recycleViewBreadcrumbs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always inflated into a parent, so a null parent is rejected up front with an
    // explicit message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, `inflate` adds the layout's views to `parent`
    // immediately.
    inflater.inflate(R.layout.breadcrumbs_layout, parent);
    // Binds against the parent, because the inflated views now live inside it.
    return bind(parent);
  }

  @NonNull
  public static BreadcrumbsLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycleViewBreadcrumbs;
      RecyclerView recycleViewBreadcrumbs = rootView.findViewById(id);
      if (recycleViewBreadcrumbs == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type is accepted.
      return new BreadcrumbsLayoutBinding(rootView, recycleViewBreadcrumbs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
