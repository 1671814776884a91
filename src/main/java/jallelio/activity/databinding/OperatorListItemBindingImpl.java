/*
 * Binds one operator row: it shows the operator's full name and email and shows or hides an NFC
 * indicator. setModel or setVariable stores the operator, raises a dirty bit and requests a
 * rebind. executeBindings then reads the operator once and writes the three views under the mask
 * of those bits. A lock on the binding guards the dirty-flag word that these methods share.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OperatorListItemBindingImpl extends OperatorListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone; every slot holds a view with a bound expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public OperatorListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root at 0 and the three bound views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OperatorListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the NFC icon, slot 2 the email and slot 1 the name, passed in the base
        // constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.hasNfc.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOpEmail.setTag(null);
        this.tvOpName.setTag(null);
        setRootTag(root);
        // Raises bit 0x2 so the first pass writes all three views before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending model bit; both bits pass the same 0x3 test, so the next
                // pass still binds everything.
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
        // Only variable id 4 is accepted; other ids return false.
        if (4 == variableId) {
            setModel((com.jallelio.database.model.Operator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.jallelio.database.model.Operator Model) {
        // Stored before bit 0x1 is raised, so the scheduled pass reads this operator.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock, so a setModel during binding schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetFullName = null;
        boolean modelGetHasNFC = false;
        java.lang.Boolean modelHasNFC = null;
        com.jallelio.database.model.Operator model = mModel;
        int modelGetHasNFCViewINVISIBLEViewVISIBLE = 0;
        java.lang.String modelGetEmail = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null operator leaves the texts null and the NFC flag false.
                if (model != null) {
                    // read model.fullName
                    modelGetFullName = model.getFullName();
                    // read model.hasNFC
                    modelHasNFC = model.getHasNFC();
                    // read model.email
                    modelGetEmail = model.getEmail();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.hasNFC)
                modelGetHasNFC = androidx.databinding.ViewDataBinding.safeUnbox(modelHasNFC);

                if ((dirtyFlags & 0x3L) != 0) {
                    if (modelGetHasNFC) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read model.hasNFC ? View.VISIBLE : View.INVISIBLE
                modelGetHasNFCViewINVISIBLEViewVISIBLE = ((modelGetHasNFC) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are rewritten together whenever bit 0x1 or 0x2 was set.
            this.hasNfc.setVisibility(modelGetHasNFCViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpEmail, modelGetEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpName, modelGetFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
