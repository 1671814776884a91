/*
 * Carries one non-null Local with an error flag; isOnline is kept as a mutable field.
 */
package com.jallelio.event.location

import com.jallelio.database.model.Local
import com.jallelio.event.base.BaseEvent

class GetLocationEvent(withError: Boolean, location: Local, var isOnline: Boolean) :
  BaseEvent<Local>(withError, location)
