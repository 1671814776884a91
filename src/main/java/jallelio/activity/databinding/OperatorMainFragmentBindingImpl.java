package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

/**
 * Fills the operator screen from an Operator: its name and email. The titles and the NFC confirm
 * button are found by id and take no value.
 */
public class OperatorMainFragmentBindingImpl extends OperatorMainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 are the id-only views, after the root at 0 and the two bound texts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_op_name_title, 3);
        sViewsWithIds.put(R.id.tv_op_email_title, 4);
        sViewsWithIds.put(R.id.button_add_nfc_confirm, 5);
    }
    public OperatorMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OperatorMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass order: buttonAddNfcConfirm, fragmentContainer,
        // tvOpEmail, tvOpEmailTitle, tvOpName, tvOpNameTitle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.fragmentContainer.setTag(null);
        this.tvOpEmail.setTag(null);
        this.tvOpName.setTag(null);
        setRootTag(root);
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
        // 4 is the model variable id. Any other id returns false.
        if (4 == variableId) {
            setModel((com.jallelio.database.model.Operator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.jallelio.database.model.Operator Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
        java.lang.String modelFullName = null;
        com.jallelio.database.model.Operator model = mModel;
        java.lang.String modelEmail = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both texts are cleared.
                if (model != null) {
                    // read model.fullName
                    modelFullName = model.getFullName();
                    // read model.email
                    modelEmail = model.getEmail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpEmail, modelEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpName, modelFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
