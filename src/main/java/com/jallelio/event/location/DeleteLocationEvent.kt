/*
 * Reports a location deletion by message only, with an error flag and a mutable isOnline value.
 */
package com.jallelio.event.location

import com.jallelio.database.model.Local
import com.jallelio.event.base.BaseEvent

class DeleteLocationEvent(withError: Boolean, message: String, var isOnline: Boolean) :
  BaseEvent<Local>(withError, message)
