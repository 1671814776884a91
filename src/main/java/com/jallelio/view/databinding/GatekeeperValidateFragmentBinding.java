/*
 * Binds the gatekeeper_validate_fragment layout, giving typed fields for a RelativeLayout root, a
 * button, an image and two text views. inflate builds the view tree and calls bind. bind finds
 * each child by id in declaration order and either returns a holder with all four children set or
 * throws a NullPointerException that names the missing id. Because the fields are final and
 * assigned only in the private constructor, a returned binding always matches the view it was
 * built from.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;

public final class GatekeeperValidateFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button validateButton;

  @NonNull
  public final TextView validateDescription;

  @NonNull
  public final ImageView validateImage;

  @NonNull
  public final TextView validateTitle;

  private GatekeeperValidateFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button validateButton, @NonNull TextView validateDescription,
      @NonNull ImageView validateImage, @NonNull TextView validateTitle) {
    this.rootView = rootView;
    this.validateButton = validateButton;
    this.validateDescription = validateDescription;
    this.validateImage = validateImage;
    this.validateTitle = validateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperValidateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperValidateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment happens by hand only when attachToParent is
    // true, and in that case a null parent would fail at addView.
    View root = inflater.inflate(R.layout.gatekeeper_validate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperValidateFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // validateButton is checked first, then validateDescription, validateImage and
      // validateTitle; if both the button and the title are missing, the error names
      // validateButton.
      id = R.id.validateButton;
      Button validateButton = rootView.findViewById(id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.validateDescription;
      TextView validateDescription = rootView.findViewById(id);
      if (validateDescription == null) {
        break missingId;
      }

      id = R.id.validateImage;
      ImageView validateImage = rootView.findViewById(id);
      if (validateImage == null) {
        break missingId;
      }

      id = R.id.validateTitle;
      TextView validateTitle = rootView.findViewById(id);
      if (validateTitle == null) {
        break missingId;
      }

      // Binding a root that is not a RelativeLayout throws ClassCastException at this cast.
      return new GatekeeperValidateFragmentBinding((RelativeLayout) rootView, validateButton,
          validateDescription, validateImage, validateTitle);
    }
    // Only reached after a break, so id names the view that was not found; getResourceName makes
    // it human-readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
