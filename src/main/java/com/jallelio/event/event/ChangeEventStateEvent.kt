package com.jallelio.event.event

import com.jallelio.database.model.Event
import com.jallelio.event.base.BaseEvent

/**
 * The event returned by the server after a state change, with the state that was asked for.
 */
class ChangeEventStateEvent(
  withError: Boolean,
  var state: String?,
  event: Event
) : BaseEvent<Event>(withError, event)
