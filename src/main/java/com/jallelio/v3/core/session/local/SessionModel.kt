/*
 * Room row for one user's session, unique per userId; the token columns hold the Base64 ciphertext
 * that SessionDao produces rather than the raw tokens.
 */
package com.jallelio.v3.core.session.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.jallelio.domain.core.session.model.User

@Entity(tableName = "session", indices = [Index("userId", unique = true)])
data class SessionModel(
    @PrimaryKey val userId: Long,
    val entityId: Long,
    val name: String,
    val type: User.Type,
    val token: String,
    val refreshToken: String,
    val legacyToken: String
)
