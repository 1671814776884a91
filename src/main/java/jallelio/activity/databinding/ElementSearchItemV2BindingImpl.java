/*
 * Copies an Element's properties into the element_search_item_v2 views. setModel and invalidateAll
 * set bits in mDirtyFlags and ask the library to rebind. A later executeBindings takes and clears
 * those bits under a lock, reads each model property once, derives texts and VISIBLE/GONE values,
 * and writes them to the views. The constructor pulls every view out of the array that mapBindings
 * fills, clears the view tags and starts a first full bind. The local field count is 0 and
 * onFieldChange always returns false, so changes inside an Element reach the screen only through
 * setModel or invalidateAll.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.Element;

import jallelio.activity.R;

public class ElementSearchItemV2BindingImpl extends ElementSearchItemV2Binding  {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // myRectangleView has an id but no expression. It is still mapped, at index 14 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myRectangleView, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container shown only when the model reports failures.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Receives the failure count as text.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Container shown only when the model has tasks.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Receives the task count as text.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Container shown only for external elements.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public ElementSearchItemV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array: indices 0 to 14, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ElementSearchItemV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The public view fields are taken from fixed indices, for example index 6 becomes
        // elementItemCode and index 14 becomes myRectangleView. Changing the layout's view order
        // therefore means changing these indices too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Clears the tags that mapBindings used to find each view, which leaves the tag free for
        // other code.
        this.elementItemCode.setTag(null);
        this.elementItemElementId.setTag(null);
        this.elementItemLocalCode.setTag(null);
        this.elementItemLocalFullName.setTag(null);
        this.elementItemName.setTag(null);
        this.elementItemObservation.setTag(null);
        this.elementType.setTag(null);
        this.elementTypeIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Forces the first pass. Without it the views would show layout defaults until setModel is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. executeBindings tests mask 0x3, so this bit or the
                // model bit 0x1 triggers a pass. Plain assignment also replaces the all-ones
                // starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet taken by executeBindings, including the all-ones starting value,
            // counts as pending.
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
            // Passing a variable that is not an Element makes this cast throw a
            // ClassCastException. Null is accepted and clears the model.
            setModel((Element) variable);
        }
        else {
            variableSet = false;
        }
            // Returning false tells the caller that this layout has no variable with that id.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable Element Model) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending full-rebind bit 0x2 instead of erasing it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property id 4 on this binding learn that the model changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel that arrives during this pass
            // sets fresh bits and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults matter only for a null model: every boolean stays false, so every derived
        // visibility becomes GONE.
        java.lang.String modelLocalFullName = null;
        java.lang.String modelLocalFullCode = null;
        java.lang.Integer modelElementId = null;
        com.jallelio.database.model.Element model = mModel;
        java.lang.String modelElementIdJavaLangObjectNullRodModelElementId = null;
        java.lang.Object modelProfilePicturePathIconDefault = null;
        int modelShowTaskIconViewVISIBLEViewGONE = 0;
        java.lang.String modelCode = null;
        java.lang.Integer modelFailuresCount = null;
        java.lang.String modelFailuresCountText = null;
        java.lang.String modelObservationJavaLangObjectNullRodModelObservation = null;
        int modelHasCodeViewVISIBLEViewGONE = 0;
        boolean modelHasTasks = false;
        java.lang.Integer modelTaskCount = null;
        java.lang.String modelTaskCountText = null;
        boolean modelHasCode = false;
        int modelShowExternalIconViewVISIBLEViewGONE = 0;
        java.lang.String modelName = null;
        java.lang.String modelType = null;
        int modelObservationJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean modelIsExternal = false;
        boolean modelHasFailures = false;
        int modelHasFailuresViewVISIBLEViewGONE = 0;

        // A pass with neither 0x1 nor 0x2 set recomputes nothing and touches no view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every getter is skipped. Views fed directly from getters then
                // receive null text, and the flag-driven rows become GONE.
                if (model != null) {
                    // read model.localFullName
                    modelLocalFullName = model.getLocalFullName();
                    // read model.external
                    modelIsExternal = model.isExternal();
                    // read model.elementId
                    modelElementId = model.getElementId();
                    // read model.type
                    modelType = model.getType();
                    // read model.name
                    modelName = model.getName();
                    // read model.hasTasks
                    modelHasTasks = model.hasTasks();
                    // read model.taskCount
                    modelTaskCount = model.getTaskCount();
                    // read model.observation
                    modelObservationJavaLangObjectNullRodModelObservation = model.getObservation();
                    // read model.hasCode
                    modelHasCode = model.hasCode();
                    // read model.localFullCode
                    modelLocalFullCode = model.getLocalFullCode();
                    // read model.hasFailures
                    modelHasFailures = model.hasFailures();
                    // read model.code
                    modelCode = model.getCode();
                    // read model.failuresCount
                    modelFailuresCount = model.getFailuresCount();
                    // read model.profilePicturePathIconDefault
                    modelProfilePicturePathIconDefault = model.getProfilePicturePathIconDefault();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIsExternal) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelHasTasks) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelHasCode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelHasFailures) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.external ? View.VISIBLE : View.GONE
                modelShowExternalIconViewVISIBLEViewGONE = ((modelIsExternal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "" + (model.elementId)
                modelElementIdJavaLangObjectNullRodModelElementId = "" + modelElementId;
                // read model.hasTasks ? View.VISIBLE : View.GONE
                modelShowTaskIconViewVISIBLEViewGONE = ((modelHasTasks) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "" + (model.taskCount)
                modelTaskCountText = "" + modelTaskCount;
                // read model.hasCode ? View.VISIBLE : View.GONE
                modelHasCodeViewVISIBLEViewGONE = ((modelHasCode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.hasFailures ? View.VISIBLE : View.GONE
                modelHasFailuresViewVISIBLEViewGONE = ((modelHasFailures) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "" + (model.failuresCount)
                modelFailuresCountText = "" + modelFailuresCount;
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelObservationJavaLangObjectNullRodModelObservation!= null) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read model.observation != null ? View.VISIBLE : View.GONE
                modelObservationJavaLangObjectNullViewVISIBLEViewGONE = ((modelObservationJavaLangObjectNullRodModelObservation != null) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same mask as the computation block, so views are written only with values computed in
        // this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // Text and visibility come from different getters, so the code text is written even
            // when hasCode hides the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementItemCode, modelCode);
            this.elementItemCode.setVisibility(modelHasCodeViewVISIBLEViewGONE);
            // The id is turned into decimal text by string concatenation, for example an element
            // id of 42 shows as "42".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementItemElementId, modelElementIdJavaLangObjectNullRodModelElementId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementItemLocalCode, modelLocalFullCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementItemLocalFullName, modelLocalFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementItemName, modelName);
            // The observation view is GONE only when getObservation returns null, so an empty
            // string leaves it visible but blank.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementItemObservation, modelObservationJavaLangObjectNullRodModelObservation);
            this.elementItemObservation.setVisibility(modelObservationJavaLangObjectNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elementType, modelType);
            // The value from getProfilePicturePathIconDefault is passed as a plain Object, so
            // MyViewHolder.setImageUri receives it with whatever type the getter returns.
            com.jallelio.support.widget.MyViewHolder.setImageUri(this.elementTypeIcon, modelProfilePicturePathIconDefault);
            // The failure container and its count are set separately: with hasFailures true and a
            // failure count of 3, the container is VISIBLE and its text reads "3".
            this.mboundView10.setVisibility(modelHasFailuresViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, modelFailuresCountText);
            // Task container and count follow the same pattern as failures, driven by hasTasks and
            // getTaskCount.
            this.mboundView12.setVisibility(modelShowTaskIconViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, modelTaskCountText);
            this.mboundView9.setVisibility(modelShowExternalIconViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
