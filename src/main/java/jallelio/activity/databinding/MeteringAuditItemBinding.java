/*
 * Declares the view handles and the MeteringRegistryModelView slot for the metering_audit_item
 * layout, with static factories that inflate that layout or bind an existing view of it. The ten
 * final view fields cover an alert container with its label, and a photo section with an add
 * button and a StaticGridView. The rest are the last value text, an options icon, an observation
 * input with its layout, and a RadioGroup. A subclass implements setMv to store the model view in
 * mMv and schedule a rebind, and getMv reads that field back.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.ui.customview.StaticGridView;
import com.jallelio.ui.modelview.MeteringRegistryModelView;

import jallelio.activity.R;

public abstract class MeteringAuditItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout alert;
    @NonNull
    public final TextView alertLabel;
    @NonNull
    public final Button btnAddPhotos;
    @NonNull
    public final StaticGridView gridview;
    @NonNull
    public final TextView lastValue;
    @NonNull
    public final ImageView menuOptions;
    @NonNull
    public final TextInputLayout observationLayout;
    @NonNull
    public final TextInputEditText observations;
    @NonNull
    public final LinearLayout photosLayout;
    @NonNull
    public final RadioGroup segmented;

    /**
     * Null until setMv runs; the subclass writes it and getMv returns it unchanged.
     */
    @Bindable
    protected MeteringRegistryModelView mMv;

    /**
     * The ten views are positional, so a subclass must pass them in this order. Mixing up two
     * views of one type, such as alert and photosLayout, would still compile but attach the wrong
     * view.
     */
    protected MeteringAuditItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout alert, TextView alertLabel, Button btnAddPhotos, StaticGridView gridview,
        TextView lastValue, ImageView menuOptions, TextInputLayout observationLayout,
        TextInputEditText observations, LinearLayout photosLayout, RadioGroup segmented) {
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
        this.segmented = segmented;
    }
    public abstract void setMv(@Nullable MeteringRegistryModelView mv);
    @Nullable
    public MeteringRegistryModelView getMv() {
        return mMv;
    }

    @NonNull
    public static MeteringAuditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; root supplies layout parameters and
        // becomes the parent only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeteringAuditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MeteringAuditItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.metering_audit_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MeteringAuditItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MeteringAuditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the row's root view is returned unattached and the caller
        // must place it.
        return (MeteringAuditItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.metering_audit_item, null, false, bindingComponent);
    }
    public static MeteringAuditItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MeteringAuditItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from metering_audit_item; the cast assumes the binding for
        // that layout id is of this type.
        return (MeteringAuditItemBinding)bind(bindingComponent, view, R.layout.metering_audit_item);
    }
}
