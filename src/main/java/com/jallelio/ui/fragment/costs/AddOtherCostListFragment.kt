/*
 * Loads the list of "other cost" types from the server, shows each with an icon and a description,
 * and opens OtherCostActivity for the row the user taps. onViewCreated reads the source object
 * type and calls getOtherCostData, which shows a TaskFragment carrying an HTTP request. The
 * response comes back through onActivityResult under TASK_FRAGMENT, then goes to onTaskFinished
 * and on to refreshList, which parses the currency and the items and installs the adapter. The
 * currency fields are set while parsing, and both row descriptions and the launch intent read
 * them. Searching or cancelling a search runs the fetch again.
 */
package com.jallelio.ui.fragment.costs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.costs.OtherCostActivity
import com.jallelio.ui.adapter.BaseListAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log

import jallelio.activity.R
import com.jallelio.view.R as ViewR

import org.json.JSONObject

class AddOtherCostListFragment : BaseFragment<BaseModel>() {
	companion object {
		private val TAG = AddOtherCostListFragment::class.java.simpleName

		/**
		 * Request code given to the TaskFragment as its target; onActivityResult uses the same
		 * value to pick out the HTTP result.
		 */
		private const val TASK_FRAGMENT = 0
		/**
		 * These keys name fields in each JSON item and also serve as map keys for the adapter, so
		 * NAME reads the item's "text" field.
		 */
		private const val ID = "id"
		private const val NAME = "text"
		private const val DESCRIPTION = "description"
		private const val ICON = "icon"
		private const val INPUT_TYPE = "input_type"
	}

	/**
	 * Stays euro until refreshList reads a currency code, and the else branch resets it to euro;
	 * passed on to OtherCostActivity.
	 */
	private var currencySymbol = "€"
	private var currencyName = "Euros"
	/**
	 * Object type from the "object" extra; it decides which id is sent, and it is null when the
	 * extra is absent.
	 */
	private var source: String? = null

	init {
		this.layout = R.layout.add_other_cost_list_fragment
		this.searchable = true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Must be set before getOtherCostData, because the request extras and the later click
		// intent both read it.
		this.source = this.intent.getStringExtra("object")

		this.setTitle(this.getString(ViewR.string.select_new_cost))

		this.getOtherCostData()
	}

	private fun getOtherCostData() {
		val getOtherCostTaskFragment = TaskFragment().apply {
			this.setTargetFragment(this@AddOtherCostListFragment, TASK_FRAGMENT)
		}

		val extras = Bundle().apply {
			this.putString("URI", NetworkService.apiV1 + "other_cost_sql.php")
			this.putString("operator_id", PreferenceService.operatorId)
			this.putString("session_id", PreferenceService.sessionId)
			this.putString("entity_id", PreferenceService.entityId)
			this.putString("object_type", this@AddOtherCostListFragment.source)

			// Only the id matching the source is sent; any other source, or null, sends none of
			// the three ids.
			when (this@AddOtherCostListFragment.source) {
				"failure" -> this.putString("failure_id", PreferenceService.failureId)
				"schedule_work" -> this.putString("schedule_work_id", PreferenceService.scheduleWorkId)
				"element" -> this.putString("element_id", PreferenceService.elementId)
			}

			// A null search text counts as empty, so "q" is added only for non-blank text.
			if (!(this@AddOtherCostListFragment.getSearchViewText() ?: "").isBlank()) {
				this.putString("q", this@AddOtherCostListFragment.getSearchViewText())
			}

			this.putString("action", "get_other_cost_select2")
			this.putString("TASK_ACTION", "GET_OTHER_COST")
			this.putString("DIALOG_TEXT", this@AddOtherCostListFragment.getString(R.string.loading_please_wait))
			this.putInt("EXTRA_HTTP_VERB", 2)
		}

		getOtherCostTaskFragment.arguments = extras
		getOtherCostTaskFragment.setTask(HttpRequest())
		// Each call builds a new TaskFragment, so every search sends a new request.
		getOtherCostTaskFragment.show(this.mFM, "GetOtherCostListTask")
	}

	private fun refreshList(result: String?) {
		// A null or malformed result is logged and the method returns, leaving the current list as
		// it is.
		val jsonObject = try {
			JSONObject(result)
		} catch (t: Throwable) {
			Log.e(TAG, "Invalid result.", t)
			return
		}

		// A missing "currency" key throws and is caught, which keeps the previous symbol and name,
		// while an unknown code falls to euro; for example "PLN" gives "zł" and "Złoty".
		try {
			when (jsonObject.getString("currency")) {
				"GBP" -> {
					this.currencySymbol = "£"
					this.currencyName = "Pounds"
				}

				"EUR" -> {
					this.currencySymbol = "€"
					this.currencyName = "Euros"
				}

				"USD" -> {
					this.currencySymbol = "$"
					this.currencyName = "Dollars"
				}

				"AOA" -> {
					this.currencySymbol = "Kz"
					this.currencyName = "Kwanzas"
				}

				"BRL" -> {
					this.currencySymbol = "R$"
					this.currencyName = "Reais"
				}

				"PEN" -> {
					this.currencySymbol = "S/"
					this.currencyName = "Peruvian Sol"
				}

				"CLP" -> {
					this.currencySymbol = "$"
					this.currencyName = "Chilean Peso"
				}

				"MUR" -> {
					this.currencySymbol = "Rs"
					this.currencyName = "Mauritian Rupee"
				}

				"AED" -> {
					this.currencySymbol = "AED"
					this.currencyName = "AED"
				}

				"GTQ" -> {
					this.currencySymbol = "Q"
					this.currencyName = "Guatemalan Quetzal"
				}

				"ZAR" -> {
					this.currencySymbol = "R"
					this.currencyName = "Rand"
				}

				"ARS" -> {
					this.currencySymbol = "$"
					this.currencyName = "Argentine Peso"
				}

				"PLN" -> {
					this.currencySymbol = "zł"
					this.currencyName = "Złoty"
				}

				"VES" -> {
					this.currencySymbol = "Bs. S"
					this.currencyName = "Bolivar"
				}

				"MZN" -> {
					this.currencySymbol = "MT"
					this.currencyName = "Meticais"
				}

				"PYG" -> {
					this.currencySymbol = "₲"
					this.currencyName = "Paraguayan Guaraní"
				}

				else -> {
					this.currencySymbol = "€"
					this.currencyName = "Euros"
				}
			}
		} catch (t: Throwable) {
			Log.e(TAG, "Invalid currency.", t)
		}

		// Without an "items" array no adapter is set, so the previous list stays on screen.
		val jsonArray = try {
			jsonObject.getJSONArray("items")
		} catch (t: Throwable) {
			Log.e(TAG, "Invalid items list.", t)
			return
		}

		val ll = ArrayList<Map<String, String>>()

		// Items are parsed one at a time, so a malformed item is logged and skipped while the rest
		// still appear.
		for (i in 0 until jsonArray.length()) {

			try {
				val jsonItem = jsonArray.getJSONObject(i)
				val item = HashMap<String, String>()
				var description = ""

				// This runs after the currency parse because "currency" items take currencyName;
				// for example "distance" uses the other_cost_distance string, and unknown types
				// leave the description empty.
				when (jsonItem.getString(INPUT_TYPE)) {
					"currency" -> description = this.currencyName
					"distance" -> description = this.getString(ViewR.string.other_cost_distance)
					"interval" -> description = this.getString(ViewR.string.other_cost_duration)
					"resource" -> description = this.getString(ViewR.string.resource)
					"time_range" -> description = this.getString(ViewR.string.date_interval)
				}

				// Any missing key throws here and drops the whole item.
				item[ID] = jsonItem.getString(ID)
				item[NAME] = jsonItem.getString(NAME)
				item[DESCRIPTION] = description
				item[ICON] = jsonItem.getString(ICON)
				item[INPUT_TYPE] = jsonItem.getString(INPUT_TYPE)

				ll.add(item)
			} catch (t: Throwable) {
				Log.e(TAG, "Invalid cost item.", t)
			}

		}

		// The key array and the view-id array are paired by position, so reordering one without
		// the other puts values into the wrong views.
		this.setAdapter(object : BaseListAdapter(
			ll, R.layout.other_cost_list_item, arrayOf(ID, NAME, DESCRIPTION, ICON, INPUT_TYPE),
			intArrayOf(
				R.id.tv_other_cost_id,
				R.id.tv_other_cost_name,
				R.id.tv_other_cost_description,
				R.id.tv_other_cost_icon,
				R.id.tv_other_cost_input_type
			)
		) {
			override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
				val view = super.getView(position, convertView, parent)

				view?.apply {
					val mTVIcon = this.findViewById<TextView>(R.id.tv_other_cost_icon)
					val mTVDescription = this.findViewById<TextView>(R.id.tv_other_cost_description)
					val mIVType = this.findViewById<ImageView>(R.id.iv_other_cost_type)

					// All nine drawables are fetched on every getView call, whichever one is used.
					val drClock = ContextCompat.getDrawable(app, R.drawable.clock)
					val drCar = ContextCompat.getDrawable(app, R.drawable.car)
					val drBed = ContextCompat.getDrawable(app, R.drawable.bed)
					val drTruck = ContextCompat.getDrawable(app, R.drawable.truck)
					val drUser = ContextCompat.getDrawable(app, R.drawable.user)
					val drCutlery = ContextCompat.getDrawable(app, R.drawable.cutlery)
					val drWrench = ContextCompat.getDrawable(app, R.drawable.wrench)
					val drUSD = ContextCompat.getDrawable(app, R.drawable.usd)
					val drGeneral = ContextCompat.getDrawable(app, R.drawable.type_general)

					// The hidden icon text picks the image, and any unlisted value, including
					// empty, gets type_general.
					when (ViewUtils.getTextViewString(mTVIcon)) {
						"bed" -> mIVType.setImageDrawable(drBed)
						"car" -> mIVType.setImageDrawable(drCar)
						"clock-o" -> mIVType.setImageDrawable(drClock)
						"truck" -> mIVType.setImageDrawable(drTruck)
						"user" -> mIVType.setImageDrawable(drUser)
						"wrench" -> mIVType.setImageDrawable(drWrench)
						"cutlery" -> mIVType.setImageDrawable(drCutlery)
						"usd" -> mIVType.setImageDrawable(drUSD)
						else -> mIVType.setImageDrawable(drGeneral)
					}

					// Only the literal text "null" hides the description, so an empty description
					// stays visible.
					if (ViewUtils.getTextViewString(mTVDescription) == "null") {
						mTVDescription.visibility = View.GONE
					} else {
						mTVDescription.visibility = View.VISIBLE
					}

					return this
				}

				// Reached only when the base adapter returns no view.
				return null
			}
		}).setOnItemClickListener { _, itemView, _, _ ->
			val mTVId = itemView.findViewById<TextView>(R.id.tv_other_cost_id)
			val mTVName = itemView.findViewById<TextView>(R.id.tv_other_cost_name)
			val mTVIcon = itemView.findViewById<TextView>(R.id.tv_other_cost_icon)
			val mTVInputType = itemView.findViewById<TextView>(R.id.tv_other_cost_input_type)

			val intent = Intent(this@AddOtherCostListFragment.app, OtherCostActivity::class.java).apply {
				this.putExtra("action", "add")
				this.putExtra("object", this@AddOtherCostListFragment.source)
				// All three stored ids are passed whatever the source is; the receiving activity
				// gets "object" to tell them apart.
				this.putExtra("failure_id", PreferenceService.failureId)
				this.putExtra("schedule_work_id", PreferenceService.scheduleWorkId)
				this.putExtra("element_id", PreferenceService.elementId)
				this.putExtra("other_cost_id", mTVId.text.toString())
				this.putExtra("other_cost_name", mTVName.text.toString())
				this.putExtra("other_cost_icon", mTVIcon.text.toString())
				this.putExtra("other_cost_input_type", mTVInputType.text.toString())
				this.putExtra("currencySymbol", this@AddOtherCostListFragment.currencySymbol)
			}

			// 9563 is matched in onActivityResult, where a 101 result closes this list as well.
			this.startActivityForResult(intent, 9563)
		}
	}

	/**
	 * A null intent or missing extras are ignored. A missing HTTP_CODE reads as 0 and shows the
	 * connection-error toast, 401 is only logged, and only 200 refreshes the list.
	 */
	fun onTaskFinished(httpResponse: Intent?) {
		if (httpResponse == null) {
			return
		}

		val extras = httpResponse.extras ?: return
		val result = extras.getString("HTTP_RESULT")
		val code = extras.getInt("HTTP_CODE")

		when (code) {
			401 -> Log.v(TAG, "401")
			200 -> this.refreshList(result)
			else -> this.toast(ViewR.string.error_connection)
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			TASK_FRAGMENT -> {
				if (resultCode == Activity.RESULT_OK) {
					this.onTaskFinished(data)
				}
			}

			9563 -> {
				// A 101 from the cost screen is passed up as 101 and finishes this screen.
				if (resultCode == 101) {
					this.setResult(101)
					this.finish()
				}
			}

			// A result of 1 is only logged, and any other result sets 101 and finishes.
			11111 -> {
				if (resultCode == 1) {
					Log.v(TAG, "Success")
				} else {
					this.setResult(101)
					this.finish()
				}
			}
		}
	}

	/**
	 * getOtherCostData reads the search view text itself, so the query parameter is not passed on
	 * directly.
	 */
	override fun onSearch(query: String?) {
		super.onSearch(query)

		this.getOtherCostData()
	}

	/**
	 * Fetches again, and "q" is sent only if the search view still holds non-blank text.
	 */
	override fun onCancelSearch() {
		super.onCancelSearch()

		this.getOtherCostData()
	}
}
