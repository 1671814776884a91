/*
 * Holds typed references to the client_list_item layout's image view and two text views, plus the
 * Client currently shown in them. The static inflate and bind factories resolve views against
 * R.layout.client_list_item through ViewDataBinding. Storing a model and refreshing the views is
 * left to the setModel of a subclass such as ClientListItemBindingImpl.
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

import com.jallelio.database.model.Client;

import jallelio.activity.R;

public abstract class ClientListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLocalType;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvLocalName;

  @Bindable
  protected Client mModel;

  protected ClientListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLocalType, TextView tvLocalCode, TextView tvLocalName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLocalType = ivLocalType;
    this.tvLocalCode = tvLocalCode;
    this.tvLocalName = tvLocalName;
  }

  public abstract void setModel(@Nullable Client model);

  @Nullable
  public Client getModel() {
    return mModel;
  }

  @NonNull
  public static ClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ClientListItemBinding>inflateInternal(inflater, R.layout.client_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent and unattached, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ClientListItemBinding>inflateInternal(inflater, R.layout.client_list_item, null, false, bindingComponent);
  }

  public static ClientListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClientListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on view being the root of a client_list_item layout.
    return (ClientListItemBinding)bind(bindingComponent, view, R.layout.client_list_item);
  }
}
