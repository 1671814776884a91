/*
 * Declares the view fields and the bindable model of the metering text item layout, plus static
 * ways to inflate that layout or bind an already inflated view. A subclass finds the views and
 * passes them to the constructor, then implements setMv to store the model and schedule a rebind.
 * Each factory overload without a component argument fetches the default component from
 * DataBindingUtil and delegates to its deprecated overload that takes one. Those overloads go
 * through ViewDataBinding with the metering_text_item layout id and cast the result to this type.
 */
package jallelio.activity.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jallelio.ui.modelview.MeteringRegistryModelView;

import jallelio.activity.R;

public abstract class MeteringTextItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout alert;
    @NonNull
    public final android.widget.TextView alertLabel;
    @NonNull
    public final android.widget.Button btnAddPhotos;
    @NonNull
    public final com.jallelio.ui.customview.StaticGridView gridview;
    @NonNull
    public final android.widget.TextView lastValue;
    @NonNull
    public final android.widget.ImageView menuOptions;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout observationLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText observations;
    @NonNull
    public final android.widget.LinearLayout photosLayout;
    @NonNull
    public final android.widget.EditText value;
    /**
     * Written by setMv in the subclass and read back by getMv; stays null until a model is set.
     */
    @Bindable
    protected MeteringRegistryModelView mMv;

    /**
     * The subclass passes the views it looked up, plus its count of observed local fields, which
     * the base class uses to size its field listeners.
     */
    protected MeteringTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout alert
        , android.widget.TextView alertLabel
        , android.widget.Button btnAddPhotos
        , com.jallelio.ui.customview.StaticGridView gridview
        , android.widget.TextView lastValue
        , android.widget.ImageView menuOptions
        , com.google.android.material.textfield.TextInputLayout observationLayout
        , com.google.android.material.textfield.TextInputEditText observations
        , android.widget.LinearLayout photosLayout
        , android.widget.EditText value
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alert = alert;
        this.alertLabel = alertLabel;
        this.btnAddPhotos = btnAddPhotos;
        this.gridview = gridview;
        this.lastValue = lastValue;
        this.menuOptions = menuOptions;
        this.observationLayout = observationLayout;
        this.observations = observations;
        this.photosLayout = photosLayout;
        this.value = value;
    }
    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setMv(@Nullable MeteringRegistryModelView Mv);
    @Nullable
    public MeteringRegistryModelView getMv() {
        return mMv;
    }
    @NonNull
    public static MeteringTextItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the process-wide default binding component and delegates to the overload that
        // takes one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeteringTextItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates metering_text_item under root, attaching only if attachToRoot is true, and
        // casts the binding created for that layout.
        return (MeteringTextItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.metering_text_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MeteringTextItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeteringTextItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the returned root view
        // itself.
        return (MeteringTextItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.metering_text_item, null, false, bindingComponent);
    }
    @NonNull
    public static MeteringTextItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeteringTextItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from metering_text_item instead of inflating a new one.
        return (MeteringTextItemBinding)bind(bindingComponent, view, R.layout.metering_text_item);
    }
}
