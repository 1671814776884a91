/*
 * Carries a Failure after a state change, with an error flag and a mutable, nullable action
 * string.
 */
package com.jallelio.event.failure

import com.jallelio.database.model.Failure
import com.jallelio.event.base.BaseEvent

class ChangeFailureStateEvent(
  withError: Boolean,
  var action: String?,
  failure: Failure
) : BaseEvent<Failure>(withError, failure)
