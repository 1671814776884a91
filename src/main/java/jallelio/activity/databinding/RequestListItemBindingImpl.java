/*
 * Fills one request row of a list from a Request model. A caller sets the model through
 * setVariable or setModel, which sets a dirty bit and asks the base binding for a rebind.
 * executeBindings later takes and clears the dirty bits under the object's lock, reads every field
 * of the model once and writes the values to the twelve tagged views. The dirty flags are the only
 * state shared between the setter and the binding pass, and invalidateAll forces a full pass
 * without a new model. No observable fields are tracked, so a change made inside the same Request
 * object only shows after another setModel or invalidateAll.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Writes a Request into its row: the priority strip, number, type and related-to tags, description,
 * requester, date, state and priority. Every view is tagged, so sViewsWithIds is null.
 */
public class RequestListItemBindingImpl extends RequestListItemBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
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
     * The number in each field name is its slot in the bindings array from mapBindings: views 1, 3
     * and 5 get only a background, view 6 an icon, view 0 is only held, and the rest get text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;

    /**
     * mapBindings walks root once and gathers the 12 tagged views into an array indexed by tag
     * number, which the private constructor then casts into the fields.
     */
    public RequestListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RequestListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is registered, so onFieldChange never
        // has a field to report.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the layout's binding tag from the view once its index has been
        // used to place it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Attaches this binding to root, so DataBindingUtil can find the binding again from the
        // view.
        setRootTag(root);
        // Queues the first full pass, so a row shows its empty state even before setModel is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: bit 0x2 means redo everything, which covers any
                // pending model bit 0x1, since executeBindings tests both under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed the last change; there are no
            // child bindings to ask as well.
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
            // The cast throws ClassCastException if id 4 arrives with an object that is not a
            // Request; null passes through and empties the row.
            setModel((com.jallelio.database.model.Request) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.jallelio.database.model.Request Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only the model bit and leaves a pending 0x2 in place; the lock pairs with the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property id 4 changed, before the views
        // are rebound.
        notifyPropertyChanged(4);
        // Only schedules the pass; the views change when executeBindings runs, not when this
        // method returns.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never anything to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setModel that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mModel once, so the whole pass uses one model even if the setter runs meanwhile.
        com.jallelio.database.model.Request model = mModel;
        java.lang.Integer modelPriorityBackgroundColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelPriorityBackgroundColor = 0;
        java.lang.Integer modelRequestId = null;
        java.lang.String javaLangStringModelRequestId = null;
        java.lang.Integer modelTypeColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelTypeColor = 0;
        java.lang.String modelTypeTranslated = null;
        java.lang.Integer modelRelatedToTypeColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelRelatedToTypeColor = 0;
        java.lang.Integer modelRelatedToTypeImage = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelRelatedToTypeImage = 0;
        java.lang.String modelDescription = null;
        java.lang.String modelRequesterFullName = null;
        java.lang.String modelDateCreatedFormatted = null;
        java.lang.String modelStateTranslated = null;
        java.lang.String modelPriorityTextTranslated = null;

        // Mask 0x3 covers both the model bit and the invalidate bit. The all-ones initial value of
        // mDirtyFlags is replaced by 0x2 in the constructor, so this branch runs on the first pass
        // either way.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every text is cleared and every resource id unboxes to 0,
                // which clears the backgrounds and the related-to icon.
                if (model != null) {
                    // read model.priorityBackgroundColor
                    modelPriorityBackgroundColor = model.getPriorityBackgroundColor();
                    // read model.requestId
                    modelRequestId = model.getRequestId();
                    // read model.typeColor
                    modelTypeColor = model.getTypeColor();
                    // read model.typeTranslated
                    modelTypeTranslated = model.getTypeTranslated();
                    // read model.relatedToTypeColor
                    modelRelatedToTypeColor = model.getRelatedToTypeColor();
                    // read model.relatedToTypeImage
                    modelRelatedToTypeImage = model.getRelatedToTypeImage();
                    // read model.description
                    modelDescription = model.getDescription();
                    // read model.requesterFullName
                    modelRequesterFullName = model.getRequesterFullName();
                    // read model.dateCreatedFormatted
                    modelDateCreatedFormatted = model.getDateCreatedFormatted();
                    // read model.stateTranslated
                    modelStateTranslated = model.getStateTranslated();
                    // read model.priorityTextTranslated
                    modelPriorityTextTranslated = model.getPriorityTextTranslated();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.priorityBackgroundColor)
                androidxDatabindingViewDataBindingSafeUnboxModelPriorityBackgroundColor = androidx.databinding.ViewDataBinding.safeUnbox(modelPriorityBackgroundColor);
                // read "#" + (model.requestId)
                javaLangStringModelRequestId = ("#") + (modelRequestId);
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.typeColor)
                androidxDatabindingViewDataBindingSafeUnboxModelTypeColor = androidx.databinding.ViewDataBinding.safeUnbox(modelTypeColor);
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.relatedToTypeColor)
                androidxDatabindingViewDataBindingSafeUnboxModelRelatedToTypeColor = androidx.databinding.ViewDataBinding.safeUnbox(modelRelatedToTypeColor);
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.relatedToTypeImage)
                androidxDatabindingViewDataBindingSafeUnboxModelRelatedToTypeImage = androidx.databinding.ViewDataBinding.safeUnbox(modelRelatedToTypeImage);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The value goes to setBackgroundResource, so priorityBackgroundColor must hold a
            // resource id, not a packed color value; the same holds for the type colors below.
            this.mboundView1.setBackgroundResource(androidxDatabindingViewDataBindingSafeUnboxModelPriorityBackgroundColor);
            // The adapter's setText skips the write when the new text equals the current one,
            // which avoids a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelStateTranslated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, modelPriorityTextTranslated);
            // Shows "#" followed by the id, so a requestId of 42 becomes "#42".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringModelRequestId);
            this.mboundView3.setBackgroundResource(androidxDatabindingViewDataBindingSafeUnboxModelTypeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelTypeTranslated);
            this.mboundView5.setBackgroundResource(androidxDatabindingViewDataBindingSafeUnboxModelRelatedToTypeColor);
            // setImageResource likewise resolves relatedToTypeImage as a drawable resource id.
            this.mboundView6.setImageResource(androidxDatabindingViewDataBindingSafeUnboxModelRelatedToTypeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelRequesterFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, modelDateCreatedFormatted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
