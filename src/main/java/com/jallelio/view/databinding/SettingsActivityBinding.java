/*
 * Gives typed access to the settings_activity layout: a RelativeLayout root holding a settings
 * list and the project toolbar. Both inflate overloads end in bind, which checks both children by
 * id and throws an exception naming the first one absent.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Toolbar;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView settingsView;

  @NonNull
  public final Toolbar toolbar;

  private SettingsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView settingsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.settingsView = settingsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is returned, then adds it to the parent only on
    // request. A null parent with a true flag makes addView throw.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so a missing list is reported before a missing toolbar.
    int id;
    missingId: {
      id = R.id.settingsView;
      RecyclerView settingsView = rootView.findViewById(id);
      if (settingsView == null) {
        break missingId;
      }

      // R.id.toolbar also appears in the settings detail layout. findViewById searches only
      // rootView and its descendants, so each binding finds its own toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a RelativeLayout.
      return new SettingsActivityBinding((RelativeLayout) rootView, settingsView, toolbar);
    }
    // Runs only after a lookup returned null, reporting that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
