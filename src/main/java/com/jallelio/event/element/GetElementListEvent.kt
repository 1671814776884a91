/*
 * Element list event whose null online argument becomes false; the list, offset and limit go to
 * BaseEvent.
 */
package com.jallelio.event.element

import com.jallelio.database.model.Element
import com.jallelio.event.base.BaseEvent

class GetElementListEvent(
    withError: Boolean,
    failureList: List<Element>,
    online: Boolean?,
    offset: Int?,
    limit: Int?
) : BaseEvent<Element>(withError, failureList, offset, limit) {
    var isOnline: Boolean = online ?: false
}
