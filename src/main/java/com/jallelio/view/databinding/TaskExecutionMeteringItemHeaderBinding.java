/*
 * Binds the metering item header layout: a RelativeLayout root with an ImageView for menu options
 * and a TextView for the metering name. The inflate overloads build the layout and pass it to
 * bind. bind finds both children by id and throws on the first one missing, so a returned binding
 * always has both fields set.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.TextView;

public final class TaskExecutionMeteringItemHeaderBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuOptions;

  @NonNull
  public final TextView meteringName;

  private TaskExecutionMeteringItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuOptions, @NonNull TextView meteringName) {
    this.rootView = rootView;
    this.menuOptions = menuOptions;
    this.meteringName = meteringName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because the parent only supplies
    // layout params here. The root is added to it below only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.task_execution_metering_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id of that view.
    int id;
    // menuOptions is checked before meteringName, so when both are absent the message names
    // menuOptions.
    missingId: {
      id = R.id.menuOptions;
      ImageView menuOptions = rootView.findViewById(id);
      if (menuOptions == null) {
        break missingId;
      }

      id = R.id.meteringName;
      TextView meteringName = rootView.findViewById(id);
      if (meteringName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new TaskExecutionMeteringItemHeaderBinding((RelativeLayout) rootView, menuOptions,
          meteringName);
    }
    // The message carries the resource name of whichever id broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
