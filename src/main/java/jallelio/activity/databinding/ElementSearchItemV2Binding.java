/*
 * Holds typed references to the views of the element_search_item_v2 layout and the Element they
 * display, and supplies static factories that inflate that layout or attach to a view already
 * inflated from it. Each overload without a component fetches DataBindingUtil's default component
 * and forwards to the overload that takes one. That overload hands the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, so the data binding library picks the
 * concrete subclass. Subclasses implement setModel, which decides how a new Element reaches the
 * views.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.Element;

import jallelio.activity.R;

public abstract class ElementSearchItemV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView elementItemCode;

  @NonNull
  public final TextView elementItemElementId;

  @NonNull
  public final TextView elementItemLocalCode;

  @NonNull
  public final TextView elementItemLocalFullName;

  @NonNull
  public final TextView elementItemName;

  @NonNull
  public final TextView elementItemObservation;

  @NonNull
  public final TextView elementType;

  @NonNull
  public final ImageView elementTypeIcon;

  @NonNull
  public final LinearLayout myRectangleView;

  /**
   * Element currently shown; getModel returns it and the subclass's setModel writes it.
   */
  @Bindable
  protected Element mModel;

  /**
   * The subclass looks the views up and passes them here by position. Several of them share the
   * TextView type, so swapping two arguments still compiles but binds the wrong view. Each view is
   * stored in a final field, so the set of views is fixed for the life of the binding.
   */
  protected ElementSearchItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView elementItemCode, TextView elementItemElementId, TextView elementItemLocalCode,
      TextView elementItemLocalFullName, TextView elementItemName, TextView elementItemObservation,
      TextView elementType, ImageView elementTypeIcon, LinearLayout myRectangleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elementItemCode = elementItemCode;
    this.elementItemElementId = elementItemElementId;
    this.elementItemLocalCode = elementItemLocalCode;
    this.elementItemLocalFullName = elementItemLocalFullName;
    this.elementItemName = elementItemName;
    this.elementItemObservation = elementItemObservation;
    this.elementType = elementType;
    this.elementTypeIcon = elementTypeIcon;
    this.myRectangleView = myRectangleView;
  }

  public abstract void setModel(@Nullable Element model);

  @Nullable
  public Element getModel() {
    // Returns null before any setModel call, or after setModel(null).
    return mModel;
  }

  @NonNull
  public static ElementSearchItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * New usages should prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ElementSearchItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<ElementSearchItemV2Binding>inflateInternal(inflater, R.layout.element_search_item_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ElementSearchItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * New usages should prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ElementSearchItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ElementSearchItemV2Binding>inflateInternal(inflater, R.layout.element_search_item_v2, null, false, component);
  }

  @NonNull
  public static ElementSearchItemV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * New usages should prefer {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ElementSearchItemV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's binding type, so the view should be
    // the root of an element_search_item_v2 layout.
    return (ElementSearchItemV2Binding)bind(component, view, R.layout.element_search_item_v2);
  }
}
