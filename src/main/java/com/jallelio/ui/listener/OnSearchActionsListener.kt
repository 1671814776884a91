/*
 * Callbacks for search progress, empty results, scrolling, errors and clicked item strings.
 */
package com.jallelio.ui.listener

interface OnSearchActionsListener {
    fun showProgress(show: Boolean?)
    fun listEmpty()
    fun onScroll()
    fun error(localizedMessage: String)
    fun onItemClicked(item: String)
}
