/*
 * Binds gatekeeper_agreement_option_file to typed fields: a RelativeLayout root with an
 * ImageButton, an image and a title text. inflate creates the tree and passes its root to bind.
 * bind resolves the three ids in order and throws naming the first one absent, so a returned
 * binding always holds all three.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextView;

public final class GatekeeperAgreementOptionFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton fileCheck;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileTitle;

  private GatekeeperAgreementOptionFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton fileCheck, @NonNull ImageView fileImage, @NonNull TextView fileTitle) {
    this.rootView = rootView;
    this.fileCheck = fileCheck;
    this.fileImage = fileImage;
    this.fileTitle = fileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatekeeperAgreementOptionFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatekeeperAgreementOptionFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params. Attaching, when asked for, is done separately so that
    // bind gets this layout's root.
    View root = inflater.inflate(R.layout.gatekeeper_agreement_option_file, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatekeeperAgreementOptionFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // fileCheck is checked first, so if all three views are absent the message names fileCheck.
    missingId: {
      id = R.id.fileCheck;
      ImageButton fileCheck = rootView.findViewById(id);
      if (fileCheck == null) {
        break missingId;
      }

      id = R.id.fileImage;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.fileTitle;
      TextView fileTitle = rootView.findViewById(id);
      if (fileTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new GatekeeperAgreementOptionFileBinding((RelativeLayout) rootView, fileCheck,
          fileImage, fileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
