/*
 * Base type for the metering_loading_item layout. Its only referenced view is a ProgressBar, and
 * its static inflate and bind entry points resolve to that layout. It declares no model variable.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

@SuppressWarnings("unchecked")
public abstract class MeteringLoadingItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the implementation takes it from slot 1 of the mapped views.
   */
  @NonNull
  public final ProgressBar loadingSpinner;

  protected MeteringLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingSpinner = loadingSpinner;
  }

  @NonNull
  public static MeteringLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated item is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<MeteringLoadingItemBinding>inflateInternal(inflater, R.layout.metering_loading_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MeteringLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the item is returned detached.
    return ViewDataBinding.<MeteringLoadingItemBinding>inflateInternal(inflater, R.layout.metering_loading_item, null, false, bindingComponent);
  }

  @NonNull
  public static MeteringLoadingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeteringLoadingItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from metering_loading_item.
    return (MeteringLoadingItemBinding)bind(bindingComponent, view, R.layout.metering_loading_item);
  }
}
