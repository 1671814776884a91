/*
 * Binds the task_execution_activity layout: a RelativeLayout root with a toolbar, task name and
 * description texts, a status RadioGroup, three status RadioButtons, an observation input, three
 * RecyclerViews for materials, meterings and task files, separators, and add and save buttons. The
 * inflate overloads create the tree and call bind. bind resolves each required child by id in a
 * fixed sequence and returns a binding only when every one was found. The first absent id ends the
 * search and becomes the text of a NullPointerException. rootLayout is the root itself, not a
 * separate child, so rootView and rootLayout always refer to the same view.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.TextInput;
import com.jallelio.view.components.TextView;
import com.jallelio.view.components.Toolbar;

public final class TaskExecutionActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; rootLayout gives the same view as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addMaterialButton;

  @NonNull
  public final Button addTaskFilesButton;

  @NonNull
  public final View materialsSeparator;

  @NonNull
  public final TextView materialsTitle;

  @NonNull
  public final RecyclerView materialsView;

  @NonNull
  public final View meteringsSeparator;

  @NonNull
  public final RecyclerView meteringsView;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RadioButton statusCanceled;

  @NonNull
  public final RadioButton statusCompleted;

  @NonNull
  public final RadioGroup statusGroup;

  @NonNull
  public final TextView statusGroupLabel;

  @NonNull
  public final RadioButton statusInProgress;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskDescriptionLabel;

  @NonNull
  public final RecyclerView taskFilesView;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextInput taskObservation;

  @NonNull
  public final Toolbar toolbar;

  private TaskExecutionActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addMaterialButton, @NonNull Button addTaskFilesButton,
      @NonNull View materialsSeparator, @NonNull TextView materialsTitle,
      @NonNull RecyclerView materialsView, @NonNull View meteringsSeparator,
      @NonNull RecyclerView meteringsView, @NonNull RelativeLayout rootLayout,
      @NonNull Button saveButton, @NonNull RadioButton statusCanceled,
      @NonNull RadioButton statusCompleted, @NonNull RadioGroup statusGroup,
      @NonNull TextView statusGroupLabel, @NonNull RadioButton statusInProgress,
      @NonNull TextView taskDescription, @NonNull TextView taskDescriptionLabel,
      @NonNull RecyclerView taskFilesView, @NonNull TextView taskName,
      @NonNull TextInput taskObservation, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addMaterialButton = addMaterialButton;
    this.addTaskFilesButton = addTaskFilesButton;
    this.materialsSeparator = materialsSeparator;
    this.materialsTitle = materialsTitle;
    this.materialsView = materialsView;
    this.meteringsSeparator = meteringsSeparator;
    this.meteringsView = meteringsView;
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.statusCanceled = statusCanceled;
    this.statusCompleted = statusCompleted;
    this.statusGroup = statusGroup;
    this.statusGroupLabel = statusGroupLabel;
    this.statusInProgress = statusInProgress;
    this.taskDescription = taskDescription;
    this.taskDescriptionLabel = taskDescriptionLabel;
    this.taskFilesView = taskFilesView;
    this.taskName = taskName;
    this.taskObservation = taskObservation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form has no parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards. This way root is always the layout's own
    // RelativeLayout rather than parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.task_execution_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Nineteen children are looked up by id, and a missing one stops the sequence. For example, if
    // meteringsView is absent, the six earlier lookups have succeeded, id is left as
    // R.id.meteringsView, and the remaining twelve lookups and the root cast are never reached.
    missingId: {
      id = R.id.addMaterialButton;
      Button addMaterialButton = rootView.findViewById(id);
      if (addMaterialButton == null) {
        break missingId;
      }

      id = R.id.addTaskFilesButton;
      Button addTaskFilesButton = rootView.findViewById(id);
      if (addTaskFilesButton == null) {
        break missingId;
      }

      id = R.id.materialsSeparator;
      View materialsSeparator = rootView.findViewById(id);
      if (materialsSeparator == null) {
        break missingId;
      }

      id = R.id.materialsTitle;
      TextView materialsTitle = rootView.findViewById(id);
      if (materialsTitle == null) {
        break missingId;
      }

      id = R.id.materialsView;
      RecyclerView materialsView = rootView.findViewById(id);
      if (materialsView == null) {
        break missingId;
      }

      id = R.id.meteringsSeparator;
      View meteringsSeparator = rootView.findViewById(id);
      if (meteringsSeparator == null) {
        break missingId;
      }

      id = R.id.meteringsView;
      RecyclerView meteringsView = rootView.findViewById(id);
      if (meteringsView == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first seven children were found but before saveButton
      // is searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.statusCanceled;
      RadioButton statusCanceled = rootView.findViewById(id);
      if (statusCanceled == null) {
        break missingId;
      }

      id = R.id.statusCompleted;
      RadioButton statusCompleted = rootView.findViewById(id);
      if (statusCompleted == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      RadioGroup statusGroup = rootView.findViewById(id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.statusGroupLabel;
      TextView statusGroupLabel = rootView.findViewById(id);
      if (statusGroupLabel == null) {
        break missingId;
      }

      id = R.id.statusInProgress;
      RadioButton statusInProgress = rootView.findViewById(id);
      if (statusInProgress == null) {
        break missingId;
      }

      id = R.id.taskDescription;
      TextView taskDescription = rootView.findViewById(id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.taskDescriptionLabel;
      TextView taskDescriptionLabel = rootView.findViewById(id);
      if (taskDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.taskFilesView;
      RecyclerView taskFilesView = rootView.findViewById(id);
      if (taskFilesView == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskObservation;
      TextInput taskObservation = rootView.findViewById(id);
      if (taskObservation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The same cast is applied again to fill rootView, so both arguments end up as the identical
      // object.
      return new TaskExecutionActivityBinding((RelativeLayout) rootView, addMaterialButton,
          addTaskFilesButton, materialsSeparator, materialsTitle, materialsView, meteringsSeparator,
          meteringsView, rootLayout, saveButton, statusCanceled, statusCompleted, statusGroup,
          statusGroupLabel, statusInProgress, taskDescription, taskDescriptionLabel, taskFilesView,
          taskName, taskObservation, toolbar);
    }
    // Reached only through a break, so id holds the last id assigned, the one whose lookup
    // returned null. getResourceName renders it as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
