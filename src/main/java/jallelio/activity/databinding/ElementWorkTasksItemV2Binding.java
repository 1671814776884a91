/*
 * Declares typed references to the views of the element_work_tasks_item_v2 layout and two bindable
 * variables: an ElementRegistry model and an ElementWorkTasksFragment. It also offers static
 * factories that inflate that layout or attach to an existing view. Each overload without a
 * component fetches DataBindingUtil's default component and forwards to the overload that takes
 * one. That overload passes the layout id to ViewDataBinding, so the library chooses the concrete
 * subclass. Subclasses implement both setters, and the two getters just return the stored fields.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.ElementRegistry;
import com.jallelio.ui.fragment.element.ElementWorkTasksFragment;

import jallelio.activity.R;

public abstract class ElementWorkTasksItemV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRegisterTask;

  @NonNull
  public final TextView maintenanceProcedureId;

  @NonNull
  public final LinearLayout myRectangleView;

  @NonNull
  public final RelativeLayout rlRegisterTask;

  @NonNull
  public final TextView tvElementWorkTasksEstimatedTime;

  @NonNull
  public final TextView tvElementWorkTasksMaintenanceId;

  @NonNull
  public final TextView tvElementWorkTasksRegistryId;

  @NonNull
  public final TextView tvElementWorkTasksStatus;

  @NonNull
  public final TextView tvElementWorkTasksTask;

  @NonNull
  public final TextView tvElementWorkTasksTechnicalSkill;

  @NonNull
  public final TextView tvElementWorkTasksType;

  @NonNull
  public final TextView tvUnit;

  /**
   * Registry entry that fills this row. It is null until setModel stores one.
   */
  @Bindable
  protected ElementRegistry mModel;

  /**
   * Second bindable variable, held apart from the model. Either one can be null while the other is
   * set.
   */
  @Bindable
  protected ElementWorkTasksFragment mFragment;

  /**
   * Views arrive in alphabetical order of their field names. They are positional and most are
   * TextViews, so the subclass must keep this order: swapping two compiles but binds the wrong
   * view.
   */
  protected ElementWorkTasksItemV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llRegisterTask, TextView maintenanceProcedureId,
      LinearLayout myRectangleView, RelativeLayout rlRegisterTask,
      TextView tvElementWorkTasksEstimatedTime, TextView tvElementWorkTasksMaintenanceId,
      TextView tvElementWorkTasksRegistryId, TextView tvElementWorkTasksStatus,
      TextView tvElementWorkTasksTask, TextView tvElementWorkTasksTechnicalSkill,
      TextView tvElementWorkTasksType, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRegisterTask = llRegisterTask;
    this.maintenanceProcedureId = maintenanceProcedureId;
    this.myRectangleView = myRectangleView;
    this.rlRegisterTask = rlRegisterTask;
    this.tvElementWorkTasksEstimatedTime = tvElementWorkTasksEstimatedTime;
    this.tvElementWorkTasksMaintenanceId = tvElementWorkTasksMaintenanceId;
    this.tvElementWorkTasksRegistryId = tvElementWorkTasksRegistryId;
    this.tvElementWorkTasksStatus = tvElementWorkTasksStatus;
    this.tvElementWorkTasksTask = tvElementWorkTasksTask;
    this.tvElementWorkTasksTechnicalSkill = tvElementWorkTasksTechnicalSkill;
    this.tvElementWorkTasksType = tvElementWorkTasksType;
    this.tvUnit = tvUnit;
  }

  /**
   * The concrete binding decides how a new registry entry reaches the views.
   */
  public abstract void setModel(@Nullable ElementRegistry model);

  @Nullable
  public ElementRegistry getModel() {
    // Null before setModel is called, or after setModel(null).
    return mModel;
  }

  /**
   * Abstract like setModel, and the concrete binding decides what the fragment is used for.
   */
  public abstract void setFragment(@Nullable ElementWorkTasksFragment fragment);

  @Nullable
  public ElementWorkTasksFragment getFragment() {
    // Returns whatever the concrete setFragment last stored, or null.
    return mFragment;
  }

  @NonNull
  public static ElementWorkTasksItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this call matches the deprecated overload given
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * New usages should prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ElementWorkTasksItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters, and the caller adds the
    // returned root view.
    return ViewDataBinding.<ElementWorkTasksItemV2Binding>inflateInternal(inflater, R.layout.element_work_tasks_item_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ElementWorkTasksItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * New usages should prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ElementWorkTasksItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout parameters and is left
    // detached.
    return ViewDataBinding.<ElementWorkTasksItemV2Binding>inflateInternal(inflater, R.layout.element_work_tasks_item_v2, null, false, component);
  }

  @NonNull
  public static ElementWorkTasksItemV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated.
   * New usages should prefer {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ElementWorkTasksItemV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of an element_work_tasks_item_v2 layout, so that
    // the library returns this binding type.
    return (ElementWorkTasksItemV2Binding)bind(component, view, R.layout.element_work_tasks_item_v2);
  }
}
