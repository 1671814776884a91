/*
 * Base view model that reads the user id and connectivity from a RepositoryManager resolved
 * through Koin, and builds query-parameter maps for paged requests.
 */
package com.jallelio.v3.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.repository.RepositoryManager
import org.koin.java.KoinJavaComponent.inject

abstract class RepositoryViewModel : ViewModel() {

    val userId: Long get() = repositoryManager.userId

    val hasInternetConnection: Boolean get() = repositoryManager.hasInternetConnection

    /**
     * Koin's inject delegate resolves the manager lazily on first read, which userId and
     * hasInternetConnection trigger, and both getters re-read it on every access.
     */
    val repositoryManager: RepositoryManager by inject(RepositoryManager::class.java)

    companion object {
        private const val PAGE = "offset"
        private const val SIZE = "limit"
        private const val FIELDS = "fields"
        private const val SORT = "sort"

        // Adds only the non-null arguments, in this order, to map, which is changed in place and
        // returned, so a caller can pass in a map to extend.
        fun getQueryMap(
            fields: String? = null,
            sort: String? = null,
            page: Int? = null,
            size: Int? = null,
            relationships: String? = null,
            expanded: String? = null,
            map: LinkedHashMap<String, String> = LinkedHashMap()
        ): LinkedHashMap<String, String> {
            fields?.let { map[FIELDS] = it }
            sort?.let { map[SORT] = it }
            // Page becomes an item offset using size, or 0 when size is null: page 3 with size 20
            // gives offset 40.
            page?.let { map[PAGE] = getOffset(it, size ?: 0).toString() }
            size?.let { map[SIZE] = it.toString() }
            relationships?.let { map["relationship"] = it }
            expanded?.let { map["expanded"] = it }
            return map
        }

        // Turns a 1-based page number into an item offset; negative values are treated as zero.
        private fun getOffset(page: Int, size: Int): Int = (if (page < 1) 0 else page - 1) * (if (size < 0) 0 else size)

    }

    interface Callback<Result> {

        fun onSuccess(result: Result)

        fun onFailure() = Log.e(javaClass.simpleName, "Callback failed.")

    }

}
