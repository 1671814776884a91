package com.jallelio.event.location

import com.jallelio.database.model.Local
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.base.BaseEvent

/**
 * location may be null, and the nullable cast lets null through without throwing.
 */
class CreateLocationEvent(withError: Boolean, location: Local?, var isOnline: Boolean) :
  BaseEvent<Local>(withError, location as BaseModel?)
