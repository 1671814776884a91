/*
 * Wraps the result of fetching an Event, built from either a message or the Event, plus an error
 * flag.
 */
package com.jallelio.event.event

import com.jallelio.database.model.Event
import com.jallelio.event.base.BaseEvent

class GetEventEvent : BaseEvent<Event> {
  constructor(withError: Boolean, message: String) : super(withError, message)
  constructor(
    withError: Boolean,
    event: Event
  ) : super(withError, event)
}
