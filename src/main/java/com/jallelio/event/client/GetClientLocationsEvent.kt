/*
 * Local list event for a client; the list may be null, and the online flag is stored here.
 */
package com.jallelio.event.client

import com.jallelio.database.model.Local
import com.jallelio.event.base.BaseEvent

class GetClientLocationsEvent(
        withError: Boolean,
        localList: List<Local>?, isOnline: Boolean, offset: Int?,
        limit: Int?
) : BaseEvent<Local>(withError, localList, offset, limit) {
    var isOnline: Boolean = isOnline
}
