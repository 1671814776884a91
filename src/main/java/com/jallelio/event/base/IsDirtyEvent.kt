/*
 * Dirty-state event that passes an error flag and a message to BaseEvent.
 */
package com.jallelio.event.base

import com.jallelio.database.model.base.BaseModel

class IsDirtyEvent(withError: Boolean, message: String) : BaseEvent<BaseModel>(withError, message)
