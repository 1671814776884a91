/*
 * The constructor maps seven views, keeps slot 1 as the only bound view and schedules a first
 * pass. setPlaceholder stores the string and marks bit 0x1, and executeBindings clears the flags
 * under the lock and writes mPlaceholder into slot 1. mDirtyFlags, guarded by synchronized(this),
 * is the only state these methods share. Bit 0x2 from invalidateAll forces the text to be
 * rewritten even when the placeholder did not change.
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
 * Writes the placeholder string into the placeholder text. Every other view is found by id and
 * left to the fragment.
 */
public class RequestListContainerFragmentBindingImpl extends RequestListContainerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the bound placeholder text; slots 2 to 6 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.opened_failures_filters_bar, 2);
        sViewsWithIds.put(R.id.opened_failures_filters_bar_text, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.myRecyclerView, 5);
        sViewsWithIds.put(R.id.placeholder_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public RequestListContainerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6. The root and slot 1 are found by their binding tags, the others by
        // the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RequestListContainerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tab gets slot 0, the root; the other five come from the id map.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Slot 1 and the root were found by binding tags, which are cleared here.
        this.mboundView1.setTag(null);
        this.tab.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a tab that is never given a placeholder still shows an
        // empty text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2; the 0x3 mask in executeBindings accepts it as well as the 0x1 from
                // setPlaceholder.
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
        // 6 is the placeholder variable id. Any other id returns false.
        if (6 == variableId) {
            // A value that is not a String throws ClassCastException. null is accepted and empties
            // the text.
            setPlaceholder((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlaceholder(@Nullable java.lang.String Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // 6 matches the id that setVariable checks.
        notifyPropertyChanged(6);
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
            // Snapshot and clear together, so a setPlaceholder during the pass sets its bit again
            // and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released. A newer value set meanwhile is written by the pass that
        // its own requestRebind schedules.
        java.lang.String placeholder = mPlaceholder;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null placeholder leaves the text empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, placeholder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
