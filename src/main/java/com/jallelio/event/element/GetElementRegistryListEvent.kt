/*
 * ElementRegistry list event whose paging values go to BaseEvent; a null online argument is stored
 * as isOnline false.
 */
package com.jallelio.event.element

import com.jallelio.database.model.ElementRegistry
import com.jallelio.event.base.BaseEvent

class GetElementRegistryListEvent(
    withError: Boolean,
    failureList: List<ElementRegistry>,
    online: Boolean?,
    offset: Int?,
    limit: Int?
) : BaseEvent<ElementRegistry>(
    withError,
    failureList,
    offset,
    limit
) {
    var isOnline: Boolean = online ?: false
}
