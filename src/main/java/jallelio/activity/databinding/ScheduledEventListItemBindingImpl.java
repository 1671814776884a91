/*
 * Fills a scheduled-event row from a ScheduledEvent. setEvent, or setVariable with id 2, stores
 * the event, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2 to force
 * a full pass. executeBindings takes and clears the bits under the object's lock, reads the
 * event's id, status, operator and date labels once, and writes them to the nine tagged views.
 * Only the stored reference is watched, so a change made inside the same event object needs
 * another setEvent or invalidateAll before it shows.
 */
package jallelio.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Writes a ScheduledEvent into its row: number, status tag, operator, start and end dates and the last
 * status change. Every view is tagged, so sViewsWithIds is null.
 */
public class ScheduledEventListItemBindingImpl extends ScheduledEventListItemBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    /**
     * The number in each field name is the tag index in the bindings array: view 2 takes the
     * status color as a background, view 0 is only held, and the other TextViews take text.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ScheduledEventListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 9 tagged views of root into an array indexed by tag, and the
        // constructor reads slots 0 through 8 of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ScheduledEventListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so the row shows its empty state before any event is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing, because 0x2 alone already triggers every write
                // under mask 0x3.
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
        // 2 is the event variable id. Any other id returns false.
        if (2 == variableId) {
            // An object that is not a ScheduledEvent under id 2 fails the cast with
            // ClassCastException; null is accepted.
            setEvent((com.jallelio.database.model.ScheduledEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvent(@Nullable com.jallelio.database.model.ScheduledEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so this bit is either
            // consumed by the running pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 under the lock lets a setEvent that arrives mid-pass schedule a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jallelio.database.model.ScheduledEvent event = mEvent;
        java.lang.Integer eventEventId = null;
        java.lang.String javaLangStringEventEventId = null;
        int eventStatusTagColor = 0;
        java.lang.String eventStatusTextTranslated = null;
        java.lang.String eventOperatorName = null;
        java.lang.String eventStartDateLabel = null;
        java.lang.String eventEndDateLabel = null;
        java.lang.String eventDatePrefixLabel = null;
        java.lang.String eventDateLabelWithoutUser = null;

        // Both bits lead to the same full refresh; this layout has no per-field bits, so every
        // view is rewritten on any change.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null event every text is cleared and the status tag loses its background.
                if (event != null) {
                    // read event.eventId
                    eventEventId = event.getEventId();
                    // read event.statusTagColor
                    eventStatusTagColor = event.getStatusTagColor();
                    // read event.statusTextTranslated
                    eventStatusTextTranslated = event.getStatusTextTranslated();
                    // read event.operatorName
                    eventOperatorName = event.getOperatorName();
                    // read event.startDateLabel
                    eventStartDateLabel = event.getStartDateLabel();
                    // read event.endDateLabel
                    eventEndDateLabel = event.getEndDateLabel();
                    // read event.datePrefixLabel
                    eventDatePrefixLabel = event.getDatePrefixLabel();
                    // read event.dateLabelWithoutUser
                    eventDateLabelWithoutUser = event.getDateLabelWithoutUser();
                }
                // read "#" + (event.eventId)
                javaLangStringEventEventId = ("#") + (eventEventId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Shows "#" followed by the id, so an eventId of 7 becomes "#7".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringEventEventId);
            // statusTagColor is passed to setBackgroundResource, so it must be a resource id, not
            // a packed color value.
            this.mboundView2.setBackgroundResource(eventStatusTagColor);
            // The adapter's setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, eventStatusTextTranslated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, eventOperatorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, eventStartDateLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, eventEndDateLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, eventDatePrefixLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, eventDateLabelWithoutUser);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
