/*
 * Gives typed access to the search_activity layout: a history list, a results list, a no-result
 * label and a nested toolbar binding, under a LinearLayout root. Both inflate overloads end in
 * bind. bind checks the three direct children, then hands the toolbar child to
 * SearchToolbarBinding.bind. Any missing view ends in an exception naming it.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.TextView;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchHistoryView;

  @NonNull
  public final TextView searchNoResultView;

  @NonNull
  public final RecyclerView searchResultsView;

  /**
   * A nested binding built over the searchToolbar child, so the back button and search field are
   * reached through it.
   */
  @NonNull
  public final SearchToolbarBinding searchToolbar;

  private SearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchHistoryView, @NonNull TextView searchNoResultView,
      @NonNull RecyclerView searchResultsView, @NonNull SearchToolbarBinding searchToolbar) {
    this.rootView = rootView;
    this.searchHistoryView = searchHistoryView;
    this.searchNoResultView = searchNoResultView;
    this.searchResultsView = searchResultsView;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the root is returned, then adds it to the parent only if
    // attachToParent is true. A null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress, so the error reports the first missing view in lookup
    // order.
    int id;
    missingId: {
      id = R.id.searchHistoryView;
      RecyclerView searchHistoryView = rootView.findViewById(id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.searchNoResultView;
      TextView searchNoResultView = rootView.findViewById(id);
      if (searchNoResultView == null) {
        break missingId;
      }

      id = R.id.searchResultsView;
      RecyclerView searchResultsView = rootView.findViewById(id);
      if (searchResultsView == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      // Fetched as a plain View because it is only passed on to the nested bind, not stored
      // directly.
      View searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }
      // Runs after every direct child has been checked. If backButton or searchView is missing
      // inside the toolbar, the nested bind throws its own message naming that child.
      SearchToolbarBinding bindingSearchToolbar = SearchToolbarBinding.bind(searchToolbar);

      // The cast throws a ClassCastException if the tree is not rooted in a LinearLayout.
      return new SearchActivityBinding((LinearLayout) rootView, searchHistoryView,
          searchNoResultView, searchResultsView, bindingSearchToolbar);
    }
    // Reached only through a break from one of the null checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
