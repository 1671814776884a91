/*
 * Binds one MaterialCompat model to a row layout. setModel stores the model and sets dirty bit
 * 0x1, invalidateAll sets bit 0x2, and each then asks for a rebind. The later executeBindings pass
 * copies the model's unit, formatted quantity and name into three text views. The dirty bits are
 * the state shared by the setters and the pass, guarded by the object's own lock. The constructor
 * locates the views once through mapBindings.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallelio.compat.material.MaterialCompat;

import jallelio.activity.R;

public class ConsumptionItemBindingImpl extends ConsumptionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 4 to 6 to views found by id, placed after the tagged views in slots 0 to 3;
     * executeBindings never writes to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mat_symbol, 4);
        sViewsWithIds.put(R.id.x, 5);
        sViewsWithIds.put(R.id.remove, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ConsumptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 must stay one above the highest slot used, here 6 for the remove view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConsumptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Views that carried a binding tag during mapping are reset to a null tag. setRootTag runs
        // after this, so slot 0, the root view, keeps the binding's own tag.
        this.etMaterialInputQuantity.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMaterialInputQuantityUnits.setTag(null);
        this.tvMaterialInputSelectedMaterialName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so pending bits are replaced by 0x2, which alone still
        // passes the 0x3 test in executeBindings.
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
        // Only variable id 4, the same id that setModel announces, is accepted. Any other id
        // returns false and leaves the model unchanged, and a value that is not a MaterialCompat
        // throws ClassCastException.
        if (4 == variableId) {
            setModel((MaterialCompat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MaterialCompat Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 is set before the rebind is requested, so the scheduled pass sees the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a count of 0), so every
        // callback returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setModel during this pass sets a fresh bit and
        // schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MaterialCompat model = mModel;
        java.lang.String modelGetUnit = null;
        java.lang.String modelGetFormattedQuantity = null;
        java.lang.String modelGetName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three strings stay null and the views show no text.
                if (model != null) {
                    // read model.unit
                    modelGetUnit = model.getUnit();
                    // read model.formattedQuantity
                    modelGetFormattedQuantity = model.getFormattedQuantity();
                    // read model.name
                    modelGetName = model.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMaterialInputQuantity, modelGetFormattedQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaterialInputQuantityUnits, modelGetUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaterialInputSelectedMaterialName, modelGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
