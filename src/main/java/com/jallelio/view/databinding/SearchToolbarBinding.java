/*
 * Gives typed access to the search_toolbar layout: a FrameLayout root holding a back button and a
 * SearchView. SearchActivityBinding.bind also calls bind on its toolbar child. Missing children
 * there surface as this class's exception, raised while the outer bind runs.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * The same object as the root, exposed under its layout id and not found by lookup.
   */
  @NonNull
  public final FrameLayout searchToolbar;

  @NonNull
  public final SearchView searchView;

  private SearchToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull FrameLayout searchToolbar, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchToolbar = searchToolbar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached afterwards, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // Holds the id of each lookup, so the error names the first child found missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups. A root that is not a FrameLayout throws a
      // ClassCastException even if searchView is absent.
      FrameLayout searchToolbar = (FrameLayout) rootView;

      id = R.id.searchView;
      // The lookup is generic: a view under this id that is not an androidx SearchView fails here
      // with a ClassCastException.
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchToolbarBinding((FrameLayout) rootView, backButton, searchToolbar, searchView);
    }
    // Reached only via a break, naming either backButton or searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
