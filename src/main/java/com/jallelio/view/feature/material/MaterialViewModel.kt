/*
 * Holds the state for a screen that browses stocked materials, shows suggested materials and
 * builds the path from a material group up to its root. Creating the view model starts a stock
 * sync. Each public query sets up a use case and posts its result to a SingleLiveEvent on
 * completion. A successful suggestion lookup stores its uuid so that a later onMaterialSelected
 * can log the picked material against it. That uuid is the only state saved to and restored from a
 * Bundle, so it lasts when the view model is rebuilt.
 */
package com.jallelio.view.feature.material

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.jallelio.domain.feature.material.GetMaterialInStockSuggestionsUseCase
import com.jallelio.domain.feature.material.GetPathToRootMaterialUseCase
import com.jallelio.domain.feature.material.ObserveMaterialsInStockUseCase
import com.jallelio.domain.feature.material.SyncMaterialsInStockUseCase
import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.material.model.MaterialInStockSuggestionResult
import com.jallelio.domain.feature.suggestion.InsertSuggestionUseCase
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.view.extensions.SingleLiveEvent
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.jallelio.view.feature.material.model.MaterialView

/**
 * Bundle key for suggestionsUuid, shared by onSaveState and restoreSavedState.
 */
private const val KEY_SUGGESTIONS_UUID = "key_suggestions_uuid"

class MaterialViewModel(
    private val getPathToRootMaterialUseCase: GetPathToRootMaterialUseCase,
    private val observeMaterialsInStockUseCase: ObserveMaterialsInStockUseCase,
    private val getSuggestionsUseCase: GetMaterialInStockSuggestionsUseCase,
    private val logSuggestionUseCase: InsertSuggestionUseCase,
    syncMaterialsInStockUseCase: SyncMaterialsInStockUseCase,
) : ViewModel() {

    /**
     * Set only by a successful suggestion result or by restoreSavedState; while it is null,
     * onMaterialSelected logs nothing.
     */
    private var suggestionsUuid: String? = null

    init {
        // The sync is started from the constructor, so it has begun before any query method on
        // this instance can be called.
        syncMaterialsInStockUseCase.execute()
    }

    val listOfMaterialLiveData = SingleLiveEvent<List<MaterialInStockView>>()
    val listOfMaterialSuggestionsLiveData = SingleLiveEvent<List<MaterialInStockView>>()
    val pathToRootMaterialGroupLiveData by lazy { SingleLiveEvent<List<MaterialView>>() }

    override fun onCleared() {
        super.onCleared()
        // Releases the observation started by getMaterialInStock when the view model is discarded.
        observeMaterialsInStockUseCase.cleanUp()
    }

    fun getMaterialInStock(parentId: Long? = null) {
        // postValue delivers each emission to the main thread, so the callback may run on any
        // thread.
        observeMaterialsInStockUseCase.setup(parentId).execute { materialsInStock ->
            listOfMaterialLiveData.postValue(materialsInStock.toParcelableMaterialInStock())
        }
    }

    fun getMaterialSuggestion(registryId: String) {
        getSuggestionsUseCase.setup(registryId).execute { result ->
            if (result is MaterialInStockSuggestionResult.Success) {
                suggestionsUuid = result.suggestionUuid
                listOfMaterialSuggestionsLiveData.postValue(result.materialList.toParcelableMaterialInStock())
            }
        }
    }

    fun getPathToParentGroup(initialParentId: Long) {
        getPathToRootMaterialUseCase.setup(initialParentId).execute { materialList ->
            pathToRootMaterialGroupLiveData.postValue(
                materialList.map { it.toParcelableMaterialView() }
            )
        }
    }

    fun onMaterialSelected(materialInStock: MaterialInStockView) {
        // A selection is logged only after a successful suggestion lookup; the id is stored as
        // text, so id 42 is logged as "42".
        suggestionsUuid?.let { uuid ->
            logSuggestionUseCase.setup(Suggestion(uuid, materialInStock.material.id.toString())).execute()
        }
    }

    private fun List<MaterialInStock>.toParcelableMaterialInStock(): List<MaterialInStockView> {
        // Quantity is passed through unchanged; only the material is converted.
        return this.map { MaterialInStockView(it.material.toParcelableMaterialView(), it.quantity) }
    }

    private fun Material.toParcelableMaterialView() = MaterialView(
        id = id,
        name = name,
        code = code,
        fullCode = fullCode,
        type = when (type) {
            // The when covers every domain type explicitly, so a new Material.Type will not
            // compile until it is mapped here.
            Material.Type.MATERIAL -> MaterialView.Type.MATERIAL
            Material.Type.GROUP -> MaterialView.Type.GROUP
        },
        unit = unit,
        parentId = parentId,
        observation = observation,
    )
    
    internal fun onSaveState(): Bundle {
        val bundle = Bundle()
        // A null uuid is stored as a null entry under the key.
        bundle.putString(KEY_SUGGESTIONS_UUID, suggestionsUuid)
        return bundle
    }

    internal fun restoreSavedState(bundle: Bundle?) = bundle?.let {
        // A null bundle leaves the uuid as it is, but a bundle that lacks the key resets it to
        // null.
        suggestionsUuid = it.getString(KEY_SUGGESTIONS_UUID)
    }
}
