/*
 * Extension functions that expose org.json arrays and object keys as lazy Kotlin sequences, plus
 * an emptiness check for objects. Each sequence reads the array or key iterator only as the caller
 * iterates.
 */
package com.peldenia.android_apps.keeper.utils

import org.json.JSONArray
import org.json.JSONObject

/* JSONArray extension functions
 * ***************************************************************************************************/

fun JSONArray.toJSONObjectSequence() = sequence {
    for (i in 0 until length()) {
        // getJSONObject throws JSONException when an element is not an object, so one bad entry
        // ends the iteration there.
        yield(getJSONObject(i))
    }
}

fun JSONArray.toStringSequence() = sequence {
    for (i in 0 until length()) {
        // The opt getters fall back to a default or convert the value instead of throwing.
        yield(optString(i))
    }
}

fun JSONArray.toIntSequence() = sequence {
    for (i in 0 until length()) {
        yield(optInt(i))
    }
}

/* JSONObject extension functions *
 * ****************************************************************************************************/

fun JSONObject.empty() = length() == 0

fun JSONObject.keysAsSequence() = sequence {
    val keyIterator: Iterator<String> = keys()
    while (keyIterator.hasNext()) {
        val key = keyIterator.next()
        yield(key)
    }
}
