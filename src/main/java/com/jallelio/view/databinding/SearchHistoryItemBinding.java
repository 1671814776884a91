/*
 * Binds one search_history_item row: a LinearLayout root holding a single history entry label.
 * inflate and bind both return a binding whose references never change.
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

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyEntry;

  private SearchHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyEntry) {
    this.rootView = rootView;
    this.historyEntry = historyEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually only when asked, so the row root is what gets
    // bound. RecyclerView rows usually pass false here.
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // With one child, a failed lookup always reports R.id.historyEntry.
    int id;
    missingId: {
      id = R.id.historyEntry;
      TextView historyEntry = rootView.findViewById(id);
      if (historyEntry == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the row root is not a LinearLayout.
      return new SearchHistoryItemBinding((LinearLayout) rootView, historyEntry);
    }
    // getResourceName converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
