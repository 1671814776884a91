/*
 * Binds one metering item layout, holding a numeric entry field, to a MeteringRegistryModelView.
 * setMv or setVariable stores the model, sets a dirty bit and asks for a rebind. executeBindings
 * then reads the model once and pushes its name, last value, observation text and three visibility
 * states into the views. It also installs a text-change listener that forwards each edit of the
 * value field to the model. The views are found once, through mapBindings in the public
 * constructor, and are held for the binding's lifetime. A lock on the binding guards the
 * dirty-flag word that all of these methods share.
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

public class MeteringNumericItemBindingImpl extends MeteringNumericItemBinding  {

    /**
     * No included sub-layouts, so mapBindings gets a null include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 11 of the bindings array; these views are looked up by id
        // alone, while slots 0 to 6 hold views that carry bound expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_options, 7);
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
    // listeners
    private OnTextChangedImpl onValueChangedListener;

    public MeteringNumericItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 passed to mapBindings is the size of the bindings array, covering slots 0 to 11;
        // it must grow if a slot is added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeteringNumericItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the looked-up views to the base constructor in its parameter order, which does not
        // follow slot order: for example, alert comes from slot 8 and value from slot 3.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (StaticGridView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the tags that mapBindings used to locate the bound views, so the views keep no
        // lookup markers after construction.
        this.lastValue.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.observationLayout.setTag(null);
        this.observations.setTag(null);
        this.photosLayout.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Marks everything dirty with bit 0x2, so the first pass writes every view even if no
        // model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 bit is dropped; this changes nothing
                // bound, because executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits that only invalidateAll sets.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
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
        // The field is written before the dirty bit is raised, so a rebind triggered by the bit
        // reads the new model.
        this.mMv = Mv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 5 that setVariable accepts, so observers of that property see the
        // change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a setMv arriving during this pass raises a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mvHasLastValue = null;
        java.lang.String mvLastValueText = null;
        java.lang.String mvMeteringName = null;
        int mvHasLastValueViewVISIBLEViewGONE = 0;
        boolean mvHasObservation = false;
        java.lang.String mvObservation = null;
        MeteringRegistryModelView mMv = this.mMv;
        boolean androidxDatabindingViewDataBindingSafeUnboxMvHasLastValue = false;
        boolean mvHasFiles = false;
        int mvHasObservationViewGONEViewVISIBLE = 0;
        OnTextChangedImpl mvOnValueChangeTextViewAndroidTextTextAttrChanged = null;
        int mvHasFilesViewGONEViewVISIBLE = 0;

        // Mask 0x3 covers both the model-changed bit (0x1) and the invalidate-all bit (0x2); for
        // example, setMv right after construction leaves 0x3, which passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: null texts, false flags and a
                // null listener, so the texts clear and the three conditional views become GONE.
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
                    // read mv::onValueChanged
                    OnTextChangedImpl mvOnValueChangeTextViewAndroidTextTextAttrChangedMvOnValueChangeCommand = onValueChangedListener;
                    // Reuses one cached listener across passes and points it at the current model;
                    // setValue returns null when the model is null, so no watcher is installed
                    // then.
                    mvOnValueChangeTextViewAndroidTextTextAttrChanged = ((mvOnValueChangeTextViewAndroidTextTextAttrChangedMvOnValueChangeCommand == null) ? (onValueChangedListener = new OnTextChangedImpl()) : mvOnValueChangeTextViewAndroidTextTextAttrChangedMvOnValueChangeCommand).setValue(mMv);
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
                mvHasLastValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMvHasLastValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Every view is written on each pass that passed the mask, even if only one model value
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastValue, mvLastValueText);
            this.lastValue.setVisibility(mvHasLastValueViewVISIBLEViewGONE);
            // The root layout and the model go to the static MeteringRegistryModelView.bind on
            // every pass, including when the model is null.
            MeteringRegistryModelView.bind(this.mboundView0, mMv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mvMeteringName);
            this.observationLayout.setVisibility(mvHasObservationViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.observations, mvObservation);
            this.photosLayout.setVisibility(mvHasFilesViewGONEViewVISIBLE);
            // Only the on-text-changed slot is filled; the before, after and inverse-binding slots
            // are null, so edits of value reach the model but no value flows back into the
            // binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.value, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mvOnValueChangeTextViewAndroidTextTextAttrChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (local field count 0), so no field change ever triggers a
        // rebind here.
        return false;
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private MeteringRegistryModelView value;
        public OnTextChangedImpl setValue(MeteringRegistryModelView value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setTextWatcher as "no listener".
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text and the start, before and count arguments through unchanged to
            // onValueChanged.
            this.value.onValueChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
