/*
 * Gives the signature table a DAO with no queries of its own, so everything it offers comes from
 * ModelDao using the name returned by getTable.
 */
package com.jallelio.v3.repository.core.app.database.dao.file

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.file.SignatureModel

@Dao
abstract class SignatureDao: ModelDao<SignatureModel>() {

    override fun getTable(): String {
        return table
    }

    companion object {
        const val table = "signature"
    }
}
