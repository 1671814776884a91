/*
 * Declares the one public view, slaProgressBar, and the Failure model slot that the generated
 * subclass fills. It also provides the static ways to get a binding. The inflate overloads end in
 * inflateInternal with R.layout.failure_list_item_v2, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component pass DataBindingUtil's default component, so a
 * caller needs only the inflater or the view.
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
 * Binding for failure_list_item_v2: one failure row, driven by one Failure model.
 */
public abstract class FailureListItemV2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar slaProgressBar;

  /**
   * Written by the subclass's setModel and returned as is by getModel. It is the value the next
   * executeBindings pass reads.
   */
  @Bindable
  protected com.jallelio.database.model.Failure mModel;

  protected FailureListItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar slaProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slaProgressBar = slaProgressBar;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind, so the views change on a
   * later binding pass, not inside this call.
   */
  public abstract void setModel(@Nullable com.jallelio.database.model.Failure model);

  @Nullable
  public com.jallelio.database.model.Failure getModel() {
    return mModel;
  }

  @NonNull
  public static FailureListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FailureListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FailureListItemV2Binding>inflateInternal(inflater, R.layout.failure_list_item_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FailureListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FailureListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the row has no parent, and the caller attaches
    // getRoot itself.
    return ViewDataBinding.<FailureListItemV2Binding>inflateInternal(inflater, R.layout.failure_list_item_v2, null, false, component);
  }

  public static FailureListItemV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FailureListItemV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FailureListItemV2Binding)bind(component, view, R.layout.failure_list_item_v2);
  }
}
