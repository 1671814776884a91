/*
 * Holds typed references to all fifteen views of the client_main_fragment layout, from the
 * client's text inputs to the save button and floating action menu, plus the Client being shown.
 * The static inflate and bind factories resolve the layout through ViewDataBinding with
 * R.layout.client_main_fragment. ClientMainFragmentBindingImpl supplies setModel, and it writes
 * only one way, from the model into the text inputs and the image-title visibility. The remaining
 * views are exposed for callers to wire up themselves.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.jallelio.database.model.Client;
import com.jallelio.support.fab.FloatingActionButton;
import com.jallelio.support.fab.FloatingActionMenu;

import jallelio.activity.R;

public abstract class ClientMainFragmentBinding extends ViewDataBinding {
  /**
   * The button containers, save button, checkbox, client image and floating action views are only
   * exposed here. The binding assigns no model data to them.
   */
  @NonNull
  public final LinearLayout buttonBuildings;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox chCliCreateBuilding;

  @NonNull
  public final FloatingActionButton fabFile;

  @NonNull
  public final FloatingActionButton fabPhoto;

  @NonNull
  public final FloatingActionMenu fam;

  /**
   * In the implementation this is slot 0, the layout's root view.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgCli;

  /**
   * These inputs are filled from the model. Nothing in the binding copies typed text back into the
   * Client, so saving edits means reading these views directly.
   */
  @NonNull
  public final TextInputEditText tvCliAddress;

  @NonNull
  public final TextInputEditText tvCliCity;

  @NonNull
  public final TextInputEditText tvCliCode;

  /**
   * Visible only when the model reports a profile picture, and GONE otherwise, including when
   * there is no model.
   */
  @NonNull
  public final TextView tvCliImgTitle;

  @NonNull
  public final TextInputEditText tvCliName;

  @NonNull
  public final TextInputEditText tvCliNif;

  @NonNull
  public final TextInputEditText tvCliPostalCode;

  @Bindable
  protected Client mModel;

  protected ClientMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonBuildings, Button buttonSave, CheckBox chCliCreateBuilding,
      FloatingActionButton fabFile, FloatingActionButton fabPhoto, FloatingActionMenu fam,
      FrameLayout fragmentContainer, ImageView imgCli, TextInputEditText tvCliAddress,
      TextInputEditText tvCliCity, TextInputEditText tvCliCode, TextView tvCliImgTitle,
      TextInputEditText tvCliName, TextInputEditText tvCliNif, TextInputEditText tvCliPostalCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuildings = buttonBuildings;
    this.buttonSave = buttonSave;
    this.chCliCreateBuilding = chCliCreateBuilding;
    this.fabFile = fabFile;
    this.fabPhoto = fabPhoto;
    this.fam = fam;
    this.fragmentContainer = fragmentContainer;
    this.imgCli = imgCli;
    this.tvCliAddress = tvCliAddress;
    this.tvCliCity = tvCliCity;
    this.tvCliCode = tvCliCode;
    this.tvCliImgTitle = tvCliImgTitle;
    this.tvCliName = tvCliName;
    this.tvCliNif = tvCliNif;
    this.tvCliPostalCode = tvCliPostalCode;
  }

  public abstract void setModel(@Nullable Client model);

  @Nullable
  public Client getModel() {
    return mModel;
  }

  @NonNull
  public static ClientMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ClientMainFragmentBinding>inflateInternal(inflater, R.layout.client_main_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClientMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates unattached with no parent, so the caller must add the root view to its container.
    return ViewDataBinding.<ClientMainFragmentBinding>inflateInternal(inflater, R.layout.client_main_fragment, null, false, bindingComponent);
  }

  public static ClientMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClientMainFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only if view is the root of a client_main_fragment layout.
    return (ClientMainFragmentBinding)bind(bindingComponent, view, R.layout.client_main_fragment);
  }
}
