package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.content

fun JsonElement.getString(name: String): String {
    return this.getStringOrEmpty(name)
}

fun JsonObject.getString(name: String): String {
    return this.getStringOrEmpty(name)
}

fun JsonElement.getStringOrEmpty(name: String): String{
    return (this as? JsonObject)?.getStringOrEmpty(name) ?:""
}

/**
 * Gives "" for a missing key or a non-primitive value; numbers and booleans come back as text.
 */
fun JsonObject.getStringOrEmpty(name: String): String{
    return (this[name] as? JsonPrimitive)?.content ?: ""
}
