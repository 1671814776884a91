/*
 * Wraps the flatten_recycler_view layout, whose one named view is a RecyclerView exposed as
 * recyclerList. The static inflate and bind methods resolve the concrete binding through
 * ViewDataBinding using the default component. The caller then sets the adapter and layout on
 * recyclerList.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jallelio.activity.R;

public abstract class FlattenRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and recyclerList is fixed for the life of
   * the binding.
   */
  protected FlattenRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FlattenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlattenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlattenRecyclerViewBinding>inflateInternal(inflater, R.layout.flatten_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  public static FlattenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlattenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<FlattenRecyclerViewBinding>inflateInternal(inflater, R.layout.flatten_recycler_view, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from flatten_recycler_view.
   */
  public static FlattenRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlattenRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to a subclass of this type.
    return (FlattenRecyclerViewBinding)bind(component, view, R.layout.flatten_recycler_view);
  }
}
