/*
 * Base for result adapters that receive each new result list through setData.
 */
package com.jallelio.view.feature.search.adapter.results

import androidx.recyclerview.widget.RecyclerView

abstract class SearchAdapter<Model, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract fun setData(data: List<Model>)
}
