/*
 * Binds the task_execution_metering_item_catalog layout: a LinearLayout root with a lastValue
 * TextView and an AppCompatSpinner. Both inflate overloads lead into bind, which finds the two
 * children by id in that order. It builds the binding only if both exist; otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class TaskExecutionMeteringItemCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastValue;

  @NonNull
  public final AppCompatSpinner spinner;

  private TaskExecutionMeteringItemCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastValue, @NonNull AppCompatSpinner spinner) {
    this.rootView = rootView;
    this.lastValue = lastValue;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_execution_metering_item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the audit layout's last_value, this layout uses the id lastValue. The view here is
      // android.widget.TextView rather than the project's own type.
      id = R.id.lastValue;
      TextView lastValue = rootView.findViewById(id);
      if (lastValue == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The view with this id must be an AppCompatSpinner or a subclass; otherwise the assignment
      // throws ClassCastException rather than the missing-view message.
      AppCompatSpinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      return new TaskExecutionMeteringItemCatalogBinding((LinearLayout) rootView, lastValue,
          spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
