/*
 * Keeps local locations in step with the server's hierarchy of buildings, folders and locations.
 * Model/JSON conversion resolves building and folder links by remote id through their
 * repositories' DAOs. A location whose building isn't stored locally starts a background pull of
 * that building's subtree. pullLocationTree pages through a mixed list, hands each kind to its own
 * repository on the repository executor, and runs migrations in the background. It blocks until
 * all of that is done, then stores the server date for the next incremental pull.
 */
package com.jallelio.v3.repository.model.location

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.LocationsMigrations
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logV
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.join
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.worker.WorkerMap
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.BaseResource
import com.jallelio.v3.repository.core.app.remote.model.location.BaseLocationJson
import com.jallelio.v3.repository.core.app.remote.model.location.BuildingJson
import com.jallelio.v3.repository.core.app.remote.model.location.FolderJson
import com.jallelio.v3.repository.core.app.remote.model.location.LocationJson
import com.jallelio.v3.repository.model.Repository
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel
import java.util.Collections
import java.util.concurrent.Semaphore

private const val TAG = "LocationRepository"
/**
 * Response header whose value, from the first page, becomes the stored since-date for the next
 * incremental pull.
 */
private const val DATE_HEADER_KEY = "date"

class LocationRepository(repository: RepositoryManager) :
    Repository<LocationModel, LocationJson>(repository) {
    companion object {
        /**
         * Shared, mutable page size used as the default for pullLocationTree and by building
         * subtree pulls.
         */
        var locationTreePageSize = 1000
    }

    override val modelClass = LocationModel::class.java
    override val endpoint = EndpointManager.location
    private val baseLocationEndpoint = EndpointManager.baseLocation

    override val dao = database.locationDao()

    /**
     * Reformats the stored server date to second precision for the request. It returns null when
     * nothing is stored or parsing fails, so the pull fetches everything.
     */
    private fun getUserLastSeenLocationListDate(): String? {
        return PreferenceService.userLastSeenLocationList?.let {
            logV(TAG, "Requesting updates since $it")
            runCatching {
                DateTime.calendarToDateString(DateTime.serverDateStringToCalendar(it), "yyyy-MM-dd'T'HH:mm:ss")
            }.getOrNull()
        }
    }

    fun getLocalByRemoteElementId(elementId: String) = dao.getByRemoteElementId(elementId)

    override fun toJsonImpl(model: LocationModel, relationshipMap: LinkedHashMap<String, String>): LocationJson {
        return LocationJson().apply {
            name = model.name
            code = model.code
            fullName = model.fullName
            fullCode = model.fullCode
            observation = model.observation
            // Local ids are mapped to remote ids; if the building or folder isn't stored or has no
            // remote id, rootParentId or parentId stays unset.
            repository.building.dao[model.buildingId]?.remoteId?.let {
                rootParentId = it
            }
            repository.folder.dao[model.folderId]?.remoteId?.let {
                parentId = it
            }
        }
    }

    override fun toModelImpl(
        json: LocationJson,
        model: LocationModel?,
    ): LocationModel {
        return (model?.copy() ?: LocationModel()).apply {
            remoteElementId = json.element?.remoteId
            // name and fullName are required; a missing one throws a Throwable carrying the JSON's
            // text and aborts the conversion.
            name = json.name ?: throw Throwable("$json")
            code = json.code
            fullName = json.fullName ?: throw Throwable("$json")
            fullCode = json.fullCode
            observation = json.observation
            // If the building isn't stored yet, buildingId keeps its prior value and the
            // building's subtree is fetched in the background; this conversion doesn't wait for
            // it.
            repository.building.dao.getByRemoteId(json.rootParentId)?.also {
                buildingId = it.id
            } ?: run {
                pullBuildingLocations(json.rootParentId)
            }
            repository.folder.dao.getByRemoteId(json.parentId)?.also {
                folderId = it.id
            }
        }
    }

    override fun writeModel(
        json: LocationJson,
        model: LocationModel,
        relationshipMap: LinkedHashMap<String, String>,
    ): Long {
        // Before the upsert, the typology is written through its repository, only when
        // relationshipMap holds a "typology" remote id, and its returned local id is stored on the
        // model.
        return dao.upsert(model.also {
            relationshipMap["typology"]?.let { remoteId ->
                it.typologyId = repository.typology.writeOneToManyRelationshipModel(
                    json.typology, remoteId
                )
            }
        })
    }

    /**
     * Remote ids of buildings whose subtree pull is in flight; synchronized because pulls add from
     * worker threads, and pullLocationTree removes them when done.
     */
    private val pendingBuildingSyncIds = Collections.synchronizedSet(mutableSetOf<String>())
    fun pullBuildingLocations(buildingId: String?) {
        Executor.doAsync {
            buildingId ?: return@doAsync
            // add returns false for an already pending id, so repeated misses on the same building
            // start only one pull.
            if (!pendingBuildingSyncIds.add(buildingId)) return@doAsync
            // ignoreCache true fetches the whole subtree filtered by root parent, and neither
            // reads nor writes the stored since-date.
            pullLocationTree(
                locationTreePageSize,
                true,
                linkedMapOf<String, String>().also { it.put("s_root_parent_id", buildingId) })
        }
    }

    @Suppress("NAME_SHADOWING")
    fun pullLocationTree(
        size: Int = locationTreePageSize,
        ignoreCache: Boolean = false,
        queryMap: LinkedHashMap<String, String> = linkedMapOf<String, String>(),
    ) {
        // Counts outstanding work: each pending write or migration holds one permit, so taking all
        // Integer.MAX_VALUE permits back at the end blocks until every one is released.
        val semaphore = Semaphore(Integer.MAX_VALUE)
        val uuid = Security.uuid
        val date = if (ignoreCache) null else getUserLastSeenLocationListDate()
        val relationships = ",".join("client", "localBuildingInfo", "selfElement")
        val _queryMap =
            RepositoryViewModel.getQueryMap(sort = "full_code+", expanded = relationships, map = queryMap)
        var responseDate: String? = null
        var i = 1
        // Pages start at 1 and continue while a page is full; with size 1000, pages of 1000 then
        // 340 items stop after page 2. An unreadable body counts as 0 and ends the loop.
        do {
            val requestMap = RepositoryViewModel.getQueryMap(page = i, size = size, map = _queryMap)
            val handledResults = Http.executeCall(WorkerMap(repository.userId)) { uuid ->
                baseLocationEndpoint.getList(uuid, date, requestMap)
            }.let { response ->
                if (responseDate == null) responseDate = response.headers[DATE_HEADER_KEY]
                (response.body as? JSONAPIDocument<List<BaseLocationJson>>)?.get()?.let { list ->
                    val buildingList = mutableListOf<BuildingJson>()
                    val folderList = mutableListOf<FolderJson>()
                    val locationList = mutableListOf<LocationJson>()
                    list.forEach { item ->
                        when (item) {
                            is BuildingJson -> buildingList.add(item)
                            is FolderJson -> folderList.add(item)
                            is LocationJson -> locationList.add(item)
                        }
                    }
                    // Held by the posted write until it has queued its migration and taken that
                    // permit, so the count can't drop to zero between the two.
                    semaphore.acquire()
                    // Buildings and folders are written before locations in the same task, so they
                    // are stored when this page's locations are converted.
                    Executor.postToRepository {
                        val buildingIdList =
                            repository.building.writeCompleteListResponse(uuid, uuid, buildingList, requestMap)
                        val folderIdList = repository.folder.writeCompleteListResponse(uuid, uuid, folderList, requestMap)
                        val locationIdList =
                            writeModelListResponse(uuid, uuid, "Get Location List", locationList, requestMap)
                        semaphore.acquire()
                        Executor.doAsync {
                            LocationsMigrations.onPullLocationTree(
                                repository,
                                repository.building.dao.getList(buildingIdList),
                                repository.folder.dao.getList(folderIdList),
                                repository.location.dao.getList(locationIdList)
                            )
                            semaphore.release()
                        }
                        semaphore.release()
                    }
                    buildingList.size + folderList.size + locationList.size
                } ?: run {
                    // Clearing the date on a bad page keeps the stored since-date unchanged, so
                    // the next cached pull asks from the old date again.
                    responseDate = null
                    0
                }
            }
            i++
        } while (handledResults >= size)
        // Wait until every page has been written and migrated
        semaphore.acquireUninterruptibly(Integer.MAX_VALUE)
        // Only cached pulls advance the stored date; building subtree pulls leave it alone.
        if (!ignoreCache) responseDate?.also { PreferenceService.userLastSeenLocationList = it }
        // Releases the id registered by pullBuildingLocations so a later missing-building lookup
        // can pull it again.
        if (queryMap["s_root_parent_id"].isNotNullOrEmpty()) {
            pendingBuildingSyncIds.remove(queryMap["s_root_parent_id"])
        }
    }

    @Suppress("NAME_SHADOWING")
    fun pullLocation(remoteId: String) {
        val uuid = Security.uuid
        val relationships = ",".join("client", "localBuildingInfo", "selfElement")
        val queryMap = RepositoryViewModel.getQueryMap(expanded = relationships)
        Http.executeCall(WorkerMap(repository.userId)) { uuid ->
            baseLocationEndpoint.getLocation(uuid, remoteId, queryMap)
        }.let {
            val body = (it.body as? JSONAPIDocument<BaseLocationJson>)?.get()
            if (body == null) logE(TAG, "pullLocation | Invalid response body")
            else when (body) {
                is BuildingJson -> {
                    val idList = repository.building.writeCompleteListResponse(uuid, uuid, listOf(body), queryMap)
                    LocationsMigrations.onBuildingList(repository, repository.building.dao.getList(idList))
                }
                is FolderJson -> {
                    val idList = repository.folder.writeCompleteListResponse(uuid, uuid, listOf(body), queryMap)
                    LocationsMigrations.onFolderList(repository, repository.folder.dao.getList(idList))
                }
                is LocationJson -> {
                    val idList =
                        writeModelListResponse(uuid, uuid, "Get Location", listOf(body), queryMap)
                    LocationsMigrations.onLocationList(repository, repository.location.dao.getList(idList))
                }
                else -> logE(TAG, "Invalid response $body")
            }
        }
    }
}
