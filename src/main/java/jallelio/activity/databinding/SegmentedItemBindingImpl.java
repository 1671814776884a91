/*
 * Labels one segmented option with a catalog's value. setCatalog, or setVariable with id 1, stores
 * the catalog, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2 for a
 * full pass. executeBindings reads and clears the bits under the lock, then writes
 * catalog.getValue() to the root RadioButton, the only bound view.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Labels the segmented option (the root radio button) with the catalog value.
 */
public class SegmentedItemBindingImpl extends SegmentedItemBinding  {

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
    private final android.widget.RadioButton mboundView0;

    public SegmentedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root itself is the only tagged view, hence a bindings array of size 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SegmentedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RadioButton) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the label is written even if no catalog is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // 1 is the catalog variable id. Any other id returns false.
        if (1 == variableId) {
            // A non-null argument of another type throws ClassCastException here.
            setCatalog((com.jallelio.database.model.CategoryMeteringCatalog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCatalog(@Nullable com.jallelio.database.model.CategoryMeteringCatalog Catalog) {
        this.mCatalog = Catalog;
        synchronized(this) {
            // Synchronized so this bit pairs with the read-and-clear in executeBindings, and a
            // change made during a pass is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallelio.database.model.CategoryMeteringCatalog catalog = mCatalog;
        java.lang.String catalogValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null catalog the label is cleared.
                if (catalog != null) {
                    // read catalog.value
                    catalogValue = catalog.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Setting the text leaves the RadioButton's checked state as it is, and the adapter
            // skips the call when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, catalogValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
