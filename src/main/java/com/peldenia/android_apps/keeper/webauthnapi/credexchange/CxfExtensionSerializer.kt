/*
 * Chooses how each CxfExtension JSON object is decoded by reading its "name" before deserializing
 * the content.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

object CxfExtensionSerializer : JsonContentPolymorphicSerializer<CxfExtension>(CxfExtension::class) {
    public override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CxfExtension> {
        // Only "shared" maps to the typed CxfSharedExtension, and every other name goes to the
        // unknown-extension serializer.
        val name = element.getString("name")
        return when (name) {
            "shared" -> CxfSharedExtension.serializer()
            else -> CxfUnknownExtensionSerializer
        }
    }
}
