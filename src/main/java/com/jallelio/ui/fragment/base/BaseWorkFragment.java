/*
 * Lets fragments hosted by WorkMainActivity read and change the schedule work, event, raw event
 * and parent view pager that the activity holds. Every method checks that the current activity is
 * a WorkMainActivity and then delegates to it. Otherwise getters return null and setters do
 * nothing, so the state lives in the activity and all of its fragments share it.
 */
package com.jallelio.ui.fragment.base;

import androidx.viewpager.widget.ViewPager;

import com.jallelio.database.model.Event;
import com.jallelio.database.model.ScheduleWork;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.ui.activity.work.WorkMainActivity;

/**
 * Type parameter M is passed to BaseFragment unchanged; this class adds only accessors backed by
 * the activity.
 */
public class BaseWorkFragment<M extends BaseModel> extends BaseFragment<M> {

    public Integer getScheduleWorkId() {
        return null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity
                ? ((WorkMainActivity) getCurrentActivity()).getScheduleWorkId()
                : null;
    }

    public ScheduleWork getScheduleWork() {
        return null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity
                ? ((WorkMainActivity) getCurrentActivity()).getScheduleWork()
                : null;
    }

    /**
     * Outside a WorkMainActivity the value is dropped without an error, so a later getScheduleWork
     * call still returns null.
     */
    public void setScheduleWork(ScheduleWork scheduleWork) {
        if (null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity) {
            ((WorkMainActivity) getCurrentActivity()).setScheduleWork(scheduleWork);
        }
    }

    public Integer getEventId() {
        return null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity
                ? ((WorkMainActivity) getCurrentActivity()).getEventId()
                : null;
    }

    public Event getEvent() {
        return null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity
                ? ((WorkMainActivity) getCurrentActivity()).getEvent()
                : null;
    }

    /**
     * Like setScheduleWork, this does nothing when the host is another activity.
     */
    public void setEvent(Event event) {
        if (null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity) {
            ((WorkMainActivity) getCurrentActivity()).setEvent(event);
        }
    }

    public Event getRawEvent() {
        return null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity
                ? ((WorkMainActivity) getCurrentActivity()).getRawEvent()
                : null;
    }

    /**
     * Overrides the base pager with the activity's parent pager, or returns null outside a
     * WorkMainActivity.
     */
    @Override
    public ViewPager getViewPager() {
        return null != getCurrentActivity() && getCurrentActivity() instanceof WorkMainActivity
                ? ((WorkMainActivity) getCurrentActivity()).getParentViewPager()
                : null;
    }
}
