/*
 * Maps each feedback category to its localized label from string resources; because the when is
 * exhaustive, any new constant needs a branch here.
 */
@file:JvmName("FeedbackTypeKt")

package com.jallelio.v3.feature.feedback

import android.content.Context

import com.jallelio.view.R

fun FeedbackType.getString(context: Context): String = when (this) {
    FeedbackType.INFORMATION_REQUEST -> context.getString(R.string.feedback_information_request)
    FeedbackType.SUGGESTION -> context.getString(R.string.feedback_improvement_suggestion)
    FeedbackType.BUG -> context.getString(R.string.feedback_problems_bugs)
}
