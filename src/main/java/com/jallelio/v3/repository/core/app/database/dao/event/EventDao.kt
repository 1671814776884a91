/*
 * Sets the contract the event DAOs share: each subclass picks its own foreign key column and
 * answers which of its events are active and which one is running.
 */
package com.jallelio.v3.repository.core.app.database.dao.event

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.event.EventModel

@Dao
abstract class EventDao<Model: EventModel>: ModelDao<Model>() {

    abstract fun getActiveEventList(foreignId:Long): List<Model>

    abstract fun getRunningEvent(foreignId:Long): Model?
}
