package com.jallelio.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.File
import com.jallelio.database.model.MeteringRegistry
import com.jallelio.database.model.base.BaseModel
import com.jallelio.job.JobsService
import com.jallelio.job.file.UploadFileJob
import com.jallelio.support.media.FileConfig
import com.jallelio.support.widget.MyViewHolder
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.modelview.MeteringRegistryModelView
import com.jallelio.v3.provider.security.Security
import jallelio.activity.BR
import jallelio.activity.R

/**
 * The metering form of a task: one row per metering registry of the element registry, laid out by
 * the metering's type and bound through [MeteringRegistryModelView], which collects what is typed,
 * picked and photographed.
 */
class BaseFormRecyclerViewAdapter<F : BaseFragment<*>, M : BaseModel>(private val fragment: F) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = ArrayList<MeteringRegistryModelView<F>>()

    fun resetItems(elementRegistry: ElementRegistry?) {
        rows.clear()
        elementRegistry?.meteringRegistry?.sorted()?.forEach { registry ->
            rows.add(MeteringRegistryModelView<F>().apply {
                model = registry
                categoryMetering = registry.getCategoryMetering()
                this.fragment = this@BaseFormRecyclerViewAdapter.fragment
            })
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = when (rows[position].categoryMetering?.type?.uppercase()) {
        "RANGE", "CUMULATIVE" -> R.layout.metering_numeric_item
        "CATALOG" -> R.layout.metering_catalog_item
        "AUDIT" -> R.layout.metering_audit_item
        else -> R.layout.metering_text_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        row.view = holder.itemView
        row.position = position
        (holder as MyViewHolder).binding?.apply {
            setVariable(BR.mv, row)
            executePendingBindings()
        }
        MeteringRegistryModelView.bind<F>(holder.itemView as LinearLayout, row)
        row.files?.map { it.fileUrl }?.filterNotNull()?.let { row.setImageAdapter(ArrayList(it)) }
    }

    /** The pictures picked for the row at [position]. */
    fun setImageAdapter(position: Int, pictures: ArrayList<String>) {
        rows.getOrNull(position)?.setImageAdapter(pictures)
    }

    /** True while a metering of the form has no value. */
    fun hasMissingMeterings(): Boolean = rows.any { !it.hasValue() }

    /** Stores every row's value and observation, marked dirty under [gcid], and gives the registries. */
    fun getFormResult(gcid: String): List<HashMap<String, String>> = rows.mapNotNull { row -> row.getResultAndSave(gcid) }

    /** Uploads the pictures added to each metering that are not yet on the server or stored. */
    fun executeUploadPictureJobs() {
        for (row in rows) {
            val registry = row.model as MeteringRegistry? ?: continue
            val id = registry.meteringRegistryId ?: continue
            val stored = registry.getFiles()?.mapNotNull { it.fileUrl } ?: emptyList()
            row.imageAdapter?.allItems?.filter { !it.startsWith("//web") && !it.startsWith("file://") && it !in stored }
                ?.forEach { item ->
                    val gcid = Security.getUuid()
                    val file = File()
                    file.fileUrl = item
                    file.relatedTo = "METERING_REGISTRY"
                    file.relatedType = "METERING_REGISTRY"
                    file.setRelatedToId(registry.meteringRegistryId)
                    file.saveIfNotSaved()
                    file.addDirty(gcid)
                    JobsService.addJob(UploadFileJob(fragment, "METERING_REGISTRY", id, FileConfig(item), file.uuid, gcid))
                }
        }
    }
}
