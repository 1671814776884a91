/*
 * Adapts a storage backend to the domain file interface: the public methods convert between domain
 * File and FileModel through FileMapper, while subclasses supply the abstract storage calls keyed
 * by uuid or relationship name. The mapper is resolved lazily from Koin on first use, so Koin must
 * be started before any of these methods runs.
 */
package com.jallelio.v3.feature.file.local

import com.jallelio.data.feature.file.local.FileLocalInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.v3.feature.file.mapper.FileMapper
import org.koin.java.KoinJavaComponent

abstract class FileDao : FileLocalInterface {

    private val mapper by KoinJavaComponent.inject<FileMapper>(
        clazz = FileMapper::class.java
    )

    @Throws
    override fun getList(relationship: FileRelationship.Relationship): List<File> {
        return getFileList(relationshipName = relationship.name).map(mapper::toDomainModel)
    }

    @Throws
    override fun get(uuid: String): File? {
        return getFile(uuid = uuid)?.let(mapper::toDomainModel)
    }

    override fun upsert(file: File) {
        upsert(
            file = mapper.toLocalModel(file)
        )
    }

    @Throws
    protected abstract fun getFileList(relationshipName: String): List<FileModel>

    @Throws
    protected abstract fun getFile(uuid: String): FileModel?

    protected abstract fun upsert(file: FileModel)
}
