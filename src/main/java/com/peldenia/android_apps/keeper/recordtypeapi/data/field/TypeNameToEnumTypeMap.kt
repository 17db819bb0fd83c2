/*
 * Builds a read-only lookup from each FieldTypes.Types typeName to its enum constant.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import okhttp3.internal.toImmutableMap

internal object TypeNameToEnumTypeMap : () -> Map<String, FieldTypes.Types> {
    override fun invoke(): Map<String, FieldTypes.Types> {
        // Each call builds a new map; if two constants share a typeName, the later one wins.
        return FieldTypes.Types.values().associateBy({ it.typeName }, { it }).toImmutableMap()
    }
}
