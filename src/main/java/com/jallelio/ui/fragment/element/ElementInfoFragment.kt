/*
 * Shows the current element's characteristics as a name/value list, building one map per
 * characteristic that BaseListAdapter binds to the two item text views.
 */
package com.jallelio.ui.fragment.element

import android.os.Bundle
import android.view.View

import com.jallelio.ui.adapter.BaseListAdapter
import com.jallelio.ui.fragment.base.BaseElementFragment

class ElementInfoFragment : BaseElementFragment() {

    init {
        layout = 	jallelio.activity.R.layout.element_info_fragment
    }

    companion object {
        /**
         * Map keys shared by every row and the adapter's from-array; both must use the same
         * strings.
         */
        private val CHARACTERISTIC_NAME = "characteristic_name"
        private val CHARACTERISTIC_VALUE = "characteristic_value"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(com.jallelio.view.R.string.element_info))

        val list = ArrayList<MutableMap<String, String?>>()

        // A null element yields an empty list, and entries whose characteristic is null are
        // skipped.
        for (item in element?.elementCharacteristics ?: emptyList()) {

            val cha = item.characteristic ?: continue

            val map = HashMap<String, String?>()
            map.put(CHARACTERISTIC_NAME, cha.name)

            map.put(CHARACTERISTIC_VALUE, item.value)

            list.add(map)
        }

        // Entries with a null name sort first; the rest use case-sensitive String.compareTo, so
        // "Weight" comes before "color".
        list.sortWith( kotlin.Comparator { o1, o2 -> o1[CHARACTERISTIC_NAME]?.compareTo(o2[CHARACTERISTIC_NAME] ?: return@Comparator 1) ?: -1 } )

        setAdapter(BaseListAdapter(list,
            jallelio.activity.R.layout.element_info_item,
            arrayOf(CHARACTERISTIC_NAME, CHARACTERISTIC_VALUE),
            intArrayOf(jallelio.activity.R.id.tv_element_info_item_name, jallelio.activity.R.id.tv_element_info_item_value)
        ))
    }
}
