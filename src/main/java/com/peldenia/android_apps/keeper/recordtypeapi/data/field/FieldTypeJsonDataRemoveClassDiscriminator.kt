/*
 * Serializes FieldTypeJsonData with its generated serializer, then drops the "dataClass" key from
 * the JSON object before output; decoding passes through untouched.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject

object FieldTypeJsonDataRemoveClassDiscriminator
  : JsonTransformingSerializer<FieldTypeJsonData>(FieldTypeJsonData.serializer()) {

  override fun transformSerialize(element: JsonElement): JsonElement {
    // Throws if the serialized form is not a JSON object.
    val jsonObject = element.jsonObject
    val jsonElementMap = jsonObject.mapValues {it.value}.toMutableMap()
    // Removing a missing key is a no-op, so output without "dataClass" stays the same.
    jsonElementMap.remove("dataClass")
    return JsonObject(jsonElementMap)
  }

}
