/*
 * Binds CategoryJson to the endpoint base and builds an annotation-free CategoryApi through the
 * shared APIService.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.category

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.CategoryJson

class CategoryEndpoint : BaseEndpoint<CategoryJson>() {
    private fun getService(): CategoryApi = apiService.createService(CategoryApi::class.java)

    private interface CategoryApi
}
