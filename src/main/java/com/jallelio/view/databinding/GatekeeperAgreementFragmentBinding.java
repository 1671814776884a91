/*
 * Binds gatekeeper_agreement_fragment, a RelativeLayout root, to nine typed children. They are an
 * acknowledgement check box, cancel and next buttons with their LinearLayout, a RecyclerView for
 * files, an icon, title and subtitle texts and a warning text. Both inflate overloads converge on
 * bind, which resolves each id in order and either returns a binding with every field set or
 * throws naming the first absent view. Each lookup is assigned to its declared component type, so
 * a view of another class under the same id fails with ClassCastException rather than the
 * missing-view error.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.CheckBox;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;
import com.jallelio.view.components.WarningText;

public final class GatekeeperAgreementFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox acknowledgeCheck;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView fileRecyclerView;

  @NonNull
  public final ImageView gatekeeperIcon;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WarningText warningText;

  /**
   * Private; bind is the only caller and has already checked each argument.
   */
  private GatekeeperAgreementFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox acknowledgeCheck, @NonNull LinearLayout buttonsLayout,
      @NonNull Button cancelButton, @NonNull RecyclerView fileRecyclerView,
      @NonNull ImageView gatekeeperIcon, @NonNull Button nextButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull WarningText warningText) {
    this.rootView = rootView;
    this.acknowledgeCheck = acknowledgeCheck;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.fileRecyclerView = fileRecyclerView;
    this.gatekeeperIcon = gatekeeperIcon;
    this.nextButton = nextButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperAgreementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created unattached and without
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperAgreementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.gatekeeper_agreement_fragment, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperAgreementFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks follow the field order. If cancelButton and warningText are both absent, id stops at
    // cancelButton and that is the name reported.
    missingId: {
      id = R.id.acknowledgeCheck;
      CheckBox acknowledgeCheck = rootView.findViewById(id);
      if (acknowledgeCheck == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fileRecyclerView;
      RecyclerView fileRecyclerView = rootView.findViewById(id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.id.gatekeeperIcon;
      ImageView gatekeeperIcon = rootView.findViewById(id);
      if (gatekeeperIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.warningText;
      WarningText warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the children found above may sit at any depth under it.
      return new GatekeeperAgreementFragmentBinding((RelativeLayout) rootView, acknowledgeCheck,
          buttonsLayout, cancelButton, fileRecyclerView, gatekeeperIcon, nextButton, subtitleText,
          titleText, warningText);
    }
    // Reached only through a break, and turns the failing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
