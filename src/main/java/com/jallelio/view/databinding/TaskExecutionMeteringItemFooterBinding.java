/*
 * Binds the metering item footer layout: a LinearLayout root holding an add-photos Button, a
 * TextInput for observations and a RecyclerView for photos. Either inflate overload builds the
 * view tree and passes it to bind. bind can also be called on a view inflated elsewhere; it finds
 * each child by id and throws on the first one that is absent. The public fields then give direct,
 * non-null access to the three children.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.TextInput;

public final class TaskExecutionMeteringItemFooterBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPhotosButton;

  @NonNull
  public final TextInput meteringObservations;

  @NonNull
  public final RecyclerView photosView;

  private TaskExecutionMeteringItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPhotosButton, @NonNull TextInput meteringObservations,
      @NonNull RecyclerView photosView) {
    this.rootView = rootView;
    this.addPhotosButton = addPhotosButton;
    this.meteringObservations = meteringObservations;
    this.photosView = photosView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutionMeteringItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutionMeteringItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is false.
    // Attaching happens by hand below, which lets a null parent work when attachToParent is false.
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.task_execution_metering_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutionMeteringItemFooterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id of that view.
    int id;
    // Children are checked in a fixed order, so when several are absent the exception names
    // addPhotosButton first, then meteringObservations, then photosView.
    missingId: {
      id = R.id.addPhotosButton;
      Button addPhotosButton = rootView.findViewById(id);
      if (addPhotosButton == null) {
        break missingId;
      }

      id = R.id.meteringObservations;
      TextInput meteringObservations = rootView.findViewById(id);
      if (meteringObservations == null) {
        break missingId;
      }

      id = R.id.photosView;
      RecyclerView photosView = rootView.findViewById(id);
      if (photosView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when all three
      // children were found.
      return new TaskExecutionMeteringItemFooterBinding((LinearLayout) rootView, addPhotosButton,
          meteringObservations, photosView);
    }
    // Turns the int id into its resource name for the message, in the form package:id/photosView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
