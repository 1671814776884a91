/*
 * Holds typed references to the consumption_item layout's views: a quantity EditText, two image
 * views and three text views, plus the MaterialCompat model for the row. The static inflate and
 * bind factories resolve the layout through ViewDataBinding with R.layout.consumption_item.
 * setModel is abstract here, so storing the model and deciding which views it updates is left to a
 * subclass.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelio.compat.material.MaterialCompat;

import jallelio.activity.R;

public abstract class ConsumptionItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMaterialInputQuantity;

  @NonNull
  public final ImageView matSymbol;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView tvMaterialInputQuantityUnits;

  @NonNull
  public final TextView tvMaterialInputSelectedMaterialName;

  @NonNull
  public final TextView x;

  @Bindable
  protected MaterialCompat mModel;

  protected ConsumptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMaterialInputQuantity, ImageView matSymbol, ImageView remove,
      TextView tvMaterialInputQuantityUnits, TextView tvMaterialInputSelectedMaterialName,
      TextView x) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMaterialInputQuantity = etMaterialInputQuantity;
    this.matSymbol = matSymbol;
    this.remove = remove;
    this.tvMaterialInputQuantityUnits = tvMaterialInputQuantityUnits;
    this.tvMaterialInputSelectedMaterialName = tvMaterialInputSelectedMaterialName;
    this.x = x;
  }

  /**
   * Abstract, so each subclass decides how the model is stored and when the views refresh.
   */
  public abstract void setModel(@Nullable MaterialCompat model);

  @Nullable
  public MaterialCompat getModel() {
    return mModel;
  }

  @NonNull
  public static ConsumptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConsumptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes root and attachToRoot straight through, so the row is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ConsumptionItemBinding>inflateInternal(inflater, R.layout.consumption_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ConsumptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConsumptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // to a list or container.
    return ViewDataBinding.<ConsumptionItemBinding>inflateInternal(inflater, R.layout.consumption_item, null, false, bindingComponent);
  }

  public static ConsumptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConsumptionItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is valid only when view is the root of a consumption_item layout.
    return (ConsumptionItemBinding)bind(bindingComponent, view, R.layout.consumption_item);
  }
}
