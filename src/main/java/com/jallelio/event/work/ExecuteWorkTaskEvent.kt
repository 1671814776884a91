package com.jallelio.event.work

import com.jallelio.database.model.ElementRegistry
import com.jallelio.event.base.BaseEvent

/**
 * Work events are responsible for alerting the App that a certain task
 * has gone well or not.
 */
class ExecuteWorkTaskEvent : BaseEvent<ElementRegistry> {
    /**
     * Message-only form: no ElementRegistry is attached, so withError alone tells the outcome.
     */
    constructor(withError: Boolean, message: String) : super(withError, message)

    constructor(withError: Boolean, elementRegistry: ElementRegistry) : super(withError, elementRegistry)

}
