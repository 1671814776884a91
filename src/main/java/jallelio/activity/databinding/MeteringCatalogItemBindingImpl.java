/*
 * Fills a catalog item layout from a MeteringRegistryModelView. It writes the metering name, last
 * value text and observation into their views and sets the last value, observation and photos
 * views to VISIBLE or GONE. Two dirty bits drive this: bit 0 set by setMv and bit 1 set by
 * invalidateAll. Each call requests a rebind, and executeBindings then snapshots and clears the
 * bits, reads the model once and applies all values together. Because onFieldChange observes
 * nothing, edits inside the model need another setMv or invalidateAll to reach the views.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

public class MeteringCatalogItemBindingImpl extends MeteringCatalogItemBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 6 to 11, with the spinner at 7. Slots 0 to 5 are filled from binding
        // tags that the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu_options, 6);
        sViewsWithIds.put(R.id.spinner, 7);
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

    public MeteringCatalogItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeteringCatalogItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order matches the parent constructor, so slot 2 becomes lastValue and slot 7
        // the spinner. Swapping entries would bind the wrong views or throw ClassCastException at
        // these casts.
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
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[7]
            );
        // Drops the mapping tag now that the view is held in a field; the other tagged views are
        // cleared the same way.
        this.lastValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.observationLayout.setTag(null);
        this.observations.setTag(null);
        this.photosLayout.setTag(null);
        // Records this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Narrows the all-ones start value to bit 1 and schedules the first pass. With no setMv,
        // that pass sees a null mv and hides the optional views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because bit 1 already forces every view to refresh
                // regardless of bit 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a bit is set, including before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted; other ids return false without side effects. A non-null value of
        // the wrong type fails the cast with ClassCastException.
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
        // The field is written before bit 0 is raised, so the next pass reads this value; null
        // hides the optional views.
        this.mMv = Mv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners attached to this binding about property 5.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no local fields are observed; the parent received 0 as their count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits together under the lock means a setMv during this pass
        // raises new bits and triggers another pass.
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

        // 0x3 covers both bits, so either setMv (0x1) or invalidateAll (0x2) leads to a full read.
        // If mv is null, the strings stay null and the booleans false.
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

            this.lastValue.setVisibility(lastValueViewVISIBLEViewGONE);


            // The root layout and current model, possibly null, go to the model view's static bind
            // on each full pass.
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
