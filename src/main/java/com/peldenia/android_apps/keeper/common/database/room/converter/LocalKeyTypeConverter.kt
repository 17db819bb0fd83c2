/*
 * Maps LocalKeyType to and from the Int column Room stores for it.
 */
package com.peldenia.android_apps.keeper.common.database.room.converter

import androidx.room.TypeConverter

import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType

object LocalKeyTypeConverter {

    // Unknown type values fall back to MasterPassword
    @JvmStatic
    @TypeConverter
    fun toLocalKeyType(value: Int): LocalKeyType {
        return LocalKeyType.values().find { it.typeValue == value } ?: LocalKeyType.MasterPassword
    }

    @JvmStatic
    @TypeConverter
    fun fromLocalKeyType(value: LocalKeyType): Int {
        // The stored value is the enum's own typeValue, not its ordinal, so reordering the enum
        // constants leaves saved rows readable.
        return value.typeValue
    }
}
