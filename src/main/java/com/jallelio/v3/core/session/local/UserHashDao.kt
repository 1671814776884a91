/*
 * Reads and writes per-user login hashes in user_hash. getByHash matches one value against both
 * the credentials and nfcTag columns. upsert replaces any existing row that clashes on userId or
 * on either unique hash column.
 */
package com.jallelio.v3.core.session.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
abstract class UserHashDao {

    @Query("SELECT * FROM user_hash WHERE credentials = :hash OR nfcTag = :hash")
    internal abstract fun getByHash(hash: String): UserHashModel?

    @Query("SELECT * FROM user_hash WHERE userId = :userId")
    internal abstract fun getById(userId: Long): UserHashModel?

    @Insert(onConflict = REPLACE)
    internal abstract fun upsert(userHash: UserHashModel)

}
