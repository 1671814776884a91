/*
 * Keeps the arrow icon on an ExpandableLayout handle in step with its state. Collapsing shows a
 * right-pointing arrow and expanding shows a downward one. Both look up the icon as R.id.iv_expand
 * inside the handle.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.jallelio.ui.customview.ExpandableLayout

import jallelio.activity.R

class ExpandStateListener(
    private val outer: UpdateInfoTask
) : ExpandableLayout.OnExpandListener {

    override fun onCollapse(handle: View?, content: View?) {
        // A null handle, or a handle without that ImageView, leaves the icon unchanged.
        val image = handle?.findViewById<ImageView>(R.id.iv_expand)
        image?.setImageDrawable(
            ContextCompat.getDrawable(
                outer.fragment.currentActivity,
                R.drawable.ic_action_arrow_right
            )
        )
    }

    override fun onExpand(handle: View?, content: View?) {
        val image = handle?.findViewById<ImageView>(R.id.iv_expand)
        image?.setImageDrawable(
            ContextCompat.getDrawable(
                outer.fragment.currentActivity,
                R.drawable.ic_action_arrow_down
            )
        )
    }
}
