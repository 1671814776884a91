/*
 * Passes a created or edited Request to BaseEvent together with an error flag.
 */
package com.jallelio.event.request

import com.jallelio.database.model.Request
import com.jallelio.event.base.BaseEvent

class CreateOrEditRequestEvent(
  withError: Boolean,
  request: Request
) : BaseEvent<Request>(withError, request)
