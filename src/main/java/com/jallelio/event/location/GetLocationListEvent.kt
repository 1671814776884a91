/*
 * Carries a list of Local items; page is passed to BaseEvent in the position where the other list
 * events pass an offset.
 */
package com.jallelio.event.location

import com.jallelio.database.model.Local
import com.jallelio.event.base.BaseEvent

class GetLocationListEvent(
  withError: Boolean,
  locationList: List<Local>,
  var isOnline: Boolean,
  var page: Int? = 1,
  limit: Int?
) : BaseEvent<Local>(withError, locationList, page, limit)
