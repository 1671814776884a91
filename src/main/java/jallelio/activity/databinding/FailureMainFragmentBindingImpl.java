/*
 * Binds a Failure model to the views of the failure screen, using a long bit mask of dirty flags
 * to decide what to refresh. setModel and invalidateAll set bits and request a rebind.
 * executeBindings then copies and clears the mask under the object's lock, reads the model's
 * getters, and pushes text, visibility and SLA progress into the views. isClosed picks the data
 * behind the responsible row: the completion user and date when closed, the reporter and start
 * date when open. Views are located once at construction, by tag for the bound ones and by id
 * through sViewsWithIds for the rest. They are then passed up to the base class fields.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jallelio.database.model.Event;
import com.jallelio.database.model.Failure;

import jallelio.activity.R;

/**
 * Binding bits used here: 0x1 means the model changed and 0x4 means refresh everything. The
 * closed/open branch bits 0x8, 0x10, 0x20 and 0x40 decide which optional getters get read.
 */
public class FailureMainFragmentBindingImpl extends FailureMainFragmentBinding {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 12 to 60 are
     * found this way, while slots 0 to 11 are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_failure_main_state_color, 12);
        sViewsWithIds.put(R.id.tv_failure_main_priority_color, 13);
        sViewsWithIds.put(R.id.work_info, 14);
        sViewsWithIds.put(R.id.work_type_icon, 15);
        sViewsWithIds.put(2131296867, 16);
        sViewsWithIds.put(2131296866, 17);
        sViewsWithIds.put(2131297461, 18);
        sViewsWithIds.put(2131297462, 19);
        sViewsWithIds.put(2131297463, 20);
        sViewsWithIds.put(2131297458, 21);
        sViewsWithIds.put(2131296477, 22);
        sViewsWithIds.put(R.id.work_dates, 23);
        sViewsWithIds.put(2131296960, 24);
        sViewsWithIds.put(R.id.tv_failure_list_item_priority_color, 25);
        sViewsWithIds.put(2131297465, 26);
        sViewsWithIds.put(2131297468, 27);
        sViewsWithIds.put(R.id.offline_indicator, 28);
        sViewsWithIds.put(R.id.signed_indicator, 29);
        sViewsWithIds.put(R.id.ll_failure_undo_complete, 30);
        sViewsWithIds.put(R.id.ll_failure_unpause_visit, 31);
        sViewsWithIds.put(R.id.ll_failure_pause_visit, 32);
        sViewsWithIds.put(2131296826, 33);
        sViewsWithIds.put(R.id.start_visit_text, 34);
        sViewsWithIds.put(R.id.ll_failure_end_visit, 35);
        sViewsWithIds.put(2131296807, 36);
        sViewsWithIds.put(2131296806, 37);
        sViewsWithIds.put(2131296811, 38);
        sViewsWithIds.put(2131296810, 39);
        sViewsWithIds.put(2131296821, 40);
        sViewsWithIds.put(2131296820, 41);
        sViewsWithIds.put(2131296825, 42);
        sViewsWithIds.put(2131296845, 43);
        sViewsWithIds.put(2131296822, 44);
        sViewsWithIds.put(R.id.ll_observations, 45);
        sViewsWithIds.put(2131296812, 46);
        sViewsWithIds.put(2131297460, 47);
        sViewsWithIds.put(2131296809, 48);
        sViewsWithIds.put(2131296813, 49);
        sViewsWithIds.put(2131296816, 50);
        sViewsWithIds.put(2131296818, 51);
        sViewsWithIds.put(2131296814, 52);
        sViewsWithIds.put(2131297464, 53);
        sViewsWithIds.put(2131296817, 54);
        sViewsWithIds.put(2131296833, 55);
        sViewsWithIds.put(2131296815, 56);
        sViewsWithIds.put(2131296819, 57);
        sViewsWithIds.put(2131296827, 58);
        sViewsWithIds.put(R.id.loading_placeholder, 59);
        sViewsWithIds.put(R.id.inside_imageview, 60);
    }

    /**
     * mapBindings walks the root tree and fills a 61-slot array, indices 0 to 60, matching the
     * highest slot used in sViewsWithIds plus one.
     */
    public FailureMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings index feeds the base constructor parameter in the same position. For example,
     * slot 22 becomes confirmedTag and slot 0, the root FrameLayout, becomes fragmentContainer. A
     * wrong index either fails the cast or wires a field to the wrong view. Local field count is 0
     * because no observable fields are tracked.
     */
    private FailureMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[8]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[60]
            , (LinearLayout) bindings[35]
            , (LinearLayout) bindings[37]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[48]
            , (LinearLayout) bindings[39]
            , (LinearLayout) bindings[38]
            , (LinearLayout) bindings[46]
            , (LinearLayout) bindings[49]
            , (LinearLayout) bindings[52]
            , (LinearLayout) bindings[56]
            , (LinearLayout) bindings[50]
            , (LinearLayout) bindings[54]
            , (LinearLayout) bindings[51]
            , (LinearLayout) bindings[57]
            , (LinearLayout) bindings[41]
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[44]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[42]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[58]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[55]
            , (LinearLayout) bindings[45]
            , (LinearLayout) bindings[43]
            , (LinearLayout) bindings[59]
            , (ImageView) bindings[17]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[24]
            , (ImageView) bindings[28]
            , (ImageView) bindings[29]
            , (ProgressBar) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[34]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[25]
            , (TextView) bindings[9]
            , (TextView) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[47]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[53]
            , (TextView) bindings[26]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[27]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[14]
            , (ImageView) bindings[15]
            );
        // The twelve views reset here are slots 0 to 11, the ones that carry binding expressions.
        // Their tags were only needed by mapBindings to find them.
        this.externalTag.setTag(null);
        this.fragmentContainer.setTag(null);
        this.slaBar.setTag(null);
        this.slaLayout.setTag(null);
        this.supplierTag.setTag(null);
        this.tvFailureDescription.setTag(null);
        this.tvFailureId.setTag(null);
        this.tvFailureListItemResponsibleLabel.setTag(null);
        this.tvFailureMainDate.setTag(null);
        this.tvFailureMainResponsible.setTag(null);
        this.tvFailureTypeName.setTag(null);
        this.tvSupplierDescription.setTag(null);
        // Links the root view to this binding so later bind or getBinding calls on the same root
        // return this instance.
        setRootTag(root);
        // Forces the first pass to compute every bound value, even before any model is set.
        invalidateAll();
    }

    /**
     * Assigning 0x4 replaces any pending bits. 0x4 lies inside the 0x5 mask tested in
     * executeBindings, so the whole model block still runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reading the mask under the same lock the setters use means a concurrent setModel cannot be
     * missed. The check reports true until executeBindings clears the mask.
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

    /**
     * Variable id 4, the same id setModel passes to notifyPropertyChanged, sets the model, and id
     * 2 sets the event. Any other id returns false and changes nothing. A variable of the wrong
     * class fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((Failure) variable);
        }
        else if (2 == variableId) {
            setEvent((Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock before requesting a rebind, so the pending pass sees the new
     * model. Notifying id 4 lets listeners on this binding observe the change.
     */
    public void setModel(@Nullable com.jallelio.database.model.Failure Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setEvent(@Nullable com.jallelio.database.model.Event Event) {
        this.mEvent = Event;
    }

    /**
     * With no tracked observable fields, a change made inside an existing Failure object does not
     * reach the views. The same or a new model has to be passed to setModel again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one binding pass. It gathers all values into locals first, then writes the views in a
     * single block guarded by the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setModel that lands mid-pass sets a fresh bit
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelSupplierLabel = null;
        int modelSlaPercentage = 0;
        Boolean modelHasSLA = null;
        Failure model = mModel;
        Boolean modelExternal = null;
        boolean modelShowSupplier = false;
        String modelFailureIdText = null;
        String modelProblemNameText = null;
        String modelDescriptionText = null;
        boolean modelClosed = false;
        String responsibleLabel = null;
        boolean modelHasSLABooleanValue = false;
        boolean modelExternalBooleanValue = false;
        int modelShowSupplierViewVISIBLEViewGONE = 0;
        int modelHasSLABooleanValueViewVISIBLEViewGONE = 0;
        int modelExternalBooleanValueViewVISIBLEViewGONE = 0;
        String modelCompletedBy = null;
        String modelCompleteDateFormated = null;
        String modelStartDateFormated = null;
        String modelReporterFullName = null;
        String modelClosedResponsible = null;
        String modelClosedDate = null;

        // 0x5 is the model bit or the invalidate-all bit. Either one re-reads every model getter
        // used below.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every local keeps its default. Texts become null, progress
                // becomes 0 and visibility flags come out as GONE, because isClosed and
                // showSupplier stay false.
                if (model != null) {
                    // read model.supplierLabel
                    modelSupplierLabel = model.getSupplierLabel();
                    // read model.slaPercentage
                    modelSlaPercentage = model.getSlaPercentage();
                    // read model.isClosed()
                    modelClosed = model.isClosed();
                    // read model.hasSLA
                    modelHasSLA = model.getHasSLA();
                    // read model.failureIdText
                    modelFailureIdText = model.getFailureIdText();
                    // read model.problemNameText
                    modelProblemNameText = model.getProblemNameText();
                    // read model.isExternal
                    modelExternal = model.isExternal();
                    // read model.showSupplier()
                    modelShowSupplier = model.showSupplier();
                    // read model.descriptionText
                    modelDescriptionText = model.getDescriptionText();
                }
            // A closed model adds 0x10 and 0x40, so only the completion date and completedBy are
            // read. An open or null model adds 0x8 and 0x20 for the start date and reporter name.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelClosed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
            // The closed flag also chooses the label string, R.string.closed_at or
            // R.string.reported_by, read through the label view's own resources.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelShowSupplier) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read model.isClosed() ? @string/closed_at : @string/reported_by
            responsibleLabel = tvFailureListItemResponsibleLabel.getResources().getString(modelClosed ? R.string.closed_at : R.string.reported_by);
            // read model.hasSLA.booleanValue()
            modelHasSLABooleanValue = ViewDataBinding.safeUnbox(modelHasSLA);
            // read model.isExternal.booleanValue()
            modelExternalBooleanValue = ViewDataBinding.safeUnbox(modelExternal);
            // read model.showSupplier() ? View.VISIBLE : View.GONE
            modelShowSupplierViewVISIBLEViewGONE = ((modelShowSupplier) ? (View.VISIBLE) : (View.GONE));
            // hasSLA and isExternal are boxed Booleans. safeUnbox turns null into false, so a
            // model with no value hides the SLA row and the external tag rather than throwing.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelHasSLABooleanValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(modelExternalBooleanValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read model.hasSLA.booleanValue() ? View.VISIBLE : View.GONE
            modelHasSLABooleanValueViewVISIBLEViewGONE = ((modelHasSLABooleanValue) ? (View.VISIBLE) : (View.GONE));
            // read model.isExternal.booleanValue() ? View.VISIBLE : View.GONE
            modelExternalBooleanValueViewVISIBLEViewGONE = ((modelExternalBooleanValue) ? (View.VISIBLE) : (View.GONE));
        }
        // Set only when the model is closed, as decided in the branch above.
        if ((dirtyFlags & 0x40L) != 0) {

                if (model != null) {
                    // read model.completedBy
                    modelCompletedBy = model.getCompletedBy();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (model != null) {
                    // read model.completeDateFormated
                    modelCompleteDateFormated = model.getCompleteDateFormated();
                }
        }
        // Set only when the model is open or null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (model != null) {
                    // read model.startDateFormated
                    modelStartDateFormated = model.getStartDateFormated();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (model != null) {
                    // read model.reporterFullName
                    modelReporterFullName = model.getReporterFullName();
                }
        }

        // Example: a closed model gives the responsible row completedBy and the date row
        // completeDateFormated. An open model gives reporterFullName and startDateFormated. The
        // getter not picked was never called, so its local is null either way.
        if ((dirtyFlags & 0x5L) != 0) {
                // read model.isClosed() ? model.completedBy : model.reporterFullName
                modelClosedResponsible = ((modelClosed) ? (modelCompletedBy) : (modelReporterFullName));
                // read model.isClosed() ? model.completeDateFormated : model.startDateFormated
                modelClosedDate = ((modelClosed) ? (modelCompleteDateFormated) : (modelStartDateFormated));
        }

        // All view writes sit behind the 0x5 mask, so a pass with no model or invalidate bit
        // touches no views.
        if ((dirtyFlags & 0x5L) != 0) {
            this.externalTag.setVisibility(modelExternalBooleanValueViewVISIBLEViewGONE);
            // ProgressBar.setProgress clamps the value to the bar's range. A percentage outside it
            // shows as empty or full.
            this.slaBar.setProgress(modelSlaPercentage);
            this.slaLayout.setVisibility(modelHasSLABooleanValueViewVISIBLEViewGONE);
            this.supplierTag.setVisibility(modelShowSupplierViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, so repeated passes with an unchanged model do not redraw the text views.
            TextViewBindingAdapter.setText(this.tvFailureDescription, modelDescriptionText);
            TextViewBindingAdapter.setText(this.tvFailureId, modelFailureIdText);
            TextViewBindingAdapter.setText(this.tvFailureListItemResponsibleLabel, responsibleLabel);
            TextViewBindingAdapter.setText(this.tvFailureMainDate, modelClosedDate);
            TextViewBindingAdapter.setText(this.tvFailureMainResponsible, modelClosedResponsible);
            TextViewBindingAdapter.setText(this.tvFailureTypeName, modelProblemNameText);
            TextViewBindingAdapter.setText(this.tvSupplierDescription, modelSupplierLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
