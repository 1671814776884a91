/*
 * Binds the metering text item layout to a MeteringRegistryModelView, showing its name, last
 * value, observation text and three visibility states. setMv or setVariable stores the model,
 * raises a dirty bit and requests a rebind; executeBindings later reads the model once and writes
 * the views. Unlike the numeric item, the value field here carries no expression, so edits to it
 * are not forwarded to the model. A lock on the binding guards the dirty-flag word shared by these
 * methods.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallelio.ui.customview.StaticGridView;
import com.jallelio.ui.modelview.MeteringRegistryModelView;

import jallelio.activity.R;

public class MeteringTextItemBindingImpl extends MeteringTextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 11 are found by id only; value sits here at slot 7 because nothing in the
        // layout binds to it.
        sViewsWithIds.put(R.id.menu_options, 6);
        sViewsWithIds.put(R.id.value, 7);
        sViewsWithIds.put(R.id.alert, 8);
        sViewsWithIds.put(R.id.alert_label, 9);
        sViewsWithIds.put(R.id.btn_add_photos, 10);
        sViewsWithIds.put(R.id.gridview, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public MeteringTextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 12-slot array, indexes 0 to 11, matching the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeteringTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the base constructor in its parameter order; for example, observationLayout
        // comes from slot 3 and value from slot 7.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (StaticGridView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[7]
            );
        // Clears the lookup tags of the bound views; value is not listed because it was found by
        // id, not by tag.
        this.lastValue.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.observationLayout.setTag(null);
        this.observations.setTag(null);
        this.photosLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass writes every view even before a model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit; both bits fall under the same 0x3 test, so
                // nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled; other ids return false.
        if (5 == variableId) {
            setMv((MeteringRegistryModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMv(@Nullable MeteringRegistryModelView Mv) {
        // Stores the model before raising bit 0x1, so the scheduled pass sees it.
        this.mMv = Mv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags atomically, so a model set during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mvHasLastValue = null;
        java.lang.String mvLastValueText = null;
        java.lang.String mvMeteringName = null;
        int mvHasLastValueViewGONEViewVISIBLE = 0;
        boolean mvHasObservation = false;
        java.lang.String mvObservation = null;
        MeteringRegistryModelView mMv = this.mMv;
        boolean androidxDatabindingViewDataBindingSafeUnboxMvHasLastValue = false;
        boolean mvHasFiles = false;
        int mvHasObservationViewGONEViewVISIBLE = 0;
        int mvHasFilesViewGONEViewVISIBLE = 0;

        // Proceeds when bit 0x1 (model set) or bit 0x2 (invalidate all) is present; a pass with
        // neither leaves every view untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null model the defaults stand: texts become null and the last-value,
                // observation and photo views become GONE.
                if (mMv != null) {
                    // read mv.hasObservation
                    mvHasObservation = mMv.hasObservation();
                    // read mv.observation
                    mvObservation = mMv.getObservation();
                    // read mv.lastValueText
                    mvLastValueText = mMv.getLastValueText();
                    // read mv.meteringName
                    mvMeteringName = mMv.getMeteringName();
                    // read mv.hasLastValue
                    mvHasLastValue = mMv.hasLastValue();
                    // read mv::hasFiles
                    mvHasFiles = mMv.hasFiles();
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (mvHasObservation) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (mvHasFiles) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read mv.hasObservation ? View.VISIBLE : View.GONE
                mvHasObservationViewGONEViewVISIBLE = ((mvHasObservation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(mv.hasLastValue)
                androidxDatabindingViewDataBindingSafeUnboxMvHasLastValue = androidx.databinding.ViewDataBinding.safeUnbox(mvHasLastValue);

                if ((dirtyFlags & 0x3L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxMvHasLastValue) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read mv.hasFiles ? View.VISIBLE : View.GONE
                mvHasFilesViewGONEViewVISIBLE = ((mvHasFiles) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read mv.hasLastValue ? View.VISIBLE : View.GONE
                mvHasLastValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxMvHasLastValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // All views are rewritten together on every qualifying pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastValue, mvLastValueText);
            this.lastValue.setVisibility(mvHasLastValueViewGONEViewVISIBLE);
            // Calls the static bind on the root layout with the current model, which may be null.
            MeteringRegistryModelView.bind(this.mboundView0, mMv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mvMeteringName);
            this.observationLayout.setVisibility(mvHasObservationViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.observations, mvObservation);
            // No text watcher is set on value, in contrast with the numeric item.
            this.photosLayout.setVisibility(mvHasFilesViewGONEViewVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so this always reports no change.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
