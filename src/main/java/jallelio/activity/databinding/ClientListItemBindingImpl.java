/*
 * Copies a Client's code, name and profile thumbnail onto a list row. It uses the same dirty-flag
 * cycle as the category row: setModel ORs in 0x1, invalidateAll sets 0x2, and executeBindings
 * copies and clears the flags under the lock before writing to the views. The image goes through
 * MyViewHolder.setImageUri instead of a drawable chosen here.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ClientListItemBindingImpl extends ClientListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ClientListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 the image, 2 the name text and 3 the code
        // text, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClientListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the lookup tags left on these views so other code can use them.
        this.ivLocalType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLocalCode.setTag(null);
        this.tvLocalName.setTag(null);
        setRootTag(root);
        // Schedules the initial bind so the row shows the current model, which starts as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits. 0x2 alone still passes the 0x3 mask in
                // executeBindings, so everything is refreshed.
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
        // Only variable id 4, the model, is accepted. Others return false and change nothing.
        if (4 == variableId) {
            setModel((com.jallelio.database.model.Client) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.jallelio.database.model.Client Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the property-4 change before asking for a rebind.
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
            // Taking and zeroing the flags inside the lock keeps a concurrent setModel from being
            // lost, because it sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallelio.database.model.Client model = mModel;
        java.lang.String modelName = null;
        java.lang.Object modelProfileThumbnail = null;
        java.lang.String modelCode = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // With a null model, all three values stay null and are passed as they are to
                    // the setters below.
                    if (model != null) {
                        // read model.name
                        modelName = model.getName();
                        // read model.profileThumbnail
                        modelProfileThumbnail = model.getProfileThumbnail();
                        // read model.code
                        modelCode = model.getCode();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The thumbnail is passed as the Object the model returned. Turning it into an image
            // is up to MyViewHolder.setImageUri.
            com.jallelio.support.widget.MyViewHolder.setImageUri(this.ivLocalType, modelProfileThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocalCode, modelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocalName, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
