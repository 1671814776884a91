/*
 * Declares the views and the bindable Operator model of the operator list item layout, with static
 * inflate and bind entry points. Overloads without a component argument fetch the default from
 * DataBindingUtil and delegate to their deprecated counterparts, which go through ViewDataBinding
 * with the operator_list_item layout id and cast the result. A subclass supplies setModel and the
 * view lookup.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

public abstract class OperatorListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView hasNfc;
    @NonNull
    public final android.widget.TextView tvOpEmail;
    @NonNull
    public final android.widget.TextView tvOpName;
    /**
     * Holds the last operator passed to setModel; getModel returns it, or null if none was set.
     */
    @Bindable
    protected com.jallelio.database.model.Operator mModel;

    /**
     * Receives the three looked-up views from the subclass together with its observed-field count.
     */
    protected OperatorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView hasNfc
        , android.widget.TextView tvOpEmail
        , android.widget.TextView tvOpName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hasNfc = hasNfc;
        this.tvOpEmail = tvOpEmail;
        this.tvOpName = tvOpName;
    }
    public abstract void setModel(@Nullable com.jallelio.database.model.Operator Model);
    @Nullable
    public com.jallelio.database.model.Operator getModel() {
        return mModel;
    }
    @NonNull
    public static OperatorListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperatorListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates operator_list_item into root, attaching only when attachToRoot is true.
        return (OperatorListItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.operator_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OperatorListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperatorListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching; the caller places the returned root.
        return (OperatorListItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.operator_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static OperatorListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperatorListItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from operator_list_item rather than inflating anew.
        return (OperatorListItemBinding)bind(bindingComponent, view, R.layout.operator_list_item);
    }
}
