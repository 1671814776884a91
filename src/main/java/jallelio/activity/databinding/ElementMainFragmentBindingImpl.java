/*
 * Keeps the element main fragment's views in step with one Element. setModel stores the model and
 * sets dirty bit 0x1, invalidateAll sets bit 0x2, and each then requests a rebind that later runs
 * executeBindings. That pass copies the bits under the object's lock and reads eighteen values
 * from the model. It turns five booleans into visibilities and two into drawables, then writes
 * everything to the views in one block. The constructor places 38 mapped views into the superclass
 * fields: slots 0 to 15 hold tagged views, and slots 16 to 37 come from sViewsWithIds.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.jallelio.database.model.Element;

import jallelio.activity.R;

public class ElementMainFragmentBindingImpl extends ElementMainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * By the constructor's casts, slots 18 to 22 become buildingAddress, buildingSchedule,
     * buildingObservation, housekeeperAssetStatus and housekeeperAssetStatusObservation, in that
     * order.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.location_button, 16);
        sViewsWithIds.put(R.id.location_icon, 17);
        sViewsWithIds.put(2131296409, 18);
        sViewsWithIds.put(2131296414, 19);
        sViewsWithIds.put(2131296413, 20);
        sViewsWithIds.put(2131296694, 21);
        sViewsWithIds.put(2131296695, 22);
        sViewsWithIds.put(R.id.profile_picture, 23);
        sViewsWithIds.put(R.id.go_to_address, 24);
        sViewsWithIds.put(R.id.tv_element_main_element_id, 25);
        sViewsWithIds.put(R.id.ll_element_main_scheduled, 26);
        sViewsWithIds.put(R.id.ll_element_main_corrective, 27);
        sViewsWithIds.put(R.id.ll_element_calendar, 28);
        sViewsWithIds.put(R.id.ll_element_main_registry, 29);
        sViewsWithIds.put(R.id.ll_element_main_info, 30);
        sViewsWithIds.put(R.id.ll_element_main_files, 31);
        sViewsWithIds.put(R.id.ll_element_main_tasks, 32);
        sViewsWithIds.put(R.id.ll_main_other_costs, 33);
        sViewsWithIds.put(R.id.ll_element_main_show_same_local_elements, 34);
        sViewsWithIds.put(R.id.ll_element_main_back, 35);
        sViewsWithIds.put(R.id.loading_placeholder, 36);
        sViewsWithIds.put(R.id.inside_imageview, 37);
    }

    public ElementMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 38 is one more than the highest slot, 37 for inside_imageview; adding a slot
        // means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ElementMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each view's slot is
        // the index in its cast. For example, fragmentContainer takes slot 0 and workInfo takes
        // slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.jallelio.ui.customview.SquareImageView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The sixteen views in slots 0 to 15 carried binding tags while being mapped and are reset
        // to a null tag. setRootTag runs afterwards so the root keeps the binding's tag.
        this.externalTag.setTag(null);
        this.externalTagLocal.setTag(null);
        this.fragmentContainer.setTag(null);
        this.llProfilePicture.setTag(null);
        this.tvElementMainBuilding.setTag(null);
        this.tvElementMainCategoryFullCode.setTag(null);
        this.tvElementMainCategoryName.setTag(null);
        this.tvElementMainClient.setTag(null);
        this.tvElementMainCode.setTag(null);
        this.tvElementMainCorrectiveText.setTag(null);
        this.tvElementMainLocalCode.setTag(null);
        this.tvElementMainLocalObservation.setTag(null);
        this.tvElementMainObservation.setTag(null);
        this.tvElementMainScheduledTodoTasks.setTag(null);
        this.tvElementType.setTag(null);
        this.workInfo.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so before any setModel the views show the null-model state:
        // workInfo visible, and both tags and the profile picture block hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites pending bits with 0x2. That bit alone meets the 0x3 test that
                // gates every read and write in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setModel or invalidateAll until the next executeBindings snapshot resets
        // the field to 0.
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
        // Id 4 is the only variable, matching the id announced in setModel. Other ids return
        // false, and a value that is not an Element throws ClassCastException.
        if (4 == variableId) {
            setModel((Element) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable Element Model) {
        // Any reference, including the same Element again or null, sets bit 0x1 and forces a full
        // pass; there is no equality check.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 4 to callbacks registered on this binding, then schedules the
        // binding pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, every field callback returns false and triggers
        // nothing.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock, so a setModel during this pass sets 0x1 again and
        // schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable tvElementMainCorrectiveTextAndroidDrawableCorrectiveRedIconAndroidDrawableCorrectiveIcon = null;
        java.lang.String modelGetCodeLabel = null;
        // Read once into a local so every view in this pass comes from the same Element, even if
        // setModel runs meanwhile.
        com.jallelio.database.model.Element model = mModel;
        // Booleans start false and strings start null; these defaults are what the views receive
        // when the model is null.
        boolean modelIsLocalExternalBoolean8Boolean0 = false;
        java.lang.String modelGetObservationLabel = null;
        java.lang.String modelGetType = null;
        boolean modelShowObservationJavaLangObjectNullModelShowObservationBooleanTrueBooleanFalse = false;
        boolean modelIsExternalBoolean8Boolean0 = false;
        int modelIsExternalBoolean8View8View0 = 0;
        boolean modelIsLocalBoolean8Boolean0 = false;
        java.lang.String modelGetCategoryFullCode = null;
        java.lang.String modelGetFailuresLabel = null;
        boolean modelHasFailuresJavaLangObjectNullModelHasFailuresBooleanTrueBooleanFalse = false;
        java.lang.String modelGetCategoryName = null;
        java.lang.String modelGetScheduledWorksLabel = null;
        java.lang.String modelGetClientName = null;
        java.lang.String modelGetLocalFullName = null;
        boolean modelHaveProfilePictureJavaLangObjectNullModelHaveProfilePictureBooleanTrueBooleanFalse = false;
        android.graphics.drawable.Drawable tvElementMainScheduledTodoTasksAndroidDrawableScheduledBlueAndroidDrawableScheduledJavaLangObjectNullModelHasTasksBooleanTrueBooleanFalse = null;
        boolean modelHasTasksBoolean8Boolean0 = false;
        int modelIsLocalExternalBoolean8View8View0 = 0;
        java.lang.String modelGetLocalCodeLabel = null;
        java.lang.String modelGetLocalObservation = null;
        int modelIsLocalView8View0 = 0;
        int modelHaveProfilePictureView8View0 = 0;
        int modelShowObservationView8View0 = 0;

        // Either bit 0x1 (model) or bit 0x2 (full refresh) makes the pass read and write every
        // view; there is no per-view update.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model no getter runs. The conditions then give workInfo VISIBLE and
                // the other four visibility targets GONE, select corrective_icon and scheduled as
                // the drawables, and leave every text null.
                if (model != null) {
                    // read model.localFullName
                    modelGetLocalFullName = model.getLocalFullName();
                    // read model.localObservation
                    modelGetLocalObservation = model.getLocalObservation();
                    // read model.categoryFullCode
                    modelGetCategoryFullCode = model.getCategoryFullCode();
                    // read model.type
                    modelGetType = model.getType();
                    // read model.hasFailures
                    modelHasFailuresJavaLangObjectNullModelHasFailuresBooleanTrueBooleanFalse = model.hasFailures();
                    // read model.clientName
                    modelGetClientName = model.getClientName();
                    // read model.failuresLabel
                    modelGetFailuresLabel = model.getFailuresLabel();
                    // read model.localCodeLabel
                    modelGetLocalCodeLabel = model.getLocalCodeLabel();
                    // read model.haveProfilePicture
                    modelHaveProfilePictureJavaLangObjectNullModelHaveProfilePictureBooleanTrueBooleanFalse = model.haveProfilePicture();
                    // read model.showObservation
                    modelShowObservationJavaLangObjectNullModelShowObservationBooleanTrueBooleanFalse = model.showObservation();
                    // read model.categoryName
                    modelGetCategoryName = model.getCategoryName();
                    // read model.codeLabel
                    modelGetCodeLabel = model.getCodeLabel();
                    // read model.observationLabel
                    modelGetObservationLabel = model.getObservationLabel();
                    // read model.isExternal()
                    modelIsExternalBoolean8Boolean0 = model.isExternal();
                    // read model.hasTasks
                    modelHasTasksBoolean8Boolean0 = model.hasTasks();
                    // read model.isLocalExternal()
                    modelIsLocalExternalBoolean8Boolean0 = model.isLocalExternal();
                    // read model.isLocal()
                    modelIsLocalBoolean8Boolean0 = model.isLocal();
                    // read model.scheduledWorksLabel
                    modelGetScheduledWorksLabel = model.getScheduledWorksLabel();
                }
            // Each boolean records its outcome in the local copy as one bit of a pair. For
            // hasFailures, true sets 0x200 and false sets 0x100.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelHasFailuresJavaLangObjectNullModelHasFailuresBooleanTrueBooleanFalse) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // For haveProfilePicture, true sets 0x8000 and false sets 0x4000.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelHaveProfilePictureJavaLangObjectNullModelHaveProfilePictureBooleanTrueBooleanFalse) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // For showObservation, true sets 0x80 and false sets 0x40.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelShowObservationJavaLangObjectNullModelShowObservationBooleanTrueBooleanFalse) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // For isExternal, true sets 0x2000 and false sets 0x1000.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsExternalBoolean8Boolean0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // For hasTasks, true sets 0x800 and false sets 0x400.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelHasTasksBoolean8Boolean0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // For isLocalExternal, true sets 0x20 and false sets 0x10.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsLocalExternalBoolean8Boolean0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // For isLocal, true sets 0x8 and false sets 0x4. These bits live only in the local
            // copy and end with the method.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsLocalBoolean8Boolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.hasFailures ? R.drawable.corrective_red_icon : R.drawable.corrective_icon
                tvElementMainCorrectiveTextAndroidDrawableCorrectiveRedIconAndroidDrawableCorrectiveIcon = ContextCompat.getDrawable(getRoot().getContext(), (modelHasFailuresJavaLangObjectNullModelHasFailuresBooleanTrueBooleanFalse) ? (R.drawable.corrective_red_icon) : (R.drawable.corrective_icon));
                // read model.haveProfilePicture() ? View.VISIBLE : View.GONE
                modelHaveProfilePictureView8View0 = ((modelHaveProfilePictureJavaLangObjectNullModelHaveProfilePictureBooleanTrueBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.showObservation() ? View.VISIBLE : View.GONE
                modelShowObservationView8View0 = ((modelShowObservationJavaLangObjectNullModelShowObservationBooleanTrueBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.isExternal ? View.VISIBLE : View.GONE
                modelIsExternalBoolean8View8View0 = ((modelIsExternalBoolean8Boolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.hasTasks ? R.drawable.scheduled_blue : R.drawable.scheduled
                tvElementMainScheduledTodoTasksAndroidDrawableScheduledBlueAndroidDrawableScheduledJavaLangObjectNullModelHasTasksBooleanTrueBooleanFalse = ContextCompat.getDrawable(getRoot().getContext(), (modelHasTasksBoolean8Boolean0) ? (R.drawable.scheduled_blue) : (R.drawable.scheduled));
                // read model.isLocalExternal ? View.VISIBLE : View.GONE
                modelIsLocalExternalBoolean8View8View0 = ((modelIsLocalExternalBoolean8Boolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.isLocal ? View.GONE : View.VISIBLE
                modelIsLocalView8View0 = ((modelIsLocalBoolean8Boolean0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The same 0x3 gate as the reads, so views are written only in a pass that also read the
        // model. Drawables are fetched with the root view's Context on every such pass.
        // Visibilities use only VISIBLE or GONE, so hidden views take no layout space.
        if ((dirtyFlags & 0x3L) != 0) {

            // externalTag and externalTagLocal are set independently, so both show when
            // isExternal() and isLocalExternal() are both true.
            this.externalTag.setVisibility(modelIsExternalBoolean8View8View0);
            this.externalTagLocal.setVisibility(modelIsLocalExternalBoolean8View8View0);
            this.llProfilePicture.setVisibility(modelHaveProfilePictureView8View0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainBuilding, modelGetLocalFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainCategoryFullCode, modelGetCategoryFullCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainCategoryName, modelGetCategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainClient, modelGetClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainCode, modelGetCodeLabel);
            // The same drawable is applied as both the start and the left compound drawable.
            // hasFailures true picks corrective_red_icon, and false picks corrective_icon.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvElementMainCorrectiveText, tvElementMainCorrectiveTextAndroidDrawableCorrectiveRedIconAndroidDrawableCorrectiveIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvElementMainCorrectiveText, tvElementMainCorrectiveTextAndroidDrawableCorrectiveRedIconAndroidDrawableCorrectiveIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainCorrectiveText, modelGetFailuresLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainLocalCode, modelGetLocalCodeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainLocalObservation, modelGetLocalObservation);
            // This view takes both its text and its visibility from the model; showObservation
            // false hides it whatever localObservation holds.
            this.tvElementMainLocalObservation.setVisibility(modelShowObservationView8View0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainObservation, modelGetObservationLabel);
            // hasTasks true gives scheduled_blue and false gives scheduled, applied to start and
            // left like the corrective icon.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvElementMainScheduledTodoTasks, tvElementMainScheduledTodoTasksAndroidDrawableScheduledBlueAndroidDrawableScheduledJavaLangObjectNullModelHasTasksBooleanTrueBooleanFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvElementMainScheduledTodoTasks, tvElementMainScheduledTodoTasksAndroidDrawableScheduledBlueAndroidDrawableScheduledJavaLangObjectNullModelHasTasksBooleanTrueBooleanFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementMainScheduledTodoTasks, modelGetScheduledWorksLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElementType, modelGetType);
            // Opposite sense to the other visibility rules: isLocal true hides workInfo, and false
            // or a null model shows it.
            this.workInfo.setVisibility(modelIsLocalView8View0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.isLocal ? View.GONE : View.VISIBLE
        flag 3 (0x8L): model.isLocal ? View.GONE : View.VISIBLE
        flag 4 (0x10L): model.isLocalExternal ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.isLocalExternal ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.showObservation() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.showObservation() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): model.hasFailures ? R.drawable.corrective_red_icon : R.drawable.corrective_icon
        flag 9 (0x200L): model.hasFailures ? R.drawable.corrective_red_icon : R.drawable.corrective_icon
        flag 10 (0x400L): model.hasTasks ? R.drawable.scheduled_blue : R.drawable.scheduled
        flag 11 (0x800L): model.hasTasks ? R.drawable.scheduled_blue : R.drawable.scheduled
        flag 12 (0x1000L): model.isExternal ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): model.isExternal ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): model.haveProfilePicture() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): model.haveProfilePicture() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
