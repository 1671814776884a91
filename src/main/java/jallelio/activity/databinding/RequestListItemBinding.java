/*
 * Base for the request row binding. It holds the Request model slot, which a subclass's setModel
 * writes and getModel reads. It also gives the inflate and bind entry points tied to
 * R.layout.request_list_item, with overloads that fill in DataBindingUtil's default component. It
 * declares no view fields, so callers reach the row's views through getRoot.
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
 * Binding for request_list_item: one request row, driven by one Request model.
 */
public abstract class RequestListItemBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setModel; getModel returns it as is.
   */
  @Bindable
  protected com.jallelio.database.model.Request mModel;

  /**
   * Takes no view arguments because this base class exposes no views.
   */
  protected RequestListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract here. The generated subclass decides which views the model fills.
   */
  public abstract void setModel(@Nullable com.jallelio.database.model.Request model);

  @Nullable
  public com.jallelio.database.model.Request getModel() {
    return mModel;
  }

  @NonNull
  public static RequestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RequestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RequestListItemBinding>inflateInternal(inflater, R.layout.request_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RequestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RequestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches getRoot itself.
    return ViewDataBinding.<RequestListItemBinding>inflateInternal(inflater, R.layout.request_list_item, null, false, component);
  }

  public static RequestListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequestListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RequestListItemBinding)bind(component, view, R.layout.request_list_item);
  }
}
