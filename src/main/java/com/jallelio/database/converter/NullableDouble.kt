/*
 * DBFlow converter that stores a nullable Double as text. Text that fails to parse is logged as a
 * warning and read back as null.
 */
package com.jallelio.database.converter

import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.converter.TypeConverter

class NullableDouble : TypeConverter<String, Double?>() {
	override fun getDBValue(model: Double?) = model?.toString()
	override fun getModelValue(data: String?) = try {
		data?.toDouble()
	} catch (_: Exception) {
		Log.w("NullableDouble", "Unable to parse to double value: $data")
		null
	}
}
