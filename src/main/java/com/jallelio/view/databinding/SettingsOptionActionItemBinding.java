/*
 * Binds one settings_option_action_item row: a LinearLayout root holding a title label and a
 * description label, both of the project TextView type. Both inflate overloads and bind return a
 * binding whose two references are fixed at construction.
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

public final class SettingsOptionActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final TextView settingTitle;

  private SettingsOptionActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingDescription, @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.settingDescription = settingDescription;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOptionActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOptionActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the row root is returned, and adds it to the parent only when asked.
    // A null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.settings_option_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOptionActionItemBinding bind(@NonNull View rootView) {
    // The description is looked up before the title, so if both are missing the message names
    // settingDescription.
    int id;
    missingId: {
      id = R.id.settingDescription;
      TextView settingDescription = rootView.findViewById(id);
      if (settingDescription == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }

      // A row root that is not a LinearLayout fails this cast with a ClassCastException.
      return new SettingsOptionActionItemBinding((LinearLayout) rootView, settingDescription,
          settingTitle);
    }
    // Only reachable through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
