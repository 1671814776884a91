/*
 * Converts categories between local CategoryModel rows and the CategoryJson payloads of the remote
 * category endpoint, and supplies the model class, endpoint and dao that the Repository base class
 * works with. The parent link goes through the same category dao both ways: when sending, the
 * local parentCategoryId is turned into the parent's remoteId; when receiving, the remote parentId
 * is turned back into a local id.
 */
package com.jallelio.v3.repository.model.category

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.category.CategoryDao
import com.jallelio.v3.repository.core.app.database.model.category.CategoryModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.category.CategoryEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.CategoryJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class CategoryRepository(repository: RepositoryManager) : Repository<CategoryModel, CategoryJson>(repository) {
    override val modelClass = CategoryModel::class.java
    override val endpoint: CategoryEndpoint = EndpointManager.category
    override val dao: CategoryDao = database.categoryDao()

    override fun toJsonImpl(model: CategoryModel, relationshipMap: LinkedHashMap<String, String>): CategoryJson {
        return CategoryJson().apply {
            name = model.name
            code = model.code
            fullCode = model.fullCode
            // If the parent is not found locally, parentId stays at whatever value a new
            // CategoryJson starts with.
            parentId = dao.get(model.parentCategoryId)?.remoteId ?: parentId
        }
    }

    override fun toModelImpl(json: CategoryJson, model: CategoryModel?): CategoryModel {
        return (model?.copy() ?: CategoryModel()).apply {
            // A payload without a name throws with the payload's text, so no nameless category is
            // produced.
            name = json.name ?: throw Throwable(json.toString())
            code = json.code
            fullCode = json.fullCode
            // No parent id puts the category at the root. If the remote parent is not stored
            // locally yet, the previous parentCategoryId is kept.
            parentCategoryId = json.parentId?.let { dao.getByRemoteId(it)?.id ?: parentCategoryId }
        }
    }
}
