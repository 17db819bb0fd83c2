package com.peldenia.android_apps.keeper.common.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns a [Sequence] of json objects contained within the target [JSONArray].
 */
fun JSONArray.toJSONObjectSequence() : Sequence<JSONObject> {
    // Lazy: elements are read only while the sequence is iterated, so a non-object element throws
    // JSONException then, not here.
    return sequence {
        for (i in 0 until this@toJSONObjectSequence.length())
            yield(this@toJSONObjectSequence.getJSONObject(i))
    }
}

/**
 * Returns a [Sequence] of strings contained within the target [JSONArray].
 */
fun JSONArray.toStringSequence() : Sequence<String> {
    return sequence {
        for (i in 0 until this@toStringSequence.length())
            // optString converts non-string elements to text instead of throwing.
            yield(this@toStringSequence.optString(i))
    }
}
