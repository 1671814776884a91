/*
 * Base type for the metering_catalog_item layout. It holds non-null references to ten of the
 * layout's views and the bound MeteringRegistryModelView, and it offers static inflate and bind
 * entry points that return the binding for that layout. Views are assigned once in the
 * constructor. The model is written by the subclass's setMv and read back through getMv.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.ui.customview.StaticGridView;
import com.jallelio.ui.modelview.MeteringRegistryModelView;

import jallelio.activity.R;

@SuppressWarnings("unchecked")
public abstract class MeteringCatalogItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alert;

  @NonNull
  public final TextView alertLabel;

  @NonNull
  public final Button btnAddPhotos;

  @NonNull
  public final StaticGridView gridview;

  @NonNull
  public final TextView lastValue;

  @NonNull
  public final ImageView menuOptions;

  @NonNull
  public final TextInputLayout observationLayout;

  @NonNull
  public final TextInputEditText observations;

  @NonNull
  public final LinearLayout photosLayout;

  @NonNull
  public final AppCompatSpinner spinner;

  @Bindable
  protected MeteringRegistryModelView mMv;

  protected MeteringCatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alert, TextView alertLabel, Button btnAddPhotos, StaticGridView gridview,
      TextView lastValue, ImageView menuOptions, TextInputLayout observationLayout,
      TextInputEditText observations, LinearLayout photosLayout, AppCompatSpinner spinner) {
    // _localFieldCount is the number of observed model fields; the catalog implementation passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.alertLabel = alertLabel;
    this.btnAddPhotos = btnAddPhotos;
    this.gridview = gridview;
    this.lastValue = lastValue;
    this.menuOptions = menuOptions;
    this.observationLayout = observationLayout;
    this.observations = observations;
    this.photosLayout = photosLayout;
    this.spinner = spinner;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind; null is
   * accepted.
   */
  public abstract void setMv(@Nullable MeteringRegistryModelView mv);

  @Nullable
  public MeteringRegistryModelView getMv() {
    return mMv;
  }

  @NonNull
  public static MeteringCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is given, it supplies layout params for the inflated view, and attachToRoot
    // decides whether the view is also added to it.
    return ViewDataBinding.<MeteringCatalogItemBinding>inflateInternal(inflater, R.layout.metering_catalog_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MeteringCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the view is returned detached and gets no layout params from a
    // container.
    return ViewDataBinding.<MeteringCatalogItemBinding>inflateInternal(inflater, R.layout.metering_catalog_item, null, false, bindingComponent);
  }

  @NonNull
  public static MeteringCatalogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringCatalogItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from metering_catalog_item instead of inflating a new one.
    return (MeteringCatalogItemBinding)bind(bindingComponent, view, R.layout.metering_catalog_item);
  }
}
