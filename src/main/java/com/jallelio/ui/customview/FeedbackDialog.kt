/*
 * A dialog where the user picks a feedback type and writes a message, then the message is queued
 * for sending as background work. onCreate binds the views and fills the spinner with every
 * FeedbackType as a label tagged with its type name. On send, the tag is mapped back to a type and
 * the input is checked. A one-time work request that needs a network connection is then enqueued
 * through the injected WorkService.
 */
package com.jallelio.ui.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.v3.feature.feedback.FeedbackData
import com.jallelio.v3.feature.feedback.FeedbackType
import com.jallelio.v3.feature.feedback.FeedbackWorker
import com.jallelio.v3.feature.feedback.getString
import com.jallelio.v3.feature.worker.WorkService
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.os.Executor
import jallelio.activity.R
import org.koin.java.KoinJavaComponent

class FeedbackDialog(context: Context) : Dialog(context), View.OnClickListener {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.feedback)
		cancel = findViewById(R.id.cancel)
		send = findViewById(R.id.send)
		message = findViewById(com.jallelio.view.R.id.message)
		spinner = findViewById(R.id.type)
		cancel?.setOnClickListener(this)
		send?.setOnClickListener(this)
		// Each item's label is the type's localized text, and its tag is the type name that
		// byTypeName resolves later.
		spinner?.let {
			it.adapter = ArrayAdapter(
				context,
				android.R.layout.simple_spinner_dropdown_item,
				FeedbackType.values()
					.map { type -> StringWithTag(type.getString(context), type.typeName) }
			)
		}
		// A tap outside the dialog does not close it, so typed text is not lost that way.
		setCanceledOnTouchOutside(false)
	}

	override fun onClick(view: View?) {

		if (view == cancel) {
			dismiss()
		} else if (view == send) {

			val text: String = message?.text?.toString() ?: ""
			val selected = spinner?.selectedItem as StringWithTag?
			val type = FeedbackType.byTypeName(selected?.tag)

			// An unresolved type is checked before the text, so it wins over an empty message.
			if (type == null) {
				Toast.show(context, com.jallelio.view.R.string.error_try_again)
			} else if (text.isBlank()) {
				Toast.show(context, com.jallelio.view.R.string.empty_message_please_write_before_send)
			} else {
				val input = FeedbackData(type, text)
				// The request is built and enqueued off the calling thread. The toast and dismiss
				// below do not wait for it, so "sent" means only that the work was handed off.
				Executor.doAsync {
					val inputData = FeedbackWorker.getInputMap(input)
					val request = OneTimeWorkRequest.Builder(FeedbackWorker::class.java).apply {
						setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
						setInputData(Data.Builder().putAll(inputData).build())
					}.build()
					// The work's unique name is this request's own id. The same input map goes
					// both into the request and to enqueue.
					workService.enqueue(
						request.id.toString(),
						"Send Feedback",
						inputData,
						request,
						ExistingWorkPolicy.REPLACE
					)
				}
				Toast.show(context, com.jallelio.view.R.string.message_sent)
				dismiss()
			}
		}
	}

	/**
	 * Resolved lazily through Koin on first access, which happens inside the background block.
	 */
	private val workService: WorkService by KoinJavaComponent.inject(WorkService::class.java)
	private var cancel: Button? = null
	private var send: Button? = null
	private var message: EditText? = null
	private var spinner: AppCompatSpinner? = null
}
