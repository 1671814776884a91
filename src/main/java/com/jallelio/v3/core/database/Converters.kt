/*
 * Lets Room store User.Type as its enum ordinal and read it back as the matching constant.
 */
package com.jallelio.v3.core.database

import androidx.room.TypeConverter

import com.jallelio.domain.core.session.model.User

class Converters {
    @TypeConverter
    fun fromUserType(userType: User.Type): Int {
        return userType.ordinal
    }

    @TypeConverter
    fun toUserType(ordinal: Int): User.Type {
        // An ordinal outside the range of values() throws, and reordering the constants changes
        // which type each stored row maps to.
        return User.Type.values()[ordinal]
    }
}
