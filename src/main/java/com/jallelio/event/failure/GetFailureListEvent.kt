/*
 * Passes a list of Failure items to BaseEvent with nullable offset and limit; isOnline and
 * isClosed stay as mutable fields on the event.
 */
package com.jallelio.event.failure

import com.jallelio.database.model.Failure
import com.jallelio.event.base.BaseEvent

class GetFailureListEvent(
  withError: Boolean,
  failureList: List<Failure>, var isOnline: Boolean, var isClosed: Boolean,
  offset: Int?,
  limit: Int?
) :
  BaseEvent<Failure>(withError, failureList, offset, limit)
