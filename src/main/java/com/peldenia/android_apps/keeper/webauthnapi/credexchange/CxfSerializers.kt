/*
 * Reads a named string from JSON, giving an empty string when the element is not an object or the
 * key is missing or not a primitive. requireString instead throws on a missing or non-string
 * value.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

fun JsonElement.getString(name: String): String {
    return this.getStringOrEmpty(name)
}

fun JsonObject.getString(name: String): String {
    return this.getStringOrEmpty(name)
}

fun JsonElement.getStringOrEmpty(name: String): String{
    // Arrays and primitives yield "" instead of throwing.
    return (this as? JsonObject)?.getStringOrEmpty(name) ?:""
}

/** The string value under [name]; throws when it is missing or not a string. */
fun JsonObject.requireString(name: String): String =
    (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content
        ?: throw kotlinx.serialization.SerializationException("missing string field $name")

/**
 * Any primitive's content is returned, so numbers and booleans come back as their text.
 */
fun JsonObject.getStringOrEmpty(name: String): String{
    return (this[name] as? JsonPrimitive)?.content ?: ""
}
