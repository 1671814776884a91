/*
 * Holds the six views of a request list tab as public final fields, plus the placeholder string,
 * and gives the static ways to get a binding. The inflate overloads end in inflateInternal with
 * R.layout.request_list_container_fragment. The bind overloads wrap a view that is already
 * inflated. Overloads without a component pass DataBindingUtil's default component. The fields are
 * set once in the constructor and never reassigned.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jallelio.activity.R;

/**
 * Binding for request_list_container_fragment: one tab of the request list, with its filters bar,
 * the list and the placeholder whose text is the placeholder variable.
 */
public abstract class RequestListContainerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final LinearLayout openedFailuresFiltersBar;

  @NonNull
  public final TextView openedFailuresFiltersBarText;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The root LinearLayout of the layout; the subclass passes slot 0 of mapBindings here.
   */
  @NonNull
  public final LinearLayout tab;

  /**
   * Read back by getPlaceholder. Only the subclass's setPlaceholder writes it.
   */
  @Bindable
  protected String mPlaceholder;

  /**
   * Arguments follow the field names in alphabetical order, not slot order. The subclass must pass
   * them the same way, because swapping two views of the same type would still compile but store
   * the wrong view in each field.
   */
  protected RequestListContainerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView myRecyclerView, LinearLayout openedFailuresFiltersBar,
      TextView openedFailuresFiltersBarText, LinearLayout placeholderLayout,
      SwipeRefreshLayout swipeRefreshLayout, LinearLayout tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myRecyclerView = myRecyclerView;
    this.openedFailuresFiltersBar = openedFailuresFiltersBar;
    this.openedFailuresFiltersBarText = openedFailuresFiltersBarText;
    this.placeholderLayout = placeholderLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tab = tab;
  }

  /**
   * Implementations store the string, mark it dirty and schedule a rebind, so the text changes on
   * a later pass.
   */
  public abstract void setPlaceholder(@Nullable String placeholder);

  @Nullable
  public String getPlaceholder() {
    return mPlaceholder;
  }

  @NonNull
  public static RequestListContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RequestListContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RequestListContainerFragmentBinding>inflateInternal(inflater, R.layout.request_list_container_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RequestListContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RequestListContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches getRoot itself.
    return ViewDataBinding.<RequestListContainerFragmentBinding>inflateInternal(inflater, R.layout.request_list_container_fragment, null, false, component);
  }

  public static RequestListContainerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequestListContainerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RequestListContainerFragmentBinding)bind(component, view, R.layout.request_list_container_fragment);
  }
}
