/*
 * Abstract binding base for the failure_event_list_item layout: it holds the bound FailureEvent in
 * mEvent and leaves setEvent, which must also schedule the rebind, to the subclass. The static
 * inflate and bind methods all end in ViewDataBinding's inflateInternal or bind with this layout
 * id, the shorter forms supplying DataBindingUtil's default component.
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
 * Binding for failure_event_list_item: one event of a failure.
 */
public abstract class FailureEventListItemBinding extends ViewDataBinding {
  @Bindable
  protected com.jallelio.database.model.FailureEvent mEvent;

  protected FailureEventListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEvent(@Nullable com.jallelio.database.model.FailureEvent event);

  @Nullable
  public com.jallelio.database.model.FailureEvent getEvent() {
    return mEvent;
  }

  @NonNull
  public static FailureEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FailureEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the row
    // itself.
    return ViewDataBinding.<FailureEventListItemBinding>inflateInternal(inflater, R.layout.failure_event_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FailureEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FailureEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the root view gets no layout params from a container.
    return ViewDataBinding.<FailureEventListItemBinding>inflateInternal(inflater, R.layout.failure_event_list_item, null, false, component);
  }

  public static FailureEventListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FailureEventListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a failure_event_list_item layout for the cast to hold.
    return (FailureEventListItemBinding)bind(component, view, R.layout.failure_event_list_item);
  }
}
