/*
 * Callbacks for a submitted query and a search view opening, closing or cancelling.
 */
package com.jallelio.ui.listener

interface OnSearchListener {
    fun onSearch(query: String?)
    fun searchViewOpened()
    fun searchViewClosed()
    fun onCancelSearch()
}
