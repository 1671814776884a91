/*
 * A LinearLayout that clips a content child to a collapsed height and animates it to its natural
 * height and back when a handle child is clicked. XML attributes supply the handle and content
 * ids, the collapsed height and the duration. onFinishInflate finds the children, sets the
 * starting height and wires the click. onMeasure records the content's natural height on every
 * pass.
 */
package com.jallelio.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import jallelio.activity.R

class ExpandableLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

	interface OnExpandListener {
		fun onExpand(handle: View?, content: View?)
		fun onCollapse(handle: View?, content: View?)
	}

	/**
	 * Moves the content's layout height linearly from start to end; assigning layoutParams on each
	 * frame makes the layout update as it animates.
	 */
	private inner class ExpandAnimation(startHeight: Int, endHeight: Int) : Animation() {
		private val mStartHeight: Int = startHeight
		private val mDeltaHeight: Int

		override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
			val layoutParams = mContent?.layoutParams
			layoutParams?.height = (mStartHeight + mDeltaHeight * interpolatedTime).toInt()
			mContent?.layoutParams = layoutParams
		}

		override fun willChangeBounds(): Boolean {
			return true
		}

		init {
			mDeltaHeight = endHeight - startHeight
		}
	}

	private inner class PanelToggler : View.OnClickListener {
		override fun onClick(view: View) {
			val animation: Animation
			// The listener is told as the animation starts. mExpanded flips immediately, so a
			// click during an animation starts the opposite animation from its full end-point
			// height.
			if (mExpanded) {
				animation = ExpandAnimation(mContentHeight, mCollapsedHeight)
				mListener?.onCollapse(mHandle, mContent)
			} else {
				animation = ExpandAnimation(mCollapsedHeight, mContentHeight)
				mListener?.onExpand(mHandle, mContent)
			}
			animation.duration = mAnimationDuration.toLong()
			mContent?.startAnimation(animation)
			mExpanded = !mExpanded
		}
	}

	fun setOnExpandListener(listener: OnExpandListener) {
		mListener = listener
	}

	/**
	 * Only changes the toggle targets and the handle check in onMeasure; the content's current
	 * layout height is left as it is.
	 */
	fun setCollapsedHeight(collapsedHeight: Int) {
		mCollapsedHeight = collapsedHeight
	}

	fun setAnimationDuration(animationDuration: Int) {
		mAnimationDuration = animationDuration
	}

	private var mListener: OnExpandListener = EmptyListener()
	private var mHandle: View? = null
	private var mContent: View? = null
	private var mCollapsedHeight = 0
	private var mContentHeight = 0
	private var mAnimationDuration: Int
	private var mExpanded = false
	private val mHandleId: Int
	private val mContentId: Int

	override fun onFinishInflate() {
		super.onFinishInflate()
		mHandle = findViewById(mHandleId)
		mContent = findViewById(mContentId)
		// Starts the content at the collapsed height; with the default of 0 nothing of it shows
		// until it is expanded.
		val layoutParams = mContent?.layoutParams
		layoutParams?.height = mCollapsedHeight
		mContent?.layoutParams = layoutParams
		mHandle?.setOnClickListener(PanelToggler())
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Measuring the content with an unspecified height yields its natural height. That value
		// is the expand target even while the layout height holds the content smaller.
		mContent?.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED)
		mContentHeight = mContent?.measuredHeight ?: measuredHeight

		// Hides the handle when the content already fits within the collapsed height, since there
		// is nothing more to reveal.
		if (mContentHeight <= mCollapsedHeight) {
			mHandle?.visibility = GONE
		} else {
			mHandle?.visibility = VISIBLE
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}

	private class EmptyListener : OnExpandListener {
		override fun onExpand(handle: View?, content: View?) {}
		override fun onCollapse(handle: View?, content: View?) {}
	}

	/**
	 * Runs after the property initializers above, so these attribute values replace their
	 * defaults. The duration falls back to 500 ms when the attribute is absent.
	 */
	init {

		val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0)
		mCollapsedHeight = a.getDimension(R.styleable.ExpandablePanel_collapsedHeight, 0.0f).toInt()
		mAnimationDuration = a.getInteger(R.styleable.ExpandablePanel_animationDuration, 500)
		mHandleId = a.getResourceId(R.styleable.ExpandablePanel_handle, 0)
		mContentId = a.getResourceId(R.styleable.ExpandablePanel_content, 0)

		a.recycle()

	}
}
