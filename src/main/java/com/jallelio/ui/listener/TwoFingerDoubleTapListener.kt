package com.jallelio.ui.listener

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Fires after two separate two-finger taps finish within TIMEOUT of the first down.
 */
abstract class TwoFingerDoubleTapListener : View.OnTouchListener {
    private var mFirstDownTime: Long = 0
    private var mSeparateTouches: Boolean = false
    private var mTwoFingerTapCount: Byte = 0

    private fun reset(time: Long) {
        mFirstDownTime = time
        mSeparateTouches = false
        mTwoFingerTapCount = 0
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.actionMasked

        when (action) {
            // A down starts a new sequence only when none is active (zero) or the current one has
            // expired.
            MotionEvent.ACTION_DOWN -> if (mFirstDownTime == 0L || event.eventTime - mFirstDownTime > TIMEOUT) {
                reset(event.downTime)
            }
            // The first up only marks the end of the first tap. A later up fires once two
            // two-pointer lifts have been counted in time.
            MotionEvent.ACTION_UP -> if (!mSeparateTouches) {
                mSeparateTouches = true
            } else if (mTwoFingerTapCount >= 2 && event.eventTime - mFirstDownTime < TIMEOUT) {
                onTwoFingerDoubleTap()
                // Zero means no sequence is active, so the next down starts over.
                mFirstDownTime = 0
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // A tap will not be valid if the first 'down' is not the start of the set of 2.
                if (event.pointerCount == 2) {
                    mTwoFingerTapCount++
                } else {
                    mFirstDownTime = 0
                }
            }
        }
        // The view still handles every event itself, and all are consumed so later events keep arriving.
        view.onTouchEvent(event)
        return true
    }

    abstract fun onTwoFingerDoubleTap()

    companion object {
        // The platform double-tap window plus a 100 ms margin.
        private val TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 100
    }
}
