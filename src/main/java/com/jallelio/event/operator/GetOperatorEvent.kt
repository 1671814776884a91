/*
 * Reports fetching an Operator from either a message or a nullable Operator, and both constructors
 * store their online argument in isOnline.
 */
package com.jallelio.event.operator

import com.jallelio.database.model.Operator
import com.jallelio.event.base.BaseEvent

class GetOperatorEvent : BaseEvent<Operator> {
  var isOnline: Boolean

  constructor(withError: Boolean, message: String, online: Boolean) : super(withError, message) {
    isOnline = online
  }

  /**
   * Accepts a null Operator, unlike UpdateOperatorEvent, so an event can be built with no Operator
   * at all.
   */
  constructor(
    withError: Boolean,
    operator: Operator?,
    online: Boolean
  ) : super(withError, operator) {
    isOnline = online
  }
}
