/*
 * Binds one task_execution_metering_item_file entry: a FrameLayout root holding the meteringFile
 * image and a removeFileOverlay image. inflate builds the tree and calls bind. bind checks
 * meteringFile, then casts the root for meteringFileLayout, then checks removeFileOverlay. A null
 * lookup throws a NullPointerException naming that id.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;

public final class TaskExecutionMeteringItemFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView meteringFile;

  /**
   * Set to the root FrameLayout itself, so this field and getRoot() are the same view.
   */
  @NonNull
  public final FrameLayout meteringFileLayout;

  @NonNull
  public final ImageView removeFileOverlay;

  private TaskExecutionMeteringItemFileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView meteringFile, @NonNull FrameLayout meteringFileLayout,
      @NonNull ImageView removeFileOverlay) {
    this.rootView = rootView;
    this.meteringFile = meteringFile;
    this.meteringFileLayout = meteringFileLayout;
    this.removeFileOverlay = removeFileOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_execution_metering_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.meteringFile;
      ImageView meteringFile = rootView.findViewById(id);
      if (meteringFile == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a FrameLayout but has
      // meteringFile throws ClassCastException here, before removeFileOverlay is searched. If
      // meteringFile is missing, the NullPointerException comes first.
      FrameLayout meteringFileLayout = (FrameLayout) rootView;

      id = R.id.removeFileOverlay;
      ImageView removeFileOverlay = rootView.findViewById(id);
      if (removeFileOverlay == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field and is the same object as
      // meteringFileLayout.
      return new TaskExecutionMeteringItemFileBinding((FrameLayout) rootView, meteringFile,
          meteringFileLayout, removeFileOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
