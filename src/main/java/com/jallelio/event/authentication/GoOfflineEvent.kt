/*
 * Event type for going offline that forwards its error flag and optional ScheduleWork to
 * BaseEvent.
 */
package com.jallelio.event.authentication

import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.base.BaseEvent

class GoOfflineEvent(withError: Boolean, sw: ScheduleWork?) : BaseEvent<BaseModel>(withError, sw)
