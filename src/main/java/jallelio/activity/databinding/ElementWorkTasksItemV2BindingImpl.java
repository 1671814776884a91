/*
 * Data binding for one work-task row. setModel stores the ElementRegistry, raises a dirty bit and
 * requests a rebind, and a later executeBindings copies the model's values into the views in one
 * pass. mDirtyFlags holds the pending work under this object's lock: bit 0x1 means the model
 * changed, bit 0x2 means a full rebind, which also attaches the click listener. setFragment only
 * stores the fragment that the click callback later reads, and setVariable routes the two variable
 * ids to these setters.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

/**
 * Writes an ElementRegistry into its task row and hides the register action once the task is
 * closed. A click on the register action calls fragment.onButtonClicked(model) with the values
 * bound at that moment.
 */
public class ElementWorkTasksItemV2BindingImpl extends ElementWorkTasksItemV2Binding implements jallelio.activity.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The hidden procedure id and unit take no value; they are found by id in slots 11 and 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.maintenance_procedure_id, 11);
        sViewsWithIds.put(R.id.tv_unit, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the row into a 13-slot array: tagged views go to the slot their tag names,
     * and the two id-only views go to slots 11 and 12.
     */
    public ElementWorkTasksItemV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ElementWorkTasksItemV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass order, which is alphabetical by field name.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags that mapBindings used to find each view leaves setTag free for other
        // uses.
        this.llRegisterTask.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myRectangleView.setTag(null);
        this.rlRegisterTask.setTag(null);
        this.tvElementWorkTasksEstimatedTime.setTag(null);
        this.tvElementWorkTasksMaintenanceId.setTag(null);
        this.tvElementWorkTasksRegistryId.setTag(null);
        this.tvElementWorkTasksStatus.setTag(null);
        this.tvElementWorkTasksTask.setTag(null);
        this.tvElementWorkTasksTechnicalSkill.setTag(null);
        this.tvElementWorkTasksType.setTag(null);
        // Ties the root view to this binding, so a later bind on that root finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new jallelio.activity.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which fills every view and attaches the click listener.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 alone; executeBindings tests 0x3 for the values, so a full
     * invalidate still rewrites every view and also sets the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No included bindings exist, so the dirty flags alone decide whether a pass is owed.
     */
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
        // 4 is the model and 3 the fragment, the two ids the list adapter passes.
        if (4 == variableId) {
            setModel((com.jallelio.database.model.ElementRegistry) variable);
        }
        else if (3 == variableId) {
            setFragment((com.jallelio.ui.fragment.element.ElementWorkTasksFragment) variable);
        }
        else {
            // Any other id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, notifies listeners of property 4, then asks for a rebind; the
     * rebind is deferred, so two setModel calls before the next pass bind only the second model.
     */
    public void setModel(@Nullable com.jallelio.database.model.ElementRegistry Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.jallelio.ui.fragment.element.ElementWorkTasksFragment Fragment) {
        // The fragment is read only by the click callback, so setting it schedules no rebind.
        this.mFragment = Fragment;
    }

    /**
     * The superclass got 0 local fields, so nothing observable is tracked and no field change
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, then works from the copy; a setModel during
     * the pass raises new bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass binds a single model even if setModel runs
        // meanwhile.
        com.jallelio.database.model.ElementRegistry model = mModel;
        java.lang.Integer modelStatusBackgroundColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelStatusBackgroundColor = 0;
        java.lang.String modelTask = null;
        java.lang.String modelTypeTranslated = null;
        java.lang.String modelEstimatedTime = null;
        java.lang.String modelTechnicalSkill = null;
        java.lang.String modelStatusTranslated = null;
        java.lang.Integer modelMaintenanceProcedureId = null;
        java.lang.String javaLangStringModelMaintenanceProcedureId = null;
        java.lang.Integer modelElementRegistryId = null;
        java.lang.String javaLangStringModelElementRegistryId = null;
        boolean modelClosed = false;
        int modelClosedViewGONEViewVISIBLE = 0;

        // 0x3 matches either bit, so a model change and a full invalidate both recompute every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every text is cleared, the strip loses its background and the
                // register action stays visible.
                if (model != null) {
                    // read model.statusBackgroundColor
                    modelStatusBackgroundColor = model.getStatusBackgroundColor();
                    // read model.task
                    modelTask = model.getTask();
                    // read model.typeTranslated
                    modelTypeTranslated = model.getTypeTranslated();
                    // read model.estimatedTime
                    modelEstimatedTime = model.getEstimatedTime();
                    // read model.technicalSkill
                    modelTechnicalSkill = model.getTechnicalSkill();
                    // read model.statusTranslated
                    modelStatusTranslated = model.getStatusTranslated();
                    // read model.maintenanceProcedureId
                    modelMaintenanceProcedureId = model.getMaintenanceProcedureId();
                    // read model.elementRegistryId
                    modelElementRegistryId = model.getElementRegistryId();
                    // read model.isClosed
                    modelClosed = model.isClosed();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.statusBackgroundColor)
                androidxDatabindingViewDataBindingSafeUnboxModelStatusBackgroundColor = androidx.databinding.ViewDataBinding.safeUnbox(modelStatusBackgroundColor);
                // read "" + (model.maintenanceProcedureId)
                javaLangStringModelMaintenanceProcedureId = ("") + (modelMaintenanceProcedureId);
                // read "" + (model.elementRegistryId)
                javaLangStringModelElementRegistryId = ("") + (modelElementRegistryId);
                // read model.isClosed ? View.GONE : View.VISIBLE
                modelClosedViewGONEViewVISIBLE = ((modelClosed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only bit 0x2 attaches the listener; a model change alone keeps it, since the callback
        // reads the model at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llRegisterTask.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The colour is used as a resource id; a null colour unboxes to 0, and
            // setBackgroundResource(0) removes the background.
            this.myRectangleView.setBackgroundResource(androidxDatabindingViewDataBindingSafeUnboxModelStatusBackgroundColor);
            // A closed task hides the register action with GONE, so it takes no space; an open
            // task or a null model shows it.
            this.rlRegisterTask.setVisibility(modelClosedViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText leaves a view untouched when it already shows the
            // same text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksEstimatedTime, modelEstimatedTime);
            // The ids are shown through string concatenation, e.g. id 57 gives "57" and a null id
            // gives "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksMaintenanceId, javaLangStringModelMaintenanceProcedureId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksRegistryId, javaLangStringModelElementRegistryId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksStatus, modelStatusTranslated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksTask, modelTask);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksTechnicalSkill, modelTechnicalSkill);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementWorkTasksType, modelTypeTranslated);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current model and fragment at click time. Without a fragment the click does
        // nothing.
        com.jallelio.database.model.ElementRegistry model = mModel;
        com.jallelio.ui.fragment.element.ElementWorkTasksFragment fragment = mFragment;
        // sourceId is not read: mCallback1, with id 1, is the only callback this binding creates,
        // and the flag below holds fragment != null.
        boolean fragmentJavaLangObjectNull = false;
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            // The model is passed on as it is, null included.
            fragment.onButtonClicked(model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
