/*
 * Binds a MeteringRegistryModelView to a layout's views. It copies the metering name, last value
 * text and observation into text views, and it shows or hides the last value, observation and
 * photos views. The constructor resolves twelve view slots, passes them to the parent, clears
 * their binding tags and calls invalidateAll. setMv and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads the model once and writes every value. No model field is observed, so model
 * changes appear only after setMv or invalidateAll runs again.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

public class MeteringAuditItemBindingImpl extends MeteringAuditItemBinding  {

    /**
     * Null because the layout includes no sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 11 are views found by id. Slots 0 to 5 are views that mapBindings finds by
        // their binding tags, and the constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu_options, 6);
        sViewsWithIds.put(R.id.radio_group, 7);
        sViewsWithIds.put(R.id.alert, 8);
        sViewsWithIds.put(R.id.alert_label, 9);
        sViewsWithIds.put(R.id.btn_add_photos, 10);
        sViewsWithIds.put(R.id.gridview, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public MeteringAuditItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the slot count, one past the highest index 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeteringAuditItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the parent constructor's parameters: alert 8, alert label 9,
        // photo button 10, grid 11, last value 2, menu 6, observation layout 3, observations 4,
        // photos layout 5, radio group 7. The 0 is the number of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (com.jallelio.ui.customview.StaticGridView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioGroup) bindings[7]
            );
        // Removes the tag that let mapBindings find this view; each tagged view below gets the
        // same treatment.
        this.lastValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.observationLayout.setTag(null);
        this.observations.setTag(null);
        this.photosLayout.setTag(null);
        // Stores this binding on the root so a later bind on that root can return it.
        setRootTag(root);
        // Makes the first executeBindings pass fill the views even if setMv is never called; mv is
        // then null and the optional views end up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 1 alone already makes executeBindings
                // refresh every view, so a pending mv bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value held until the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the only variable id accepted; any other id changes nothing and returns false. A
        // null value passes the cast and clears the model, while an object of another type throws
        // ClassCastException.
        if (5 == variableId) {
            setMv((com.jallelio.ui.modelview.MeteringRegistryModelView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMv(@Nullable com.jallelio.ui.modelview.MeteringRegistryModelView Mv) {
        // Stored before the dirty bit is set, so the pass that sees bit 0 reads this model.
        this.mMv = Mv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, matching the local field count of 0 given to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a setMv arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringModelViewGetLastValueText = null;
        int lastValueViewVISIBLEViewGONE = 0;
        java.lang.String javaLangStringModelViewGetObservation = null;
        int observationLayoutViewVISIBLEViewGONE = 0;
        java.lang.String javaLangStringModelViewGetMeteringName = null;
        java.lang.Boolean modelViewHasLastValue = null;
        boolean modelViewHasLastValueBoolean = false;
        boolean modelViewHasFiles = false;
        int photosLayoutViewVISIBLEViewGONE = 0;
        boolean modelViewHasObservation = false;

        com.jallelio.ui.modelview.MeteringRegistryModelView mv = mMv;

        // Either bit triggers a full read: 0x2 from invalidateAll and 0x1 from setMv both pass the
        // 0x3 mask. With mv null, every string stays null and every condition false.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (mv != null) {
                        // read mv.hasObservation()
                        modelViewHasObservation = mv.hasObservation();
                        // read mv.getObservation()
                        javaLangStringModelViewGetObservation = mv.getObservation();
                        // read mv.getLastValueText()
                        javaLangStringModelViewGetLastValueText = mv.getLastValueText();
                        // read mv.getMeteringName()
                        javaLangStringModelViewGetMeteringName = mv.getMeteringName();
                        // read mv.hasLastValue()
                        modelViewHasLastValue = mv.hasLastValue();
                        // read mv.hasFiles()
                        modelViewHasFiles = mv.hasFiles();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelViewHasObservation) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelViewHasFiles) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read mv.hasObservation() ? View.VISIBLE : View.GONE
                    observationLayoutViewVISIBLEViewGONE = modelViewHasObservation ? android.view.View.VISIBLE : android.view.View.GONE;


                    // read ViewDataBinding.safeUnbox(mv.hasLastValue())
                    modelViewHasLastValueBoolean = ViewDataBinding.safeUnbox(modelViewHasLastValue);

                    // read mv.hasFiles() ? View.VISIBLE : View.GONE
                    photosLayoutViewVISIBLEViewGONE = modelViewHasFiles ? android.view.View.VISIBLE : android.view.View.GONE;
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelViewHasLastValueBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read mv.hasLastValue() ? View.VISIBLE : View.GONE
                    lastValueViewVISIBLEViewGONE = modelViewHasLastValueBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastValue, javaLangStringModelViewGetLastValueText);

            // Example: a null or false result from hasLastValue(), or a null mv, gives GONE
            // through safeUnbox and hides the text set above; true gives VISIBLE.
            this.lastValue.setVisibility(lastValueViewVISIBLEViewGONE);


            // Hands the root layout and the current model, null included, to the model view's
            // static bind on every full pass.
            com.jallelio.ui.modelview.MeteringRegistryModelView.bind(this.mboundView0, mv);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringModelViewGetMeteringName);

            this.observationLayout.setVisibility(observationLayoutViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.observations, javaLangStringModelViewGetObservation);

            this.photosLayout.setVisibility(photosLayoutViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mv
        flag 1 (0x2L): null
        flag 2 (0x4L): mv.hasLastValue() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): mv.hasLastValue() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): mv.hasFiles() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): mv.hasFiles() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): mv.hasObservation() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): mv.hasObservation() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
