/*
 * Copies seven text fields of a Local into the form's text inputs: name, code, address, postal
 * code, city, typology name and observation. mapBindings gathers twenty views into an array, with
 * the bound views at indices 0 to 7 and the id-only views at 8 to 19 through sViewsWithIds. The
 * constructor hands the array to the base class, then marks everything dirty. setModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings then reads the
 * model and writes all seven texts. Only model-to-view copying happens here; no listener is
 * registered to carry edits back into the Local.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jallelio.database.model.Local;

import jallelio.activity.R;

public class LocationMainFragmentBindingImpl extends LocationMainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots 8 to 19, so mapBindings
        // can place them by id. The bound views take slots 0 to 7 ahead of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_loc_name_title, 8);
        sViewsWithIds.put(R.id.tv_loc_code_title, 9);
        sViewsWithIds.put(R.id.tv_loc_address_title, 10);
        sViewsWithIds.put(R.id.tv_loc_postal_code_title, 11);
        sViewsWithIds.put(R.id.tv_loc_city_title, 12);
        sViewsWithIds.put(R.id.tv_loc_typology_title, 13);
        sViewsWithIds.put(R.id.tv_loc_typology_spinner, 14);
        sViewsWithIds.put(R.id.container_characteristics, 15);
        sViewsWithIds.put(R.id.tv_el_characteristics_title, 16);
        sViewsWithIds.put(R.id.container_characteristics_elements, 17);
        sViewsWithIds.put(R.id.tv_loc_observation_title, 18);
        sViewsWithIds.put(R.id.button_save, 19);
    }

    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidation; the mask 0x3 in executeBindings
     * accepts either. Starting at -1 keeps hasPendingBindings true until the constructor resets
     * the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public LocationMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, one slot for each index from 0 to 19 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LocationMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the layout, not the parameter order. For example, tvLocName comes from 1
        // while its title tvLocNameTitle comes from 8, and the root FrameLayout is 0.
        super(bindingComponent, root, 0
            , (Button) bindings[19]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[17]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[16]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[10]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[12]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[9]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[8]
            , (TextInputEditText) bindings[7]
            , (TextInputLayout) bindings[18]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[11]
            , (TextInputEditText) bindings[6]
            , (AppCompatSpinner) bindings[14]
            , (TextInputLayout) bindings[13]
            );
        // Only the eight views found through their tags have those tags cleared; the id-only views
        // from sViewsWithIds were located by id and are left untouched.
        this.fragmentContainer.setTag(null);
        this.tvLocAddress.setTag(null);
        this.tvLocCity.setTag(null);
        this.tvLocCode.setTag(null);
        this.tvLocName.setTag(null);
        this.tvLocObservation.setTag(null);
        this.tvLocPostalCode.setTag(null);
        this.tvLocTypology.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "model" variable
        if (4 == variableId) {
            setModel((Local) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable Local Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending 0x2, so an earlier invalidateAll still leads to a full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step. A setModel arriving after this point sets its bit
            // again and gets a later pass instead of being cleared before it is seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelCity = null;
        String modelCode = null;
        String modelAddress = null;
        String modelPostalCode = null;
        Local model = mModel;
        String modelName = null;
        String modelObservation = null;
        String modelLocalTypeName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every string stays null, so the rebind writes null into all
                // seven inputs.
                if (model != null) {
                    // read model.city
                    modelCity = model.getCity();
                    // read model.code
                    modelCode = model.getCode();
                    // read model.address
                    modelAddress = model.getAddress();
                    // read model.name
                    modelName = model.getName();
                    // read model.observation
                    modelObservation = model.getObservation();
                    // read model.localTypeName
                    modelLocalTypeName = model.getLocalTypeName();
                    // read model.postalCode
                    modelPostalCode = model.getPostalCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText replaces contents that differ from the model value, so text typed but not
            // yet saved in these inputs is overwritten whenever the model is set or the binding is
            // invalidated.
            TextViewBindingAdapter.setText(this.tvLocAddress, modelAddress);
            TextViewBindingAdapter.setText(this.tvLocCity, modelCity);
            TextViewBindingAdapter.setText(this.tvLocCode, modelCode);
            TextViewBindingAdapter.setText(this.tvLocName, modelName);
            TextViewBindingAdapter.setText(this.tvLocObservation, modelObservation);
            TextViewBindingAdapter.setText(this.tvLocPostalCode, modelPostalCode);
            TextViewBindingAdapter.setText(this.tvLocTypology, modelLocalTypeName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
