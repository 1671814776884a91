package com.jallelio.v3.repository.core.app.database.model

/**
 * Fields that models such as CategoryModel implement: local id, remote id, uuids, modification
 * time and a deletion flag.
 */
interface BaseModel {
    var id: Long
    var remoteId: String?
    var modelUuid: String
    var workerUuid: String?
    var requestUuid: String?
    var modifiedAt: Long
    var deleted: Boolean
}
