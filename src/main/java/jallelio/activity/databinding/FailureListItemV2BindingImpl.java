/*
 * A row becomes current in three steps. The constructor gathers fifteen views from the inflated
 * tree, clears their binding tags and calls invalidateAll; setModel stores a Failure;
 * executeBindings, run later through requestRebind, copies the model into the views. mDirtyFlags
 * is the state these steps share, and every method touches it under synchronized(this): bit 0x1
 * means the model changed and bit 0x2 means everything must be redrawn. Getters are read only when
 * a pass runs, so a change inside the same Failure object shows only after setModel or
 * invalidateAll is called again.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Writes a Failure into its row: the priority strip, problem and number, description, location,
 * client, state, priority and date, the external and supplier tags and the SLA bar. Every view is
 * tagged, so sViewsWithIds is null.
 */
public class FailureListItemV2BindingImpl extends FailureListItemV2Binding  {

    /**
     * Null because this layout includes no other layouts. It goes to mapBindings as its fourth
     * argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN holds slot N of the bindings array. The number is the slot, not the order
     * on screen.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks root and fills an array of 15 slots, 0 to 14. The array has to exist
     * before any final field can be assigned, so it is built as the argument of this(...).
     */
    public FailureListItemV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FailureListItemV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // _localFieldCount is 0 because no observable field is watched. Slot 14 goes to the
        // superclass, which stores it as slaProgressBar.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only served mapBindings to locate each view. Clearing them leaves the views
        // with no binding tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // slaProgressBar was assigned in the superclass constructor, so its tag is cleared here
        // with the rest.
        this.slaProgressBar.setTag(null);
        // Records this binding on the root, which is how the static bind overloads find it again
        // for the same view.
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass. A row that never gets setModel is still drawn
        // once, with empty texts and the optional views GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x2 alone is enough, because every write in
                // executeBindings is guarded by the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock. requestRebind only schedules executeBindings, which takes the
        // same lock to read the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the constructor the flags hold 0x2, so this stays true until the first
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the model variable id. The fragment (3) the list adapter also passes is not a
        // variable of this layout, so it returns false.
        if (4 == variableId) {
            // A value that is not a Failure throws ClassCastException here. null passes the cast
            // and empties the row on the next pass.
            setModel((com.jallelio.database.model.Failure) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.jallelio.database.model.Failure Model) {
        // Stored before the flag is set, so the pass this call triggers reads the new model.
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // 4 is the same model id that setVariable checks. Listeners of this binding hear that the
        // property changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field exists, so there is never anything to rebind for.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step. A setModel that arrives during the pass sets
            // its bit again and gets another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one model even if setModel runs meanwhile.
        com.jallelio.database.model.Failure model = mModel;
        // The initial values below are what gets written when the model is null.
        java.lang.Integer modelPriorityBackgroundColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelPriorityBackgroundColor = 0;
        java.lang.String modelProblemNameText = null;
        java.lang.String modelFailureIdText = null;
        java.lang.String modelDescriptionText = null;
        boolean modelHasDescription = false;
        int modelHasDescriptionViewVISIBLEViewGONE = 0;
        java.lang.String modelLocalFullName = null;
        java.lang.String modelClientName = null;
        java.lang.String modelStateTranslated = null;
        java.lang.String modelPriorityTextTranslated = null;
        java.lang.String modelStartDateFormated = null;
        java.lang.Boolean modelExternal = null;
        boolean modelExternalBooleanValue = false;
        int modelExternalBooleanValueViewVISIBLEViewGONE = 0;
        boolean modelShowSupplier = false;
        int modelShowSupplierViewVISIBLEViewGONE = 0;
        java.lang.String modelSupplierLabel = null;
        java.lang.Boolean modelHasSLA = null;
        boolean modelHasSLABooleanValue = false;
        int modelHasSLABooleanValueViewVISIBLEViewGONE = 0;
        int modelSlaPercentage = 0;

        // Either bit, 0x1 from setModel or 0x2 from invalidateAll, recomputes every value. The two
        // are not told apart.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every text is cleared, the flags stay false so the tags, the
                // description and the SLA bar are GONE, and the strip loses its background.
                if (model != null) {
                    // read model.priorityBackgroundColor
                    modelPriorityBackgroundColor = model.getPriorityBackgroundColor();
                    // read model.problemNameText
                    modelProblemNameText = model.getProblemNameText();
                    // read model.failureIdText
                    modelFailureIdText = model.getFailureIdText();
                    // read model.descriptionText
                    modelDescriptionText = model.getDescriptionText();
                    // read model.hasDescription()
                    modelHasDescription = model.hasDescription();
                    // read model.localFullName
                    modelLocalFullName = model.getLocalFullName();
                    // read model.clientName
                    modelClientName = model.getClientName();
                    // read model.stateTranslated
                    modelStateTranslated = model.getStateTranslated();
                    // read model.priorityTextTranslated
                    modelPriorityTextTranslated = model.getPriorityTextTranslated();
                    // read model.startDateFormated
                    modelStartDateFormated = model.getStartDateFormated();
                    // read model.isExternal
                    modelExternal = model.isExternal();
                    // read model.showSupplier()
                    modelShowSupplier = model.showSupplier();
                    // read model.supplierLabel
                    modelSupplierLabel = model.getSupplierLabel();
                    // read model.hasSLA
                    modelHasSLA = model.getHasSLA();
                    // read model.slaPercentage
                    modelSlaPercentage = model.getSlaPercentage();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.priorityBackgroundColor)
                androidxDatabindingViewDataBindingSafeUnboxModelPriorityBackgroundColor = androidx.databinding.ViewDataBinding.safeUnbox(modelPriorityBackgroundColor);
                // read model.hasDescription() ? View.VISIBLE : View.GONE
                modelHasDescriptionViewVISIBLEViewGONE = ((modelHasDescription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isExternal)
                modelExternalBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(modelExternal);
                // read model.isExternal ? View.VISIBLE : View.GONE
                modelExternalBooleanValueViewVISIBLEViewGONE = ((modelExternalBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.showSupplier() ? View.VISIBLE : View.GONE
                modelShowSupplierViewVISIBLEViewGONE = ((modelShowSupplier) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.hasSLA)
                modelHasSLABooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(modelHasSLA);
                // read model.hasSLA ? View.VISIBLE : View.GONE
                modelHasSLABooleanValueViewVISIBLEViewGONE = ((modelHasSLABooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same mask as above, so a value is written only in a pass that has just computed it.
        if ((dirtyFlags & 0x3L) != 0) {
            // The unboxed Integer is passed as a resource id. A null getter result unboxes to 0.
            this.mboundView1.setBackgroundResource(androidxDatabindingViewDataBindingSafeUnboxModelPriorityBackgroundColor);
            // Example: isExternal returns null, safeUnbox gives false, and the external tag is
            // GONE. Only a true value shows it.
            this.mboundView10.setVisibility(modelExternalBooleanValueViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(modelShowSupplierViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelSupplierLabel);
            // Only the SLA container is hidden. The bar still receives its progress below.
            this.mboundView13.setVisibility(modelHasSLABooleanValueViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelProblemNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelFailureIdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelDescriptionText);
            // The description text is written even when hasDescription() is false; the view is
            // then GONE, so the text is kept but not shown.
            this.mboundView4.setVisibility(modelHasDescriptionViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelLocalFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelStateTranslated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelPriorityTextTranslated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, modelStartDateFormated);
            // setProgress clamps values outside the bar's range. With a null model the progress is
            // 0.
            this.slaProgressBar.setProgress(modelSlaPercentage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
