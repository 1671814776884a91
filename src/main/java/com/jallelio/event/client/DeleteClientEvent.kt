/*
 * Client deletion event carrying only an error flag and a message, plus the online flag set in
 * init.
 */
package com.jallelio.event.client

import com.jallelio.database.model.Client
import com.jallelio.event.base.BaseEvent

class DeleteClientEvent(withError: Boolean, message: String, online: Boolean) : BaseEvent<Client>(withError, message) {

    var isOnline: Boolean

    init {
        isOnline = online
    }
}
