/*
 * Holds typed references to the views of the settings_option_toggle_item layout: a RelativeLayout
 * root with title, description, details layout, divider and switch children. The inflate overloads
 * build the tree from that layout and pass it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind looks up each child by id. It either returns a binding with every field filled
 * or throws a NullPointerException naming the first absent id, so a returned instance never holds
 * a null field.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Switch;
import com.jallelio.view.components.TextView;

public final class SettingsOptionToggleItemBinding implements ViewBinding {
  /**
   * The same object bind received; getRoot exposes it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final LinearLayout settingDetailsLayout;

  @NonNull
  public final View settingDivider;

  @NonNull
  public final Switch settingSwitch;

  @NonNull
  public final TextView settingTitle;

  private SettingsOptionToggleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingDescription, @NonNull LinearLayout settingDetailsLayout,
      @NonNull View settingDivider, @NonNull Switch settingSwitch, @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.settingDescription = settingDescription;
    this.settingDetailsLayout = settingDetailsLayout;
    this.settingDivider = settingDivider;
    this.settingSwitch = settingSwitch;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOptionToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOptionToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and uses parent
    // only to build its layout params. Inflating with true would return parent instead, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.settings_option_toggle_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOptionToggleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null. If only settingDivider is absent,
    // id ends as R.id.settingDivider and the switch and title are never searched.
    missingId: {
      id = R.id.settingDescription;
      TextView settingDescription = rootView.findViewById(id);
      if (settingDescription == null) {
        break missingId;
      }

      id = R.id.settingDetailsLayout;
      LinearLayout settingDetailsLayout = rootView.findViewById(id);
      if (settingDetailsLayout == null) {
        break missingId;
      }

      id = R.id.settingDivider;
      View settingDivider = rootView.findViewById(id);
      if (settingDivider == null) {
        break missingId;
      }

      id = R.id.settingSwitch;
      Switch settingSwitch = rootView.findViewById(id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }

      return new SettingsOptionToggleItemBinding((RelativeLayout) rootView, settingDescription,
          settingDetailsLayout, settingDivider, settingSwitch, settingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
