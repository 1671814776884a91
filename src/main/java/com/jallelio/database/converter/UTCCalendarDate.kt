/*
 * DBFlow converter that stores a Date as epoch milliseconds and rebuilds it through
 * DateTime.calendar. Null maps to null both ways.
 */
package com.jallelio.database.converter

import com.jallelio.v3.provider.localization.DateTime
import com.raizlabs.android.dbflow.converter.TypeConverter
import java.util.Date

class UTCCalendarDate : TypeConverter<Long, Date?>() {
	override fun getDBValue(model: Date?): Long? {
		return model?.time
	}

	override fun getModelValue(data: Long?) = data?.let {
		DateTime.calendar.apply {
			timeInMillis = it
		}.time
	}
}
