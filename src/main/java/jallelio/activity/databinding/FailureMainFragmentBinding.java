/*
 * Gives typed access to the views of the failure_main_fragment layout and holds two bindable
 * variables, a Failure model and an Event. The static inflate and bind methods both go through
 * ViewDataBinding, which picks the concrete subclass for this layout and passes it the views. The
 * caller then sets the variables. The subclass writes them into mModel and mEvent and decides
 * which of them schedule a rebind. Each view field is assigned once in the constructor, so a
 * binding stays tied to the one view tree it was created for.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.Event;
import com.jallelio.database.model.Failure;

import jallelio.activity.R;

/**
 * The abstract base leaves setModel and setEvent to the subclass, which also does the actual
 * binding pass. Callers should hold this type rather than the implementation.
 */
public abstract class FailureMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout confirmedTag;

  @NonNull
  public final LinearLayout externalTag;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView insideImageview;

  @NonNull
  public final LinearLayout llFailureEndVisit;

  @NonNull
  public final LinearLayout llFailureExitFailure;

  @NonNull
  public final LinearLayout llFailureJoinFailure;

  @NonNull
  public final LinearLayout llFailureMainAddElement;

  @NonNull
  public final LinearLayout llFailureMainApprove;

  @NonNull
  public final LinearLayout llFailureMainApproveAndStart;

  @NonNull
  public final LinearLayout llFailureMainElementTasks;

  @NonNull
  public final LinearLayout llFailureMainFiles;

  @NonNull
  public final LinearLayout llFailureMainMessages;

  @NonNull
  public final LinearLayout llFailureMainMoreDetails;

  @NonNull
  public final LinearLayout llFailureMainObservation;

  @NonNull
  public final LinearLayout llFailureMainOtherCosts;

  @NonNull
  public final LinearLayout llFailureMainRequests;

  @NonNull
  public final LinearLayout llFailureMainResponsibles;

  @NonNull
  public final LinearLayout llFailureMainResumeFailure;

  @NonNull
  public final LinearLayout llFailureMainStartFailure;

  @NonNull
  public final LinearLayout llFailureMainStopFailure;

  @NonNull
  public final LinearLayout llFailurePauseVisit;

  @NonNull
  public final LinearLayout llFailureSendReport;

  @NonNull
  public final LinearLayout llFailureStartVisit;

  @NonNull
  public final LinearLayout llFailureUncomplete;

  @NonNull
  public final LinearLayout llFailureUndoComplete;

  @NonNull
  public final LinearLayout llFailureUnpauseVisit;

  @NonNull
  public final LinearLayout llMoreEvents;

  @NonNull
  public final LinearLayout llObservations;

  @NonNull
  public final LinearLayout llSignature;

  @NonNull
  public final LinearLayout loadingPlaceholder;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout myRectangleView;

  @NonNull
  public final ImageView offlineIndicator;

  @NonNull
  public final ImageView signedIndicator;

  @NonNull
  public final ProgressBar slaBar;

  @NonNull
  public final LinearLayout slaLayout;

  @NonNull
  public final TextView startVisitText;

  @NonNull
  public final LinearLayout supplierTag;

  @NonNull
  public final TextView tvFailureDescription;

  @NonNull
  public final TextView tvFailureId;

  @NonNull
  public final TextView tvFailureListItemPriorityColor;

  @NonNull
  public final TextView tvFailureListItemResponsibleLabel;

  @NonNull
  public final TextView tvFailureMainClient;

  @NonNull
  public final TextView tvFailureMainDate;

  @NonNull
  public final TextView tvFailureMainElementTasks;

  @NonNull
  public final TextView tvFailureMainLocal;

  @NonNull
  public final TextView tvFailureMainLocalCode;

  @NonNull
  public final TextView tvFailureMainLocalObservations;

  @NonNull
  public final TextView tvFailureMainMessages;

  @NonNull
  public final TextView tvFailureMainPriority;

  @NonNull
  public final TextView tvFailureMainPriorityColor;

  @NonNull
  public final TextView tvFailureMainResponsible;

  @NonNull
  public final TextView tvFailureMainState;

  @NonNull
  public final TextView tvFailureMainStateColor;

  @NonNull
  public final TextView tvFailureTypeName;

  @NonNull
  public final TextView tvSupplierDescription;

  @NonNull
  public final LinearLayout workDates;

  @NonNull
  public final LinearLayout workInfo;

  @NonNull
  public final ImageView workTypeIcon;

  /**
   * Holds the Failure last passed to setModel. The subclass reads it during its binding pass to
   * fill the text, visibility and progress of the views.
   */
  @Bindable
  protected Failure mModel;

  /**
   * Holds the Event last passed to setEvent and is returned by getEvent.
   */
  @Bindable
  protected Event mEvent;

  /**
   * The view parameters arrive in the same order as the fields are declared. The subclass casts
   * each one out of its bindings array. Two arguments of the same view type can be swapped without
   * a compile error, and then two fields point at each other's views.
   */
  protected FailureMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout confirmedTag, LinearLayout externalTag, FrameLayout fragmentContainer,
      ImageView insideImageview, LinearLayout llFailureEndVisit, LinearLayout llFailureExitFailure,
      LinearLayout llFailureJoinFailure, LinearLayout llFailureMainAddElement,
      LinearLayout llFailureMainApprove, LinearLayout llFailureMainApproveAndStart,
      LinearLayout llFailureMainElementTasks, LinearLayout llFailureMainFiles,
      LinearLayout llFailureMainMessages, LinearLayout llFailureMainMoreDetails,
      LinearLayout llFailureMainObservation, LinearLayout llFailureMainOtherCosts,
      LinearLayout llFailureMainRequests, LinearLayout llFailureMainResponsibles,
      LinearLayout llFailureMainResumeFailure, LinearLayout llFailureMainStartFailure,
      LinearLayout llFailureMainStopFailure, LinearLayout llFailurePauseVisit,
      LinearLayout llFailureSendReport, LinearLayout llFailureStartVisit,
      LinearLayout llFailureUncomplete, LinearLayout llFailureUndoComplete,
      LinearLayout llFailureUnpauseVisit, LinearLayout llMoreEvents, LinearLayout llObservations,
      LinearLayout llSignature, LinearLayout loadingPlaceholder, ImageView locationIcon,
      LinearLayout locationLayout, LinearLayout myRectangleView, ImageView offlineIndicator,
      ImageView signedIndicator, ProgressBar slaBar, LinearLayout slaLayout,
      TextView startVisitText, LinearLayout supplierTag, TextView tvFailureDescription,
      TextView tvFailureId, TextView tvFailureListItemPriorityColor,
      TextView tvFailureListItemResponsibleLabel, TextView tvFailureMainClient,
      TextView tvFailureMainDate, TextView tvFailureMainElementTasks, TextView tvFailureMainLocal,
      TextView tvFailureMainLocalCode, TextView tvFailureMainLocalObservations,
      TextView tvFailureMainMessages, TextView tvFailureMainPriority,
      TextView tvFailureMainPriorityColor, TextView tvFailureMainResponsible,
      TextView tvFailureMainState, TextView tvFailureMainStateColor, TextView tvFailureTypeName,
      TextView tvSupplierDescription, LinearLayout workDates, LinearLayout workInfo,
      ImageView workTypeIcon) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. The shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmedTag = confirmedTag;
    this.externalTag = externalTag;
    this.fragmentContainer = fragmentContainer;
    this.insideImageview = insideImageview;
    this.llFailureEndVisit = llFailureEndVisit;
    this.llFailureExitFailure = llFailureExitFailure;
    this.llFailureJoinFailure = llFailureJoinFailure;
    this.llFailureMainAddElement = llFailureMainAddElement;
    this.llFailureMainApprove = llFailureMainApprove;
    this.llFailureMainApproveAndStart = llFailureMainApproveAndStart;
    this.llFailureMainElementTasks = llFailureMainElementTasks;
    this.llFailureMainFiles = llFailureMainFiles;
    this.llFailureMainMessages = llFailureMainMessages;
    this.llFailureMainMoreDetails = llFailureMainMoreDetails;
    this.llFailureMainObservation = llFailureMainObservation;
    this.llFailureMainOtherCosts = llFailureMainOtherCosts;
    this.llFailureMainRequests = llFailureMainRequests;
    this.llFailureMainResponsibles = llFailureMainResponsibles;
    this.llFailureMainResumeFailure = llFailureMainResumeFailure;
    this.llFailureMainStartFailure = llFailureMainStartFailure;
    this.llFailureMainStopFailure = llFailureMainStopFailure;
    this.llFailurePauseVisit = llFailurePauseVisit;
    this.llFailureSendReport = llFailureSendReport;
    this.llFailureStartVisit = llFailureStartVisit;
    this.llFailureUncomplete = llFailureUncomplete;
    this.llFailureUndoComplete = llFailureUndoComplete;
    this.llFailureUnpauseVisit = llFailureUnpauseVisit;
    this.llMoreEvents = llMoreEvents;
    this.llObservations = llObservations;
    this.llSignature = llSignature;
    this.loadingPlaceholder = loadingPlaceholder;
    this.locationIcon = locationIcon;
    this.locationLayout = locationLayout;
    this.myRectangleView = myRectangleView;
    this.offlineIndicator = offlineIndicator;
    this.signedIndicator = signedIndicator;
    this.slaBar = slaBar;
    this.slaLayout = slaLayout;
    this.startVisitText = startVisitText;
    this.supplierTag = supplierTag;
    this.tvFailureDescription = tvFailureDescription;
    this.tvFailureId = tvFailureId;
    this.tvFailureListItemPriorityColor = tvFailureListItemPriorityColor;
    this.tvFailureListItemResponsibleLabel = tvFailureListItemResponsibleLabel;
    this.tvFailureMainClient = tvFailureMainClient;
    this.tvFailureMainDate = tvFailureMainDate;
    this.tvFailureMainElementTasks = tvFailureMainElementTasks;
    this.tvFailureMainLocal = tvFailureMainLocal;
    this.tvFailureMainLocalCode = tvFailureMainLocalCode;
    this.tvFailureMainLocalObservations = tvFailureMainLocalObservations;
    this.tvFailureMainMessages = tvFailureMainMessages;
    this.tvFailureMainPriority = tvFailureMainPriority;
    this.tvFailureMainPriorityColor = tvFailureMainPriorityColor;
    this.tvFailureMainResponsible = tvFailureMainResponsible;
    this.tvFailureMainState = tvFailureMainState;
    this.tvFailureMainStateColor = tvFailureMainStateColor;
    this.tvFailureTypeName = tvFailureTypeName;
    this.tvSupplierDescription = tvSupplierDescription;
    this.workDates = workDates;
    this.workInfo = workInfo;
    this.workTypeIcon = workTypeIcon;
  }

  /**
   * Implementations store the model in mModel. The shown one also marks the binding dirty and
   * requests a rebind, so the views catch up on the next pass.
   */
  public abstract void setModel(@Nullable Failure model);

  /**
   * Returns null until setModel has been called with a non-null value.
   */
  @Nullable
  public Failure getModel() {
    return mModel;
  }

  /**
   * Implementations store the event in mEvent for getEvent.
   */
  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. root supplies layout parameters
   * for the inflated root, and attachToRoot decides whether the new view is also added to root.
   */
  @NonNull
  public static FailureMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FailureMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.failure_main_fragment and returns the binding for that
    // layout, typed here as this class.
    return ViewDataBinding.<FailureMainFragmentBinding>inflateInternal(inflater, R.layout.failure_main_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. Layout attributes on the layout's root element then have no parent to
   * apply to, and the caller must attach the returned root view itself.
   */
  @NonNull
  public static FailureMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FailureMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the inflated tree is not added to any parent.
    return ViewDataBinding.<FailureMainFragmentBinding>inflateInternal(inflater, R.layout.failure_main_fragment, null, false, component);
  }

  /**
   * view must be the root of a tree already inflated from failure_main_fragment. Binding any other
   * view does not yield this binding type.
   */
  public static FailureMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FailureMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding class from the layout id. The cast assumes that id
    // maps to a subclass of this type.
    return (FailureMainFragmentBinding)bind(component, view, R.layout.failure_main_fragment);
  }
}
