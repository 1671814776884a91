/*
 * Declares twenty view handles and the Local model slot for the location_main_fragment layout,
 * with static factories that inflate that layout or bind an existing view of it. Each of the seven
 * text inputs is paired with its surrounding layout, for example tvLocName with tvLocNameTitle.
 * The other views are the typology spinner, two characteristics containers with a title, a save
 * button and the root FrameLayout. A subclass supplies setModel, which stores the Local in mModel
 * and schedules a rebind; getModel reads that field back.
 */
package jallelio.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.database.model.Local;

import jallelio.activity.R;

public abstract class LocationMainFragmentBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once in the constructor, so a binding keeps pointing
     * at the views it was built with for its whole life.
     */
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final LinearLayout containerCharacteristics;
    @NonNull
    public final LinearLayout containerCharacteristicsElements;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final TextView tvElCharacteristicsTitle;
    @NonNull
    public final TextInputEditText tvLocAddress;
    @NonNull
    public final TextInputLayout tvLocAddressTitle;
    @NonNull
    public final TextInputEditText tvLocCity;
    @NonNull
    public final TextInputLayout tvLocCityTitle;
    @NonNull
    public final TextInputEditText tvLocCode;
    @NonNull
    public final TextInputLayout tvLocCodeTitle;
    @NonNull
    public final TextInputEditText tvLocName;
    @NonNull
    public final TextInputLayout tvLocNameTitle;
    @NonNull
    public final TextInputEditText tvLocObservation;
    @NonNull
    public final TextInputLayout tvLocObservationTitle;
    @NonNull
    public final TextInputEditText tvLocPostalCode;
    @NonNull
    public final TextInputLayout tvLocPostalCodeTitle;
    @NonNull
    public final TextInputEditText tvLocTypology;
    @NonNull
    public final AppCompatSpinner tvLocTypologySpinner;
    @NonNull
    public final TextInputLayout tvLocTypologyTitle;

    /**
     * Stays null until setModel runs; the subclass writes it and getModel returns it unchanged.
     */
    @Bindable
    protected Local mModel;

    /**
     * Parameters are in name order, not layout order, so a subclass must pass each view in the
     * matching position. Swapping two views of the same type, such as two TextInputLayouts, would
     * still compile but attach the wrong view to a field.
     */
    protected LocationMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonSave, LinearLayout containerCharacteristics,
        LinearLayout containerCharacteristicsElements, FrameLayout fragmentContainer,
        TextView tvElCharacteristicsTitle, TextInputEditText tvLocAddress,
        TextInputLayout tvLocAddressTitle, TextInputEditText tvLocCity,
        TextInputLayout tvLocCityTitle, TextInputEditText tvLocCode, TextInputLayout tvLocCodeTitle,
        TextInputEditText tvLocName, TextInputLayout tvLocNameTitle,
        TextInputEditText tvLocObservation, TextInputLayout tvLocObservationTitle,
        TextInputEditText tvLocPostalCode, TextInputLayout tvLocPostalCodeTitle,
        TextInputEditText tvLocTypology, AppCompatSpinner tvLocTypologySpinner,
        TextInputLayout tvLocTypologyTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSave = buttonSave;
        this.containerCharacteristics = containerCharacteristics;
        this.containerCharacteristicsElements = containerCharacteristicsElements;
        this.fragmentContainer = fragmentContainer;
        this.tvElCharacteristicsTitle = tvElCharacteristicsTitle;
        this.tvLocAddress = tvLocAddress;
        this.tvLocAddressTitle = tvLocAddressTitle;
        this.tvLocCity = tvLocCity;
        this.tvLocCityTitle = tvLocCityTitle;
        this.tvLocCode = tvLocCode;
        this.tvLocCodeTitle = tvLocCodeTitle;
        this.tvLocName = tvLocName;
        this.tvLocNameTitle = tvLocNameTitle;
        this.tvLocObservation = tvLocObservation;
        this.tvLocObservationTitle = tvLocObservationTitle;
        this.tvLocPostalCode = tvLocPostalCode;
        this.tvLocPostalCodeTitle = tvLocPostalCodeTitle;
        this.tvLocTypology = tvLocTypology;
        this.tvLocTypologySpinner = tvLocTypologySpinner;
        this.tvLocTypologyTitle = tvLocTypologyTitle;
    }
    public abstract void setModel(@Nullable Local model);
    @Nullable
    public Local getModel() {
        return mModel;
    }

    @NonNull
    public static LocationMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component. As with LayoutInflater, root only
        // supplies layout parameters unless attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocationMainFragmentBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.location_main_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocationMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attachment, the returned root gets no layout parameters from a
        // container; the caller adds it wherever it is needed.
        return (LocationMainFragmentBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.location_main_fragment, null, false, bindingComponent);
    }
    public static LocationMainFragmentBinding bind(@NonNull View view) {
        // Binds a view already inflated from location_main_fragment, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationMainFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the binding returned for R.layout.location_main_fragment is a
        // LocationMainFragmentBinding.
        return (LocationMainFragmentBinding)bind(bindingComponent, view, R.layout.location_main_fragment);
    }
}
