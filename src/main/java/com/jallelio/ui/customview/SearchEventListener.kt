/*
 * Receives search queries, or null when a search is cancelled.
 */
package com.jallelio.ui.customview

interface SearchEventListener {
    fun onSearchPerformed(query: String?)
}
