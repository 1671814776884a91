/*
 * Callbacks for list item clicks, long clicks with their view, and load-more requests by offset.
 */
package com.jallelio.ui.listener

import android.view.View
import com.jallelio.database.model.base.BaseModel

interface BaseRecyclerViewListener<M: BaseModel> {
    fun onClick(model: M?)
    fun onLongClick(model: M?, itemView: View?): Boolean
    fun onLoadMore(offset: Int?)
}
