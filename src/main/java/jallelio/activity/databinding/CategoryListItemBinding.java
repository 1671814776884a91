/*
 * Holds typed references to the category_list_item layout's image view and two text views, plus
 * the Category currently shown in them. The static inflate and bind factories resolve views
 * against R.layout.category_list_item through ViewDataBinding, and a subclass such as
 * CategoryListItemBindingImpl supplies setModel, which stores the model and schedules the views to
 * refresh.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.Category;

import jallelio.activity.R;

public abstract class CategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLocalType;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvLocalName;

  @Bindable
  protected Category mModel;

  protected CategoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLocalType, TextView tvLocalCode, TextView tvLocalName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLocalType = ivLocalType;
    this.tvLocalCode = tvLocalCode;
    this.tvLocalName = tvLocalName;
  }

  public abstract void setModel(@Nullable Category model);

  @Nullable
  public Category getModel() {
    return mModel;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<CategoryListItemBinding>inflateInternal(inflater, R.layout.category_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a container itself.
    return ViewDataBinding.<CategoryListItemBinding>inflateInternal(inflater, R.layout.category_list_item, null, false, bindingComponent);
  }

  public static CategoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on view being the root of a category_list_item layout.
    return (CategoryListItemBinding)bind(bindingComponent, view, R.layout.category_list_item);
  }
}
