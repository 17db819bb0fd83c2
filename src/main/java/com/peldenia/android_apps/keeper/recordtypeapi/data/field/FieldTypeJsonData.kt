/*
 * Common base for record field data: every subtype gives a type name, optional label and input
 * flags, plus search, clone and value checks, while BaseObservable lets data-binding views observe
 * it.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import androidx.databinding.BaseObservable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Encoded and decoded through FieldTypeJsonDataSerializer instead of the generated serializer.
 */
@Polymorphic
@Serializable(with = FieldTypeJsonDataSerializer::class)
sealed class FieldTypeJsonData : BaseObservable() {
    abstract val type: String
    abstract var label: String?
    abstract var required: Boolean?
    abstract var privacyScreen: Boolean?
    abstract var enforceGeneration: Boolean?
    abstract var complexity: Map<String, Int>?
    abstract fun containsSearch(search: String?): Boolean
    abstract val searchableValues: List<String>
    abstract fun clone(): FieldTypeJsonData
    abstract fun hasValue(): Boolean

}
