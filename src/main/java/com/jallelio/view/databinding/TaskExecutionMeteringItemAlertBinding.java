/*
 * Binds the task_execution_metering_item_alert layout, a LinearLayout root holding one required
 * alertLabel TextView. bind needs no labeled block because there is only one lookup. If that view
 * is absent, it throws a NullPointerException with the label's resource name; otherwise it returns
 * a binding in which alertLayout is the root itself.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class TaskExecutionMeteringItemAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertLabel;

  @NonNull
  public final LinearLayout alertLayout;

  private TaskExecutionMeteringItemAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertLabel, @NonNull LinearLayout alertLayout) {
    this.rootView = rootView;
    this.alertLabel = alertLabel;
    this.alertLayout = alertLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_execution_metering_item_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemAlertBinding bind(@NonNull View rootView) {
    // alertLabel is looked up as android.widget.TextView, not the project's own TextView type used
    // in several other layouts here.
    int id = R.id.alertLabel;
    TextView alertLabel = rootView.findViewById(id);
    if (alertLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // alertLayout is not searched by id. It is rootView cast to LinearLayout, so alertLayout and
    // getRoot() return the same view.
    LinearLayout alertLayout = (LinearLayout) rootView;

    return new TaskExecutionMeteringItemAlertBinding((LinearLayout) rootView, alertLabel,
        alertLayout);
  }
}
