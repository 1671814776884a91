/*
 * Single client fetch event built from either a Client or a message; each constructor assigns
 * isOnline, so the flag is always set.
 */
package com.jallelio.event.client

import com.jallelio.database.model.Client
import com.jallelio.event.base.BaseEvent

class GetClientEvent : BaseEvent<Client> {

    var isOnline: Boolean

    constructor(withError: Boolean, client: Client, online: Boolean) : super(withError, client) {
        this.isOnline = online
    }

    constructor(withError: Boolean, message: String, online: Boolean) : super(withError, message) {
        this.isOnline = online
    }
}
