/*
 * Passes a list of Typology entries to BaseEvent with nullable offset and limit, plus a mutable
 * isOnline flag.
 */
package com.jallelio.event.location

import com.jallelio.database.model.Typology
import com.jallelio.event.base.BaseEvent

class GetLocationTypeListEvent(
  withError: Boolean,
  locationTypeList: List<Typology>,
  var isOnline: Boolean,
  offset: Int?,
  limit: Int?
) :
  BaseEvent<Typology>(withError, locationTypeList, offset, limit)
