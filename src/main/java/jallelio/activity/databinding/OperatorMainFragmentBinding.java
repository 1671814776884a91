/*
 * Declares the six views and the bindable Operator model of the operator main fragment layout,
 * with static ways to inflate it or bind an inflated view. Each overload without a component
 * argument looks up the default component from DataBindingUtil and delegates to its deprecated
 * counterpart. That counterpart passes the operator_main_fragment layout id to ViewDataBinding and
 * casts the result to this type. A subclass must find the views, hand them to the constructor and
 * implement setModel.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

public abstract class OperatorMainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonAddNfcConfirm;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final android.widget.TextView tvOpEmail;
    @NonNull
    public final android.widget.TextView tvOpEmailTitle;
    @NonNull
    public final android.widget.TextView tvOpName;
    @NonNull
    public final android.widget.TextView tvOpNameTitle;
    /**
     * Set through setModel in a subclass; getModel returns null until then.
     */
    @Bindable
    protected com.jallelio.database.model.Operator mModel;

    /**
     * Views arrive already looked up; the base class uses the local field count to size its field
     * listeners.
     */
    protected OperatorMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonAddNfcConfirm
        , android.widget.FrameLayout fragmentContainer
        , android.widget.TextView tvOpEmail
        , android.widget.TextView tvOpEmailTitle
        , android.widget.TextView tvOpName
        , android.widget.TextView tvOpNameTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAddNfcConfirm = buttonAddNfcConfirm;
        this.fragmentContainer = fragmentContainer;
        this.tvOpEmail = tvOpEmail;
        this.tvOpEmailTitle = tvOpEmailTitle;
        this.tvOpName = tvOpName;
        this.tvOpNameTitle = tvOpNameTitle;
    }
    /**
     * Implementations store the operator and schedule a rebind of the views that depend on it.
     */
    public abstract void setModel(@Nullable com.jallelio.database.model.Operator Model);
    @Nullable
    public com.jallelio.database.model.Operator getModel() {
        return mModel;
    }
    @NonNull
    public static OperatorMainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperatorMainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates operator_main_fragment into root, attaching only if attachToRoot is true.
        return (OperatorMainFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.operator_main_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OperatorMainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperatorMainFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached with no parent; the caller must add the root view itself.
        return (OperatorMainFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.operator_main_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static OperatorMainFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperatorMainFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Builds or returns the binding for a view already inflated from operator_main_fragment
        // and casts it to this type.
        return (OperatorMainFragmentBinding)bind(bindingComponent, view, R.layout.operator_main_fragment);
    }
}
