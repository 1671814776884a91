package com.jallelio.event.work

import com.jallelio.database.model.ScheduleWork
import com.jallelio.event.base.BaseEvent

/**
 * Work events are responsible for alerting the App that a certain task
 * has gone well or not.
 */
class ExecuteSpecialWorkTaskEvent : BaseEvent<ScheduleWork> {
    /**
     * Message-only form: no ScheduleWork is attached, so withError alone tells the outcome.
     */
    constructor(withError: Boolean, message: String) : super(withError, message)

    constructor(withError: Boolean, scheduleWork: ScheduleWork) : super(withError, scheduleWork)

}
