/*
 * Holds one material line: an id and a quantity, plus optional stock, consumption or loading
 * links, a name and a unit. Only id and quantity take part in data-class equality and copy.
 */
package com.jallelio.compat.material

import com.jallelio.database.model.Consumption
import com.jallelio.database.model.Stock
import com.jallelio.database.model.helper.LoadingItem
import java.math.RoundingMode
import java.text.DecimalFormat

data class MaterialCompat(
    val id: Long,
    var quantity: Double = 1.0
) {
    var stock: Stock? = null
    var consumption: Consumption? = null
    var loading: LoadingItem? = null
    var name: String = ""
    var unit: String? = ""

    /**
     * Formats with at most two decimals and rounds toward positive infinity, so 1.231 gives "1.24"
     * and 2.0 gives "2". The decimal separator follows the default locale.
     */
    val formattedQuantity
        get() = DecimalFormat("#.##").let { df ->
            df.roundingMode = RoundingMode.CEILING
            df.format(quantity)
        }
}
