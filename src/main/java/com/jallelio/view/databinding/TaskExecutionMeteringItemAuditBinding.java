/*
 * Holds the lastValue text and the segmented RadioGroup of the task_execution_metering_item_audit
 * layout, under a LinearLayout root. inflate creates the tree detached, attaches it only on
 * request, and calls bind. bind returns a binding only if both children are found; otherwise it
 * names the first missing id in a NullPointerException.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.TextView;

public final class TaskExecutionMeteringItemAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastValue;

  @NonNull
  public final RadioGroup segmented;

  private TaskExecutionMeteringItemAuditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastValue, @NonNull RadioGroup segmented) {
    this.rootView = rootView;
    this.lastValue = lastValue;
    this.segmented = segmented;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_execution_metering_item_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemAuditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If last_value is absent, id stays R.id.last_value and segmented is never searched. If only
    // segmented is absent, id is R.id.segmented.
    missingId: {
      // The layout id is last_value while the Java field is lastValue, so the two names differ
      // only at this lookup.
      id = R.id.last_value;
      TextView lastValue = rootView.findViewById(id);
      if (lastValue == null) {
        break missingId;
      }

      id = R.id.segmented;
      RadioGroup segmented = rootView.findViewById(id);
      if (segmented == null) {
        break missingId;
      }

      return new TaskExecutionMeteringItemAuditBinding((LinearLayout) rootView, lastValue,
          segmented);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
