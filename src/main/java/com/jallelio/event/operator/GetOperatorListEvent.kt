/*
 * Passes a list of Operator items to BaseEvent with nullable offset and limit, plus a mutable
 * isOnline flag.
 */
package com.jallelio.event.operator

import com.jallelio.database.model.Operator
import com.jallelio.event.base.BaseEvent

class GetOperatorListEvent(
  withError: Boolean,
  operatorList: List<Operator>,
  var isOnline: Boolean,
  offset: Int?,
  limit: Int?
) :
  BaseEvent<Operator>(withError, operatorList, offset, limit)
