/*
 * Row holding a user's hashed credentials and hashed NFC tag, either of which may be null. Each
 * column is unique, and userId references a session row, with deletes cascading.
 */
package com.jallelio.v3.core.session.local

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_hash",
    indices = [Index("userId", unique = true), Index("credentials", unique = true), Index("nfcTag", unique = true)],
    foreignKeys = [ForeignKey(SessionModel::class, ["userId"], ["userId"], onDelete = CASCADE)]
)
data class UserHashModel(
    @PrimaryKey val userId: Long,
    val credentials: String? = null,
    val nfcTag: String? = null
)
