/*
 * Category list event that hands the list, offset and limit to BaseEvent and keeps the category id
 * and online flag itself.
 */
package com.jallelio.event.category

import com.jallelio.database.model.Category
import com.jallelio.event.base.BaseEvent

class GetCategoryListEvent(
        withError: Boolean, categoryId: Int?, categoryList: List<Category>,
        online: Boolean, offset: Int?,
        limit: Int?
) : BaseEvent<Category>(withError, categoryList, offset, limit) {
    var categoryId: Int? = categoryId
    var isOnline = online
}
