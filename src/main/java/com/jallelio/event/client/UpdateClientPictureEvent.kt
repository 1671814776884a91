/*
 * Client picture update event that always carries a Client and stores the online flag.
 */
package com.jallelio.event.client

import com.jallelio.database.model.Client
import com.jallelio.event.base.BaseEvent

class UpdateClientPictureEvent(withError: Boolean, client: Client, online: Boolean) : BaseEvent<Client>(withError, client) {
    var isOnline: Boolean = online
}
