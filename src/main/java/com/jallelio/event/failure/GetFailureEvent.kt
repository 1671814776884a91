package com.jallelio.event.failure

import com.jallelio.database.model.Failure
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.base.BaseEvent

class GetFailureEvent : BaseEvent<Failure> {
  constructor(withError: Boolean, message: String) : super(withError, message)
  /**
   * Upcast so the call binds to the superclass constructor taking BaseModel?.
   */
  constructor(
    withError: Boolean,
    failure: Failure
  ) : super(withError, failure as BaseModel?)
}
