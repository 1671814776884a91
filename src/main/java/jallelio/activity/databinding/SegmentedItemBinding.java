/*
 * Declares the binding for one option of a segmented group, backed by a CategoryMeteringCatalog
 * whose value the implementation shows as the option's label. It keeps the bindable catalog
 * reference and offers static factories: inflate builds a new view from segmented_item, bind
 * attaches to a view already inflated from it, and the variants without a component pass the
 * default one from DataBindingUtil.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

/**
 * Binding for segmented_item: one option of a segmented group, labelled with a catalog value.
 */
public abstract class SegmentedItemBinding extends ViewDataBinding {
  /**
   * Written by setCatalog in the subclass, which also schedules the rebind; getCatalog returns the
   * last value set, or null.
   */
  @Bindable
  protected com.jallelio.database.model.CategoryMeteringCatalog mCatalog;

  protected SegmentedItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCatalog(@Nullable com.jallelio.database.model.CategoryMeteringCatalog catalog);

  @Nullable
  public com.jallelio.database.model.CategoryMeteringCatalog getCatalog() {
    return mCatalog;
  }

  @NonNull
  public static SegmentedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SegmentedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SegmentedItemBinding>inflateInternal(inflater, R.layout.segmented_item, root, attachToRoot, component);
  }

  @NonNull
  public static SegmentedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SegmentedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<SegmentedItemBinding>inflateInternal(inflater, R.layout.segmented_item, null, false, component);
  }

  public static SegmentedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SegmentedItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SegmentedItemBinding)bind(component, view, R.layout.segmented_item);
  }
}
