/*
 * Reports a Local update as either a message or the updated Local, and both constructors store
 * their online argument in isOnline.
 */
package com.jallelio.event.location

import com.jallelio.database.model.Local
import com.jallelio.event.base.BaseEvent

class UpdateLocationEvent : BaseEvent<Local> {
  /**
   * Has no initializer, so every secondary constructor must assign it or the class will not
   * compile.
   */
  var isOnline: Boolean

  constructor(withError: Boolean, message: String, online: Boolean) : super(withError, message) {
    isOnline = online
  }

  constructor(
    withError: Boolean,
    local: Local,
    online: Boolean
  ) : super(withError, local) {
    isOnline = online
  }
}
