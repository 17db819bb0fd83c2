/*
 * Serializable record template holding type details, categories, field definitions and version;
 * userId and id are left out of the serialized form.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RecordTemplate(
    val typeId: Int,
    @Transient var userId: Int = -1, // Not serialized; defaults to -1
    val typeName: String,
    val scope: Int,
    val categories: List<RecordTypes.Categories>,
    val description: String,
    val fields: List<BaseField>,
    val version: Int,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and it stays 0 after decoding.
     */
    @Transient
    var id: Int = 0
}
