package com.jallelio.event.request

import com.jallelio.database.model.Request
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.base.BaseEvent

/**
 * Upcast so the call binds to the superclass constructor taking BaseModel?.
 */
class CreateOrEditRequestEvent(
  withError: Boolean,
  request: Request
) : BaseEvent<Request>(withError, request as BaseModel?)
