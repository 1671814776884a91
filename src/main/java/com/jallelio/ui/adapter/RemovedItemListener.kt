/*
 * Callback for reporting that an item, given as a string, was removed.
 */
package com.jallelio.ui.adapter

interface RemovedItemListener {
    fun onItemRemoved(item: String)
}
