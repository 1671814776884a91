/*
 * Binds the login_activity layout, whose ConstraintLayout root holds nineteen required children.
 * These include ConstraintLayout helpers (a Guideline and two Groups) and an included error card,
 * which is exposed as its own LoginErrorCardBinding rather than as a plain view. inflate creates
 * the tree and calls bind, which resolves each child in declaration order. When it reaches the
 * error card, bind delegates to LoginErrorCardBinding.bind, so one call binds both levels. Failure
 * in either level throws a NullPointerException naming the unresolved id, so a returned instance
 * has every field, including the nested binding, filled in.
 */
package com.jallelio.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jallelio.view.R;
import com.jallelio.view.components.Button;
import com.jallelio.view.components.ImageView;
import com.jallelio.view.components.TextInput;
import com.jallelio.view.components.TextView;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button alternateLoginButton;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appVersion;

  /**
   * Holds the nested binding for the included card, so its inner views are reached as
   * errorCard.errorMessage and errorCard.errorTitle.
   */
  @NonNull
  public final LoginErrorCardBinding errorCard;

  /**
   * A Guideline is a ConstraintLayout helper found by id like any other child; it is stored here
   * but not otherwise used by this class.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button loginButton;

  /**
   * loginGroup and updateGroup are ConstraintLayout Group helpers and are kept as separate fields
   * from the views they hold.
   */
  @NonNull
  public final Group loginGroup;

  @NonNull
  public final TextView newUserText;

  @NonNull
  public final TextView orText;

  @NonNull
  public final Button playStoreButton;

  @NonNull
  public final TextView textRequestDemo;

  @NonNull
  public final Group updateGroup;

  @NonNull
  public final TextView updateManually;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextInput userEmail;

  @NonNull
  public final TextInput userPassword;

  @NonNull
  public final TextView welcomeMessage;

  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button alternateLoginButton, @NonNull ImageView appLogo,
      @NonNull TextView appVersion, @NonNull LoginErrorCardBinding errorCard,
      @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull Button loginButton,
      @NonNull Group loginGroup, @NonNull TextView newUserText, @NonNull TextView orText,
      @NonNull Button playStoreButton, @NonNull TextView textRequestDemo,
      @NonNull Group updateGroup, @NonNull TextView updateManually,
      @NonNull TextView updateMessage, @NonNull TextView updateTitle,
      @NonNull TextInput userEmail, @NonNull TextInput userPassword,
      @NonNull TextView welcomeMessage) {
    this.rootView = rootView;
    this.alternateLoginButton = alternateLoginButton;
    this.appLogo = appLogo;
    this.appVersion = appVersion;
    this.errorCard = errorCard;
    this.guideline = guideline;
    this.imageView = imageView;
    this.loginButton = loginButton;
    this.loginGroup = loginGroup;
    this.newUserText = newUserText;
    this.orText = orText;
    this.playStoreButton = playStoreButton;
    this.textRequestDemo = textRequestDemo;
    this.updateGroup = updateGroup;
    this.updateManually = updateManually;
    this.updateMessage = updateMessage;
    this.updateTitle = updateTitle;
    this.userEmail = userEmail;
    this.userPassword = userPassword;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here because attach is false; when attachToParent is
    // true the add happens next, and a null parent would then fail.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The checks follow field order, from alternateLoginButton through welcomeMessage, so with
      // several ids absent the message names whichever comes first in that sequence.
      id = R.id.alternateLoginButton;
      Button alternateLoginButton = rootView.findViewById(id);
      if (alternateLoginButton == null) {
        break missingId;
      }

      id = R.id.appLogo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.errorCard;
      // The card is fetched as a plain View because only its own binding needs the concrete type.
      View errorCard = rootView.findViewById(id);
      if (errorCard == null) {
        break missingId;
      }
      // The nested bind may throw its own NullPointerException naming errorMessage or errorTitle,
      // and a ClassCastException if this view is not a MaterialCardView. It runs before the
      // guideline lookup, so a faulty card is reported ahead of any later missing id in this
      // layout.
      LoginErrorCardBinding binding_errorCard = LoginErrorCardBinding.bind(errorCard);

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginGroup;
      Group loginGroup = rootView.findViewById(id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.newUserText;
      TextView newUserText = rootView.findViewById(id);
      if (newUserText == null) {
        break missingId;
      }

      id = R.id.orText;
      TextView orText = rootView.findViewById(id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.playStoreButton;
      Button playStoreButton = rootView.findViewById(id);
      if (playStoreButton == null) {
        break missingId;
      }

      id = R.id.textRequestDemo;
      TextView textRequestDemo = rootView.findViewById(id);
      if (textRequestDemo == null) {
        break missingId;
      }

      id = R.id.updateGroup;
      Group updateGroup = rootView.findViewById(id);
      if (updateGroup == null) {
        break missingId;
      }

      id = R.id.updateManually;
      TextView updateManually = rootView.findViewById(id);
      if (updateManually == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = rootView.findViewById(id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.updateTitle;
      TextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextInput userEmail = rootView.findViewById(id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userPassword;
      TextInput userPassword = rootView.findViewById(id);
      if (userPassword == null) {
        break missingId;
      }

      id = R.id.welcomeMessage;
      TextView welcomeMessage = rootView.findViewById(id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; binding a view of another type throws
      // ClassCastException at this cast.
      return new LoginActivityBinding((ConstraintLayout) rootView, alternateLoginButton, appLogo,
          appVersion, binding_errorCard, guideline, imageView, loginButton, loginGroup, newUserText,
          orText, playStoreButton, textRequestDemo, updateGroup, updateManually, updateMessage,
          updateTitle, userEmail, userPassword, welcomeMessage);
    }
    // getResourceName expands the last id tried, the one whose lookup returned null, into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
