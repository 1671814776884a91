/*
 * A smaller callback set: search scrolling, nullable error messages and clicked item strings.
 */
package com.jallelio.ui.listener

interface OnSimpleSearchActionsListener {
    fun onSearchScroll()
    fun error(localizedMessage: String?)
    fun onSearchItemClicked(item: String?)
}
