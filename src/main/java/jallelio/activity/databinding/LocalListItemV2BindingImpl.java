/*
 * Fills one list row from a Local. The code label, name and observation go into three text views,
 * the icon resource becomes a drawable for the image view, and showObservation decides whether the
 * observation view is shown. setModel and invalidateAll record a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the object's lock and, when bit
 * 0x1 or 0x2 is set, reads the model and writes all five view properties. A null model still
 * triggers that write, leaving the texts null, the image empty and the observation hidden.
 */
package jallelio.activity.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jallelio.database.model.Local;

public class LocalListItemV2BindingImpl extends LocalListItemV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit 0x1 means the model changed and 0x2 means everything was invalidated; executeBindings
     * tests both through the mask 0x3. The initial -1 keeps hasPendingBindings true until the
     * constructor's invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public LocalListItemV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of views collected: the root LinearLayout at index 0 and the four bound
        // children at indices 1 to 4. No included layouts or id-only views are needed, hence the
        // two null tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LocalListItemV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the code view comes from
        // index 3 and the name view from index 2, not in index order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Each setTag(null) clears the tag that mapBindings used to locate that view.
        this.ivLocalType.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLocalCode.setTag(null);
        this.tvLocalName.setTag(null);
        this.tvLocalObservation.setTag(null);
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
        // 4 is the id of the "model" variable
        if (4 == variableId) {
            setModel((Local) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable Local Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind that has not run yet is
            // not narrowed.
            mDirtyFlags |= 0x1L;
        }
        // 4 is the model variable id used in setVariable, so listeners on this binding learn that
        // the model changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setModel that races with
            // this rebind sets its bit again afterwards. It then gets its own pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelCodeLabel = null;
        String modelName = null;
        Drawable modelIconDrawable = null;
        String modelObservation = null;
        int modelIcon = 0;
        boolean modelShowObservation = false;
        int modelShowObservationVisibility = 0;
        Local model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.codeLabel
                    modelCodeLabel = model.getCodeLabel();
                    // read model.icon
                    modelIcon = model.getIcon();
                    // read model.observation
                    modelObservation = model.getObservation();
                    // read model.name
                    modelName = model.getName();
                    // read model.showObservation()
                    modelShowObservation = model.showObservation();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelShowObservation) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // 0 is treated as no icon: icon 0 gives a null drawable and an empty image view,
                // while any other value is looked up as a resource in the root's context.
                modelIconDrawable = (modelIcon != 0) ? ContextCompat.getDrawable(getRoot().getContext(), modelIcon) : null;
                // For example, showObservation true gives VISIBLE, and false, which includes the
                // null-model case, gives GONE.
                modelShowObservationVisibility = ((modelShowObservation) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // All five writes happen together whenever either bit is set; with only two bits
                // tested there is no narrower update path.
                ImageViewBindingAdapter.setImageDrawable(this.ivLocalType, modelIconDrawable);
                TextViewBindingAdapter.setText(this.tvLocalCode, modelCodeLabel);
                TextViewBindingAdapter.setText(this.tvLocalName, modelName);
                TextViewBindingAdapter.setText(this.tvLocalObservation, modelObservation);
                this.tvLocalObservation.setVisibility(modelShowObservationVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
