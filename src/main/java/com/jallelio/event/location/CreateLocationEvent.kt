package com.jallelio.event.location

import com.jallelio.database.model.Local
import com.jallelio.event.base.BaseEvent

/**
 * location may be null.
 */
class CreateLocationEvent(withError: Boolean, location: Local?, var isOnline: Boolean) :
  BaseEvent<Local>(withError, location)
