/*
 * Pushes a Category's code, name and real-or-folder state onto one list row. The constructor finds
 * the views once through mapBindings. mDirtyFlags records what is stale: setModel ORs in 0x1,
 * invalidateAll replaces it with 0x2, and requestRebind schedules executeBindings. executeBindings
 * copies and clears the flags under the object lock, reads the model, and writes the image and
 * both texts.
 */
package jallelio.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.R;

@SuppressWarnings("unchecked")
public class CategoryListItemBindingImpl extends CategoryListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both null because the layout has no included layouts and no views that mapBindings must
        // find by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CategoryListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array. The casts below show the order: 0 is the root
        // LinearLayout, 1 the image, 2 the name text and 3 the code text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the lookup tags that mapBindings used to find each view, so those tags are free
        // for other code.
        this.ivLocalType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLocalCode.setTag(null);
        this.tvLocalName.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the row reflects the model, which starts as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending 0x1 is replaced. executeBindings tests
                // the mask 0x3, so either bit triggers a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the model variable. Any other id changes nothing and returns false.
        if (4 == variableId) {
            setModel((com.jallelio.database.model.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.jallelio.database.model.Category Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4 before scheduling the rebind that applies the new
        // model.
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
            // Copying and clearing under the lock means a setModel that arrives during a bind sets
            // a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallelio.database.model.Category model = mModel;
        java.lang.String modelCode = null;
        java.lang.Boolean modelIsReal = null;
        boolean javaLangBooleanModelIsReal = false;
        java.lang.String modelName = null;
        android.graphics.drawable.Drawable ivLocalTypeAndroidDrawableFolderTvLocalTypeJavaLangStringEmptyAndroidDrawableLocalTvLocalTypeJavaLangStringEmpty = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, code, name and isReal all stay null. safeUnbox turns the null
                // isReal into false, so the row shows the folder icon and null texts.
                if (model != null) {
                    // read model.isReal
                    modelIsReal = model.isReal();
                    // read model.code
                    modelCode = model.getCode();
                    // read model.name
                    modelName = model.getName();
                }


                // read model.isReal()
                javaLangBooleanModelIsReal = androidx.databinding.ViewDataBinding.safeUnbox(modelIsReal);

                if((dirtyFlags & 0x3L) != 0) {
                    if(javaLangBooleanModelIsReal) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read model.isReal() ? @drawable/local : @drawable/folder
                ivLocalTypeAndroidDrawableFolderTvLocalTypeJavaLangStringEmptyAndroidDrawableLocalTvLocalTypeJavaLangStringEmpty = ((javaLangBooleanModelIsReal) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivLocalType.getContext(), R.drawable.local) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivLocalType.getContext(), R.drawable.folder));
        }
        // Writes all three views together. The drawable was chosen above: isReal true gives
        // R.drawable.local, while false or a null model gives R.drawable.folder, both loaded
        // through AppCompatResources with the image view's context.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLocalType, ivLocalTypeAndroidDrawableFolderTvLocalTypeJavaLangStringEmptyAndroidDrawableLocalTvLocalTypeJavaLangStringEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocalCode, modelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocalName, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
