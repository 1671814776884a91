/*
 * Client list event that passes the list with its offset and limit to BaseEvent and keeps the
 * online flag.
 */
package com.jallelio.event.client

import com.jallelio.database.model.Client
import com.jallelio.event.base.BaseEvent

class GetClientListEvent(
        withError: Boolean,
        clientList: List<Client>,
        isOnline: Boolean, offset: Int?,
        limit: Int?
) : BaseEvent<Client>(withError, clientList, offset, limit) {
    var isOnline: Boolean = isOnline

}
