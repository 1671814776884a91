package com.jallelio.event.event

import com.jallelio.database.model.Event
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.base.BaseEvent

/**
 * Built from either a message or an Event. withError is passed through unchanged in both cases.
 */
class GetEventEvent : BaseEvent<Event> {
  constructor(withError: Boolean, message: String) : super(withError, message)
  /**
   * Upcast so overload resolution binds this call to the superclass constructor taking BaseModel?.
   */
  constructor(
    withError: Boolean,
    event: Event
  ) : super(withError, event as BaseModel?)
}
