/*
 * Pairs a feedback category with its free-text message.
 */
package com.jallelio.v3.feature.feedback

data class FeedbackData(val type: FeedbackType, val message: String)
