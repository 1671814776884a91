/*
 * Base type for the metering_numeric_item layout. It holds non-null references to ten of its
 * views, including an EditText named value, plus the bound MeteringRegistryModelView, and it
 * exposes static inflate and bind entry points for that layout. The constructor assigns views
 * once. A subclass's setMv stores the model, and getMv returns it.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.ui.customview.StaticGridView;
import com.jallelio.ui.modelview.MeteringRegistryModelView;

import jallelio.activity.R;

@SuppressWarnings("unchecked")
public abstract class MeteringNumericItemBinding extends ViewDataBinding {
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
  public final EditText value;

  @Bindable
  protected MeteringRegistryModelView mMv;

  protected MeteringNumericItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alert, TextView alertLabel, Button btnAddPhotos, StaticGridView gridview,
      TextView lastValue, ImageView menuOptions, TextInputLayout observationLayout,
      TextInputEditText observations, LinearLayout photosLayout, EditText value) {
    // _localFieldCount tells the parent how many model fields the implementation observes.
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
    this.value = value;
  }

  /**
   * Implementations store the model and request a rebind; a null model is allowed.
   */
  public abstract void setMv(@Nullable MeteringRegistryModelView mv);

  @Nullable
  public MeteringRegistryModelView getMv() {
    return mMv;
  }

  @NonNull
  public static MeteringNumericItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringNumericItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A given root supplies layout params, and attachToRoot decides whether the view is also added
    // to it.
    return ViewDataBinding.<MeteringNumericItemBinding>inflateInternal(inflater, R.layout.metering_numeric_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MeteringNumericItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringNumericItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the view comes back detached.
    return ViewDataBinding.<MeteringNumericItemBinding>inflateInternal(inflater, R.layout.metering_numeric_item, null, false, bindingComponent);
  }

  @NonNull
  public static MeteringNumericItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringNumericItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Maps an existing view inflated from metering_numeric_item instead of inflating a new one.
    return (MeteringNumericItemBinding)bind(bindingComponent, view, R.layout.metering_numeric_item);
  }
}
