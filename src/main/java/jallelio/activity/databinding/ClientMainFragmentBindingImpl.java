/*
 * Fills the client form from a Client: name, code, NIF, address, postal code and city go into the
 * text inputs, and the image title is shown or hidden depending on whether there is a profile
 * picture. The constructor maps fifteen views once, eight found by binding tag and seven by id.
 * Refreshes follow the dirty-flag cycle: setModel ORs in 0x1, invalidateAll sets 0x2, and
 * executeBindings copies and clears the flags under the lock, reads the model, and writes to the
 * views.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

@SuppressWarnings("unchecked")
public class ClientMainFragmentBindingImpl extends ClientMainFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found only by id go into slots 8 to 14. Slots 0 to 7 hold the tagged views: the
        // root and the seven views the model writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_cli, 8);
        sViewsWithIds.put(R.id.ch_cli_create_building, 9);
        sViewsWithIds.put(R.id.button_buildings, 10);
        sViewsWithIds.put(R.id.button_save, 11);
        sViewsWithIds.put(R.id.fam, 12);
        sViewsWithIds.put(R.id.fab_photo, 13);
        sViewsWithIds.put(R.id.fab_file, 14);
    }

    public ClientMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 7 from this id table plus 8 tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ClientMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root, 1 name, 2 code, 3 NIF, 4 address, 5 postal code, 6 city, 7 image
        // title, then 8 to 14 the id-only views listed above.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            , (com.jallelio.support.fab.FloatingActionButton) bindings[14]
            , (com.jallelio.support.fab.FloatingActionButton) bindings[13]
            , (com.jallelio.support.fab.FloatingActionMenu) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            );
        // Only tagged views (slots 0 to 7) have their lookup tags cleared. The id-only views were
        // found without a tag.
        this.fragmentContainer.setTag(null);
        this.tvCliAddress.setTag(null);
        this.tvCliCity.setTag(null);
        this.tvCliCode.setTag(null);
        this.tvCliImgTitle.setTag(null);
        this.tvCliName.setTag(null);
        this.tvCliNif.setTag(null);
        this.tvCliPostalCode.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the form reflects the starting null model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1. Both bits fall inside the 0x3 mask, so the whole
                // form is refreshed either way.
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
        // Variable id 4 is the model. Any other id returns false without changing anything.
        if (4 == variableId) {
            setModel((com.jallelio.database.model.Client) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.jallelio.database.model.Client Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 4 listeners before requesting the rebind that writes the form.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setModel arriving during the bind gets its
            // own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallelio.database.model.Client model = mModel;
        boolean modelHasProfilePicture = false;
        java.lang.String modelCity = null;
        java.lang.String modelCode = null;
        int tvCliImgTitleAndroidVisibility = 0;
        java.lang.String modelAddress = null;
        java.lang.String modelName = null;
        java.lang.String modelPostalCode = null;
        java.lang.String modelNif = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // A null model leaves every text null and hasProfilePicture false, so the form
                    // shows null texts and the image title is GONE.
                    if (model != null) {
                        // read model.hasProfilePicture
                        modelHasProfilePicture = model.hasProfilePicture();
                        // read model.city
                        modelCity = model.getCity();
                        // read model.code
                        modelCode = model.getCode();
                        // read model.address
                        modelAddress = model.getAddress();
                        // read model.name
                        modelName = model.getName();
                        // read model.postalCode
                        modelPostalCode = model.getPostalCode();
                        // read model.nif
                        modelNif = model.getNif();
                    }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelHasProfilePicture) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read model.hasProfilePicture ? View.VISIBLE : View.GONE
            tvCliImgTitleAndroidVisibility = ((modelHasProfilePicture) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, a Client whose hasProfilePicture is true makes tvCliImgTitle VISIBLE. A
        // false value or a null model gives GONE, which also removes the title's space from the
        // layout.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCliAddress, modelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCliCity, modelCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCliCode, modelCode);
            this.tvCliImgTitle.setVisibility(tvCliImgTitleAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCliName, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCliNif, modelNif);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCliPostalCode, modelPostalCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
