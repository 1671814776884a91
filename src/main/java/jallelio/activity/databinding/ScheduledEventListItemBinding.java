/*
 * Declares the binding type for a row that shows one ScheduledEvent: it holds the bindable event
 * reference that its implementation reads and offers the static ways to get an instance. The
 * inflate variants create the row view from scheduled_event_list_item and bind it, while bind
 * wraps a view already inflated from that layout. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms that take one.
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
 * Binding for scheduled_event_list_item: one event of a scheduled work.
 */
public abstract class ScheduledEventListItemBinding extends ViewDataBinding {
  /**
   * Written only through setEvent in the subclass, which also schedules the rebind; getEvent
   * returns whatever was last set, null by default.
   */
  @Bindable
  protected com.jallelio.database.model.ScheduledEvent mEvent;

  protected ScheduledEventListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEvent(@Nullable com.jallelio.database.model.ScheduledEvent event);

  @Nullable
  public com.jallelio.database.model.ScheduledEvent getEvent() {
    return mEvent;
  }

  @NonNull
  public static ScheduledEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot decides whether root becomes the parent or only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduledEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduledEventListItemBinding>inflateInternal(inflater, R.layout.scheduled_event_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ScheduledEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduledEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScheduledEventListItemBinding>inflateInternal(inflater, R.layout.scheduled_event_list_item, null, false, component);
  }

  public static ScheduledEventListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduledEventListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScheduledEventListItemBinding)bind(component, view, R.layout.scheduled_event_list_item);
  }
}
