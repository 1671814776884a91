/*
 * Runs the material search screen by plugging a MaterialAdapter and a Koin-injected
 * MaterialSearchViewModel into the shared SearchActivity flow. The activity is its own row
 * listener. A tap on a material hands it back to the calling activity as a result and closes the
 * screen.
 */
package com.jallelio.view.feature.material

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.view.R
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.jallelio.view.feature.search.SearchActivity
import com.jallelio.view.feature.search.adapter.results.SearchAdapter
import org.koin.android.ext.android.inject

class MaterialSearchActivity :
    SearchActivity<MaterialInStock, MaterialInStockView>(),
    MaterialAdapter.OnItemClickListener {

    companion object {
        const val MATERIAL_SEARCH_EXTRA = "material_search_extra"
    }

    /**
     * The adapter is built with the activity as both context and listener, so row taps arrive at
     * onMaterialClickListener below.
     */
    override val adapter: SearchAdapter<MaterialInStockView, *> = MaterialAdapter(this, this)

    override val searchViewModel: MaterialSearchViewModel by inject()

    override val TAG: String = "MaterialSearchActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity's setup is done first; it draws a
        // vertical divider between rows.
        addItemDecoration(DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL))
    }

    override fun onMaterialClickListener(materialInStockView: MaterialInStockView) {
        val intent = Intent()
        // The material is a Parcelable, so the caller reads it back as a Parcelable under this key.
        intent.putExtra(MATERIAL_SEARCH_EXTRA, materialInStockView)
        setResult(Activity.RESULT_OK, intent)
        // Finishing right after setResult ends the search on the first tap, and the caller sees
        // RESULT_OK with the extra.
        finish()
    }

    override fun getSearchHint(): String =
        getString(R.string.material_search_hint)

}
