/*
 * Returns true when the fragment manager currently holds any fragment of type T.
 */
package com.jallelio.v3.extensions

import androidx.fragment.app.FragmentActivity

inline fun <reified T> FragmentActivity.isFragmentVisible(): Boolean {
    return this.supportFragmentManager.fragments.any { it is T }
}
