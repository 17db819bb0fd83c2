/*
 * Merges and copies org.json objects in place, tests values for emptiness, and turns JSONArrays
 * into lists, maps or RxJava Observables. deepMerge walks the source keys and hands each one to
 * appendObjectForKey. That method either writes the value into target, appends array items through
 * appendJSONArray, or recurses into nested objects. deepCopy applies its own recursive overwrite
 * using getNames. toJSONObjects and toStrings share toObjects, which exposes the array through a
 * hand-written removable iterator.
 */
package com.peldenia.android_apps.keeper.utils

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JSONUtil {
    private const val TAG = "JSONUtil"

    /**
     * Built on isEmpty, so only null and a zero-length JSONArray are rejected; an empty JSONObject
     * passes.
     */
    @JvmField
    var notEmpty: Predicate<Any?> = Predicate { jsonObject -> !isEmpty(jsonObject) }


    @JvmStatic
    @JvmOverloads
    fun deepMerge(
    source: JSONObject, target: JSONObject, options: List<MergeOption> = emptyList()
    ): JSONObject {
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            try {
                // A JSONException on one key skips just that key, and merging goes on with the
                // remaining keys. Target is mutated and also returned.
                appendObjectForKey(source, target, key, options)
            } catch (e: JSONException) {
            }
        }

        return target
    }

    @Throws(JSONException::class)
    private fun appendObjectForKey(
        source: JSONObject,
        target: JSONObject,
        key: String,
        options: List<MergeOption>
    ) {
        val value = source[key]
        val isOverwriteTargetProperties = options.contains(MergeOption.OverwriteTargetProperties)
        // Example: with source {"a":[3],"b":1} and target {"a":[1,2],"b":2}, the array becomes
        // [1,2,3] and b stays 2, because scalars already in target are kept. With
        // OverwriteTargetProperties the result is a:[3], b:1. If target's value for a nested
        // object is not an object, getJSONObject throws and deepMerge skips that key.
        if (target.has(key) && !isOverwriteTargetProperties) {
            // handle arrays
            if (value is JSONArray) {
                appendJSONArray(key, target, value)
            } else if (value is JSONObject) {
                val jsonObjectToMergeInto = target.getJSONObject(key)
                deepMerge(value, jsonObjectToMergeInto, options)
            }
        } else {
            target.put(key, value)
        }
    }

    private fun appendJSONArray(key: String, target: JSONObject, value: JSONArray) {
        try {
            // When target's value under key is not an array, nothing is appended.
            val array = target[key] as? JSONArray ?: return
            val length = value.length()
            for (i in 0 until length) {
                val arrayValue = value[i]
                array.put(arrayValue)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Checks if the value is null, not a json array, or an empty json array
     * @return true if the value is not a non-empty json array
     */
    @JvmStatic
    fun isJSONArrayEmpty(jsonArray: Any?): Boolean {
        return jsonArray == null || jsonArray !is JSONArray || jsonArray.length() <= 0
    }

    /**
     * Checks if the value is null, not a json object, or an empty json object
     * @return true if the value is not a non-empty json object
     */
    @JvmStatic
    fun isJSONObjectEmpty(jsonObject: Any?): Boolean {
        return jsonObject == null || jsonObject !is JSONObject || jsonObject.length() <= 0
    }

    @JvmStatic
    fun isEmpty(jsonObject: Any?): Boolean {
        // Unlike the two checks above, a JSONObject of any size and any non-JSON value count as
        // not empty.
        return when {
            jsonObject == null -> true
            jsonObject is JSONArray && jsonObject.length() == 0 -> true
            else -> false
        }
    }

    /**
     * Copies every key of source into target, merging nested json objects recursively
     */
    @JvmStatic
    fun deepCopy(source: JSONObject, target: JSONObject): JSONObject {
        try {
            for (key in getNames(source)) {

                // Differs from deepMerge: target scalars and arrays are overwritten, and putOpt
                // skips null values. A JSONException, for example when target holds a non-object
                // where source has an object, stops the copy of all keys not yet visited.
                var value = source.opt(key)

                if (!target.has(key)) {
                    target.putOpt(key, value)
                } else if (value is JSONObject) {
                    val targetValueObject = target.getJSONObject(key)
                    deepCopy(value, targetValueObject)
                } else {
                    target.put(key, value)
                }
            }

        } catch (ex: JSONException) {
        }

        return target
    }

    @JvmStatic
    fun toJSONObjects(jsonArray: JSONArray?): Observable<JSONObject> {
        return toObjects(jsonArray, BiFunction { array, i -> array.optJSONObject(i) })
    }

    @JvmStatic
    fun toStrings(jsonArray: JSONArray?): Observable<String> {
        return toObjects(jsonArray, BiFunction { array, i -> array.optString(i) })
    }

    /**
     * A null array yields an empty Observable. A failure inside adapter surfaces from next()
     * wrapped in RuntimeException.
     */
    private fun <T> toObjects(jsonArray: JSONArray?, adapter: BiFunction<JSONArray, Int, T>): Observable<T> {
        val iterator = object : MutableIterator<T> {
            val array = jsonArray ?: JSONArray()

            var index = 0
            var lastRet = -1

            override fun hasNext(): Boolean = index < array.length()

            override fun next(): T {
                try {
                    val next = adapter.apply(array, index)
                    lastRet = index++
                    return next
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }

            // Removes the element last returned by next() from the backing array, so the caller's
            // JSONArray changes. Example: after next() returns index 0, index is 1; remove deletes
            // element 0 and moves index back to 0, so the old element 1 comes next.
            override fun remove() {
                check(lastRet >= 0)
                array.remove(lastRet)
                if (lastRet < index) {
                    index--
                }
                lastRet = -1
            }
        }

        // The Iterable hands out this one iterator every time, so a second subscription resumes
        // where an earlier one stopped instead of starting over.
        return Observable.fromIterable(Iterable { iterator })
    }

    private fun getNames(json: JSONObject): Array<String> {
        val names = mutableListOf<String>()
        // names() returns null for an object with no keys, which produces an empty array here.
        val nameJSONArray = json.names()
        if (nameJSONArray != null) {
            for (n in 0 until nameJSONArray.length()) {
                names.add(nameJSONArray.optString(n))
            }
        }
        return names.toTypedArray()
    }

    @JvmStatic
    fun stringArrayToList(jsonArray: JSONArray): List<String> {
        val resultSet = mutableListOf<String>()
        for (i in 0 until jsonArray.length()) {
            // optString stores "" for a null entry and the text form of non-string values.
            resultSet.add(jsonArray.optString(i))
        }
        return resultSet
    }

    enum class MergeOption {
        OverwriteTargetProperties
    }

    @JvmStatic
    fun appendJsonArray(source: JSONArray, destination: JSONArray) {
        for (i in 0 until source.length()) {
            destination.put(source.opt(i))
        }
    }

    @JvmStatic
    fun objectArrayToList(jsonArray: JSONArray): List<JSONObject> {
        val resultList: MutableList<JSONObject> = mutableListOf()
        for (i in 0 until jsonArray.length()) {
            resultList.add(jsonArray.optJSONObject(i))
        }
        return resultList
    }

    fun jsonToMap(json: String): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            // Invalid JSON leaves the map empty. A failure on a later key returns the entries
            // collected before it. getString turns numbers and booleans into their text.
            val jObject = JSONObject(json)
            val keys = jObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jObject.getString(key)
                map[key] = value
            }
        } catch (ex: JSONException) {
        }
        return map
    }

    @JvmStatic
    fun logJson(tag: String?, message: String, jsonObject: JSONObject?) {
        // Logging is intentionally a no-op.
    }

    fun logJson(json: JSONObject) {
        // Logging is intentionally a no-op.
    }
}
