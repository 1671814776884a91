/*
 * Holds a reference to every view of the element main fragment layout and the bound Element model,
 * which ElementMainFragmentBindingImpl pushes into those views from its setModel and binding pass.
 * The constructor receives views already located and only stores them. Callers get an instance
 * through inflate, which builds the tree from R.layout.element_main_fragment, or through bind,
 * which wraps a tree that already exists. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, and those make the library
 * calls.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.Element;
import com.jallelio.ui.customview.SquareImageView;

import jallelio.activity.R;

public abstract class ElementMainFragmentBinding extends ViewDataBinding {
  /**
   * Each view reference is assigned once in the constructor and cannot be reassigned, so callers
   * reach views through these public fields instead of findViewById.
   */
  @NonNull
  public final TextView buildingAddress;

  @NonNull
  public final TextView buildingObservation;

  @NonNull
  public final TextView buildingSchedule;

  /**
   * In ElementMainFragmentBindingImpl this is VISIBLE when model.isExternal() is true and GONE
   * otherwise.
   */
  @NonNull
  public final LinearLayout externalTag;

  /**
   * Shown only when model.isLocalExternal() is true.
   */
  @NonNull
  public final LinearLayout externalTagLocal;

  /**
   * Filled from slot 0 of the mapped views, the layout's root view.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Button goToAddress;

  @NonNull
  public final TextView housekeeperAssetStatus;

  @NonNull
  public final TextView housekeeperAssetStatusObservation;

  @NonNull
  public final ImageView insideImageview;

  @NonNull
  public final LinearLayout llElementCalendar;

  @NonNull
  public final LinearLayout llElementMainBack;

  @NonNull
  public final LinearLayout llElementMainCorrective;

  @NonNull
  public final LinearLayout llElementMainFiles;

  @NonNull
  public final LinearLayout llElementMainInfo;

  @NonNull
  public final LinearLayout llElementMainRegistry;

  @NonNull
  public final LinearLayout llElementMainScheduled;

  @NonNull
  public final LinearLayout llElementMainShowSameLocalElements;

  @NonNull
  public final LinearLayout llElementMainTasks;

  @NonNull
  public final LinearLayout llMainOtherCosts;

  /**
   * Shown only when model.haveProfilePicture() is true.
   */
  @NonNull
  public final LinearLayout llProfilePicture;

  @NonNull
  public final LinearLayout loadingPlaceholder;

  @NonNull
  public final LinearLayout locationButton;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final SquareImageView profilePicture;

  @NonNull
  public final TextView tvElementMainBuilding;

  @NonNull
  public final TextView tvElementMainCategoryFullCode;

  @NonNull
  public final TextView tvElementMainCategoryName;

  @NonNull
  public final TextView tvElementMainClient;

  @NonNull
  public final TextView tvElementMainCode;

  /**
   * Receives the failures label and a leading icon that turns to the red variant when
   * model.hasFailures() is true.
   */
  @NonNull
  public final TextView tvElementMainCorrectiveText;

  @NonNull
  public final TextView tvElementMainElementId;

  @NonNull
  public final TextView tvElementMainLocalCode;

  /**
   * Visible only while model.showObservation() is true, whatever text it holds.
   */
  @NonNull
  public final TextView tvElementMainLocalObservation;

  @NonNull
  public final TextView tvElementMainObservation;

  /**
   * Its icon switches to the blue scheduled drawable when model.hasTasks() is true.
   */
  @NonNull
  public final TextView tvElementMainScheduledTodoTasks;

  @NonNull
  public final TextView tvElementType;

  /**
   * Follows the opposite rule to the other views: GONE when model.isLocal() is true, VISIBLE
   * otherwise, including when no model is set.
   */
  @NonNull
  public final LinearLayout workInfo;

  @Bindable
  protected Element mModel;

  /**
   * The local field count tells the base class how many observable slots to track;
   * ElementMainFragmentBindingImpl passes 0.
   */
  protected ElementMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buildingAddress, TextView buildingObservation, TextView buildingSchedule,
      LinearLayout externalTag, LinearLayout externalTagLocal, FrameLayout fragmentContainer,
      Button goToAddress, TextView housekeeperAssetStatus,
      TextView housekeeperAssetStatusObservation, ImageView insideImageview,
      LinearLayout llElementCalendar, LinearLayout llElementMainBack,
      LinearLayout llElementMainCorrective, LinearLayout llElementMainFiles,
      LinearLayout llElementMainInfo, LinearLayout llElementMainRegistry,
      LinearLayout llElementMainScheduled, LinearLayout llElementMainShowSameLocalElements,
      LinearLayout llElementMainTasks, LinearLayout llMainOtherCosts, LinearLayout llProfilePicture,
      LinearLayout loadingPlaceholder, LinearLayout locationButton, ImageView locationIcon,
      SquareImageView profilePicture, TextView tvElementMainBuilding,
      TextView tvElementMainCategoryFullCode, TextView tvElementMainCategoryName,
      TextView tvElementMainClient, TextView tvElementMainCode,
      TextView tvElementMainCorrectiveText, TextView tvElementMainElementId,
      TextView tvElementMainLocalCode, TextView tvElementMainLocalObservation,
      TextView tvElementMainObservation, TextView tvElementMainScheduledTodoTasks,
      TextView tvElementType, LinearLayout workInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buildingAddress = buildingAddress;
    this.buildingObservation = buildingObservation;
    this.buildingSchedule = buildingSchedule;
    this.externalTag = externalTag;
    this.externalTagLocal = externalTagLocal;
    this.fragmentContainer = fragmentContainer;
    this.goToAddress = goToAddress;
    this.housekeeperAssetStatus = housekeeperAssetStatus;
    this.housekeeperAssetStatusObservation = housekeeperAssetStatusObservation;
    this.insideImageview = insideImageview;
    this.llElementCalendar = llElementCalendar;
    this.llElementMainBack = llElementMainBack;
    this.llElementMainCorrective = llElementMainCorrective;
    this.llElementMainFiles = llElementMainFiles;
    this.llElementMainInfo = llElementMainInfo;
    this.llElementMainRegistry = llElementMainRegistry;
    this.llElementMainScheduled = llElementMainScheduled;
    this.llElementMainShowSameLocalElements = llElementMainShowSameLocalElements;
    this.llElementMainTasks = llElementMainTasks;
    this.llMainOtherCosts = llMainOtherCosts;
    this.llProfilePicture = llProfilePicture;
    this.loadingPlaceholder = loadingPlaceholder;
    this.locationButton = locationButton;
    this.locationIcon = locationIcon;
    this.profilePicture = profilePicture;
    this.tvElementMainBuilding = tvElementMainBuilding;
    this.tvElementMainCategoryFullCode = tvElementMainCategoryFullCode;
    this.tvElementMainCategoryName = tvElementMainCategoryName;
    this.tvElementMainClient = tvElementMainClient;
    this.tvElementMainCode = tvElementMainCode;
    this.tvElementMainCorrectiveText = tvElementMainCorrectiveText;
    this.tvElementMainElementId = tvElementMainElementId;
    this.tvElementMainLocalCode = tvElementMainLocalCode;
    this.tvElementMainLocalObservation = tvElementMainLocalObservation;
    this.tvElementMainObservation = tvElementMainObservation;
    this.tvElementMainScheduledTodoTasks = tvElementMainScheduledTodoTasks;
    this.tvElementType = tvElementType;
    this.workInfo = workInfo;
  }

  /**
   * Implementations store the model and schedule a rebind, so views change on the next binding
   * pass, not inside this call.
   */
  public abstract void setModel(@Nullable Element model);

  @Nullable
  public Element getModel() {
    // Returns the stored reference. Changes made inside the Element reach the views only after
    // setModel or invalidateAll schedules another pass.
    return mModel;
  }

  @NonNull
  public static ElementMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to that parent, as
    // with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it, typed
    // through the explicit type argument.
    return ViewDataBinding.<ElementMainFragmentBinding>inflateInternal(inflater, R.layout.element_main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ElementMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout_ attributes are not applied until
    // the caller adds the view to a container.
    return ViewDataBinding.<ElementMainFragmentBinding>inflateInternal(inflater, R.layout.element_main_fragment, null, false, component);
  }

  public static ElementMainFragmentBinding bind(@NonNull View view) {
    // The view must be the root of an element_main_fragment tree; the layout id passed on below is
    // what selects the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ElementMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (ElementMainFragmentBinding)bind(component, view, R.layout.element_main_fragment);
  }
}
