/*
 * DBFlow converter that stores a nullable Int as text. Unparsable text, for example "1.5", is
 * logged as a warning and read back as null.
 */
package com.jallelio.database.converter

import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.converter.TypeConverter

class NullableInteger : TypeConverter<String, Int?>() {
	override fun getDBValue(model: Int?) = model?.toString()
	override fun getModelValue(data: String?) = try {
		data?.toInt()
	} catch (_: Exception) {
		Log.w("NullableInteger", "Unable to parse to integer value: $data")
		null
	}
}
