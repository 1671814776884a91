/*
 * Wraps the result of fetching one Failure, built from either a message or the Failure, plus an
 * error flag.
 */
package com.jallelio.event.failure

import com.jallelio.database.model.Failure
import com.jallelio.event.base.BaseEvent

class GetFailureEvent : BaseEvent<Failure> {
  constructor(withError: Boolean, message: String) : super(withError, message)
  constructor(
    withError: Boolean,
    failure: Failure
  ) : super(withError, failure)
}
