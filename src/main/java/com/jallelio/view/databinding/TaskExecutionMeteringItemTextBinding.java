/*
 * Binds the metering item text layout: a LinearLayout root holding a TextView for the last value
 * and a TextInput for the metering value. inflate builds the layout and calls bind. bind looks up
 * both children by id and throws a NullPointerException naming the first missing id, so both
 * fields are non-null on any returned binding.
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
import com.jallelio.view.components.TextInput;
import com.jallelio.view.components.TextView;

public final class TaskExecutionMeteringItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastValue;

  @NonNull
  public final TextInput meteringValue;

  private TaskExecutionMeteringItemTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastValue, @NonNull TextInput meteringValue) {
    this.rootView = rootView;
    this.lastValue = lastValue;
    this.meteringValue = meteringValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.task_execution_metering_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemTextBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id of that view.
    int id;
    missingId: {
      // This id is last_value, unlike the camelCase ids used elsewhere, so the layout must declare
      // exactly that name or bind stops here.
      id = R.id.last_value;
      TextView lastValue = rootView.findViewById(id);
      if (lastValue == null) {
        break missingId;
      }

      id = R.id.meteringValue;
      TextInput meteringValue = rootView.findViewById(id);
      if (meteringValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TaskExecutionMeteringItemTextBinding((LinearLayout) rootView, lastValue,
          meteringValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
