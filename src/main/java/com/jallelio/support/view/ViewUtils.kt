/*
 * Null-tolerant setters and a getter for Android views. A null view makes each call do nothing,
 * and a null value falls back to a default. Background changes are wrapped in a try, so failures
 * are logged rather than thrown.
 */
package com.jallelio.support.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import com.jallelio.v3.provider.feedback.Log

object ViewUtils {

    private val TAG: String by lazy { this.javaClass.simpleName }

    fun setViewVisibility(view: View?, visibility: Int?) {
        view?.apply {
            // A null visibility hides the view with GONE, which also frees its layout space.
            this.visibility = visibility ?: View.GONE
        }
    }

    fun setViewState(view: View?, state: Boolean?) {
        view?.apply {
            // Null and false both disable the view.
            this.isEnabled = when (state) {
                true -> true
                else -> false
            }
        }
    }

    fun setTextViewText(view: TextView?, text: String?) {
        view?.apply {
            this.text = text ?: ""
        }
    }

    fun setTextViewColor(view: TextView?, @ColorInt color: Int?) {
        view?.apply {
            // A null color becomes 0, which as an ARGB int is fully transparent.
            this.setTextColor(color ?: 0)
        }
    }

    fun setViewBackground(view: View?, drawable: Drawable?) {
        view?.let {
            try {
                ViewCompat.setBackground(it, drawable)
            } catch (throwable: Throwable) {
                Log.e(TAG, "Unable to set background drawable", throwable)
            }
        }
    }

    fun getTextViewString(view: TextView?): String {
        // Returns an empty string for a null view.
        return (view?.text)?.toString() ?: ""
    }

}
