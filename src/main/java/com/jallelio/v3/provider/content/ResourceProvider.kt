package com.jallelio.v3.provider.content

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads app resources for code that holds no Context of its own.
 */
class ResourceProvider(private val context: Context) {

    fun string(@StringRes id: Int): String = context.getString(id)
}
