/*
 * Passes a list of Request items to BaseEvent with nullable offset and limit; isOnline and
 * isClosed stay as mutable fields on the event.
 */
package com.jallelio.event.request

import com.jallelio.database.model.Request
import com.jallelio.event.base.BaseEvent

class GetRequestListEvent(
  withError: Boolean,
  requestList: List<Request>, var isOnline: Boolean, var isClosed: Boolean,
  offset: Int?,
  limit: Int?
) :
  BaseEvent<Request>(withError, requestList, offset, limit)
