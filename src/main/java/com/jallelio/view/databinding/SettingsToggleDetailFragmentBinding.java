/*
 * Gives direct access to the title, description and image views of the
 * settings_toggle_detail_fragment layout, whose root must be a LinearLayout. inflate creates the
 * tree and delegates to bind. bind finds the three children by id and builds the binding only when
 * all are present; otherwise it reports the first missing id in a NullPointerException.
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
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;

public final class SettingsToggleDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingContentDescription;

  @NonNull
  public final TextView settingContentTitle;

  @NonNull
  public final ImageView settingImage;

  private SettingsToggleDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingContentDescription, @NonNull TextView settingContentTitle,
      @NonNull ImageView settingImage) {
    this.rootView = rootView;
    this.settingContentDescription = settingContentDescription;
    this.settingContentTitle = settingContentTitle;
    this.settingImage = settingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsToggleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsToggleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_toggle_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsToggleDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If settingContentTitle alone is missing, the description lookup succeeds, id becomes
    // R.id.settingContentTitle and the image lookup is skipped. The message then ends with that
    // id's resource name.
    missingId: {
      id = R.id.settingContentDescription;
      TextView settingContentDescription = rootView.findViewById(id);
      if (settingContentDescription == null) {
        break missingId;
      }

      id = R.id.settingContentTitle;
      TextView settingContentTitle = rootView.findViewById(id);
      if (settingContentTitle == null) {
        break missingId;
      }

      id = R.id.settingImage;
      ImageView settingImage = rootView.findViewById(id);
      if (settingImage == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed. A root that is not a LinearLayout
      // but has all its children fails with ClassCastException, not the missing-view message.
      return new SettingsToggleDetailFragmentBinding((LinearLayout) rootView,
          settingContentDescription, settingContentTitle, settingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
