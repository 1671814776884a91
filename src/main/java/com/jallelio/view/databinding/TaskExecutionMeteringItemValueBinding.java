/*
 * Binds the metering item value layout: a LinearLayout root with a single TextInput child. inflate
 * builds the layout and calls bind, which finds the TextInput by id and throws if it is absent.
 * With only one child to check, the check and throw sit inline instead of in a labeled block.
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

public final class TaskExecutionMeteringItemValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInput meteringValue;

  private TaskExecutionMeteringItemValueBinding(@NonNull LinearLayout rootView,
      @NonNull TextInput meteringValue) {
    this.rootView = rootView;
    this.meteringValue = meteringValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it below when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.task_execution_metering_item_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemValueBinding bind(@NonNull View rootView) {
    int id = R.id.meteringValue;
    TextInput meteringValue = rootView.findViewById(id);
    if (meteringValue == null) {
      // Builds the message from the resource name, in the form package:id/meteringValue.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the child check, so a missing child is reported before a wrong root
    // type would be.
    return new TaskExecutionMeteringItemValueBinding((LinearLayout) rootView, meteringValue);
  }
}
