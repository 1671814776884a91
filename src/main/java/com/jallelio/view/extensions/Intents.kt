package com.jallelio.view.extensions

import android.content.Intent
import com.jallelio.v3.provider.content.IntentCreator

/**
 * A VIEW intent for this uri.
 */
fun String.getActionIntent(): Intent = IntentCreator.getActionIntent(this)
