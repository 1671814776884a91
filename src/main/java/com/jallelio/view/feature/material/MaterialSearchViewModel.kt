/*
 * Turns domain MaterialInStock results into the view objects the material search list shows. The
 * shared SearchViewModel base runs history and search through the two use cases passed in.
 * SearchContext.MATERIALS ties this screen's history and searches to materials.
 */
package com.jallelio.view.feature.material

import com.jallelio.domain.feature.material.SearchMaterialsInStockUseCase
import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.search.GetSearchHistoryUseCase
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.jallelio.view.feature.material.model.MaterialView
import com.jallelio.view.feature.search.SearchViewModel

class MaterialSearchViewModel(
    getSearchHistoryUseCase: GetSearchHistoryUseCase,
    searchMaterialsInStockUseCase: SearchMaterialsInStockUseCase
) : SearchViewModel<MaterialInStock, MaterialInStockView>(
    getSearchHistoryUseCase,
    searchMaterialsInStockUseCase,
    SearchContext.MATERIALS
) {

    override fun map(modelIn: List<MaterialInStock>): List<MaterialInStockView> {
        return modelIn.map {
            // The when is exhaustive over Material.Type with no else, so adding a domain type
            // stops compilation until it is mapped here.
            val type = when (it.material.type) {
                Material.Type.MATERIAL -> MaterialView.Type.MATERIAL
                Material.Type.GROUP -> MaterialView.Type.GROUP
            }
            // The arguments are positional, so their order must follow the MaterialView
            // constructor. Quantity is copied unchanged, so negative values still reach the
            // adapter's zero-or-less branch.
            MaterialInStockView(
                MaterialView(
                    it.material.id,
                    it.material.name,
                    it.material.code,
                    it.material.fullCode,
                    type,
                    it.material.unit,
                    it.material.parentId,
                    it.material.observation
                ),
                it.quantity
            )
        }
    }
}
