/*
 * Exposes the views of one task_execution_material_item row: a RelativeLayout root with name and
 * units texts, an EditText quantity, and the ImageViews delete, matSymbol and x. Both inflate
 * paths end in bind. bind requires all six children by id and otherwise throws a
 * NullPointerException carrying the first missing id's resource name. The fields are final and set
 * once.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.TextView;

public final class TaskExecutionMaterialItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView matSymbol;

  /**
   * Typed as com.jallelio.view.components.TextView, not android.widget.TextView. The view with
   * this id in the layout must be assignable to that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final EditText quantity;

  @NonNull
  public final TextView units;

  @NonNull
  public final ImageView x;

  private TaskExecutionMaterialItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView matSymbol, @NonNull TextView name, @NonNull EditText quantity,
      @NonNull TextView units, @NonNull ImageView x) {
    this.rootView = rootView;
    this.delete = delete;
    this.matSymbol = matSymbol;
    this.name = name;
    this.quantity = quantity;
    this.units = units;
    this.x = x;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the item is added to parent only on
    // request.
    View root = inflater.inflate(R.layout.task_execution_material_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMaterialItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // In a layout that lacks only quantity, delete, matSymbol and name resolve, id is left at
    // R.id.quantity, and units and x are not searched.
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.matSymbol;
      ImageView matSymbol = rootView.findViewById(id);
      if (matSymbol == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.quantity;
      EditText quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.units;
      TextView units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      id = R.id.x;
      ImageView x = rootView.findViewById(id);
      if (x == null) {
        break missingId;
      }

      return new TaskExecutionMaterialItemBinding((RelativeLayout) rootView, delete, matSymbol,
          name, quantity, units, x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
