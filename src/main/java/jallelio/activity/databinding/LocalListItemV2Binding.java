/*
 * Declares the view handles and the model slot for the local_list_item_v2 layout, plus static
 * factories that inflate that layout or bind to it. Callers get an instance through inflate or
 * bind, then give it a Local through setModel. A subclass implements setModel to store mModel and
 * schedule a rebind. The four public view fields are fixed at construction and can be used
 * directly.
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

import com.jallelio.database.model.Local;

import jallelio.activity.R;

public abstract class LocalListItemV2Binding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLocalType;
    @NonNull
    public final TextView tvLocalCode;
    @NonNull
    public final TextView tvLocalName;
    @NonNull
    public final TextView tvLocalObservation;

    /**
     * Holds the last Local passed to setModel; it stays null until then, and getModel returns it
     * unchanged.
     */
    @Bindable
    protected Local mModel;

    /**
     * The views are positional, so a subclass must pass them in this exact order; swapping the
     * three TextViews would still compile but attach the wrong view to each field.
     */
    protected LocalListItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivLocalType, TextView tvLocalCode, TextView tvLocalName,
        TextView tvLocalObservation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLocalType = ivLocalType;
        this.tvLocalCode = tvLocalCode;
        this.tvLocalName = tvLocalName;
        this.tvLocalObservation = tvLocalObservation;
    }
    public abstract void setModel(@Nullable Local model);
    @Nullable
    public Local getModel() {
        return mModel;
    }

    @NonNull
    public static LocalListItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. The four-argument overload then inflates
        // R.layout.local_list_item_v2, with root as the parent only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocalListItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocalListItemV2Binding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.local_list_item_v2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocalListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocalListItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy.
        return (LocalListItemV2Binding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.local_list_item_v2, null, false, bindingComponent);
    }
    public static LocalListItemV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocalListItemV2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from local_list_item_v2; the cast relies on the binding
        // found for that layout id being of this type.
        return (LocalListItemV2Binding)bind(bindingComponent, view, R.layout.local_list_item_v2);
    }
}
