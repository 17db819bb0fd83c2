/*
 * Helpers for org.json data: recursive merging and copying between JSONObjects, conversion of
 * JSONArrays to lists or RxJava Observables, emptiness checks, and parsing a JSON string into a
 * string map. Merge and copy mutate and return the target, recursing into nested objects present
 * on both sides. JSONExceptions are swallowed, so failures leave partly updated targets or partial
 * results.
 */
package com.peldenia.android_apps.keeper.common.util

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JSONUtil {

    private val TAG = JSONUtil::class.java.simpleName

    @JvmStatic
    fun deepMerge(source: JSONObject, target: JSONObject, options: List<MergeOption> = emptyList()): JSONObject {
        for (key in source.keys()) {
            try {
                appendObjectForKey(source, target, key, options)
            } catch (e: JSONException) {
            }
        }
        return target
    }

    enum class MergeOption {
        OverwriteTargetProperties
    }

    private fun appendObjectForKey(source: JSONObject, target: JSONObject, key: String, options: List<MergeOption>) {
        val value = source.get(key)
        val overwrite = options.contains(MergeOption.OverwriteTargetProperties)

        // With overwrite, the source value replaces the target's outright, so nested objects are
        // not merged.
        if (!target.has(key) || overwrite) {
            target.put(key, value)
        } else if (value is JSONArray) {
            appendJSONArray(key, target, value)
        } else if (value is JSONObject) {
            // getJSONObject throws when the target's value is not an object; deepMerge catches it
            // and leaves that key as it was.
            val objTarget = target.getJSONObject(key)
            deepMerge(value, objTarget, options)
        }
    }

    @JvmStatic
    fun deepMerge(source: JSONObject, target: JSONObject): JSONObject {
        return deepMerge(source, target, emptyList())
    }

    /**
     * Source values replace target values, except that nested objects are copied recursively into
     * an existing target object; arrays are replaced, not appended. A JSONException stops all
     * remaining keys, not just the current one.
     */
    @JvmStatic
    fun deepCopy(source: JSONObject, target: JSONObject): JSONObject {

        try {
            val names = getNames(source)
            for (name in names) {
                val value = source.opt(name)

                if (!target.has(name)) {
                    target.putOpt(name, value)
                } else if (value is JSONObject) {
                    val objTarget = target.getJSONObject(name)
                    deepCopy(value, objTarget)
                } else {
                    target.put(name, value)
                }
            }
        } catch (e: JSONException) {
        }

        return target
    }

    @JvmStatic
    fun toJSONObjects(jsonArray: JSONArray?): Observable<JSONObject> {
        return toObjects<JSONObject>(jsonArray, BiFunction { array: JSONArray, i: Int -> array.optJSONObject(i) })
    }

    @JvmStatic
    fun toStrings(jsonArray: JSONArray?): Observable<String> {
        return toObjects<String>(jsonArray, BiFunction { array: JSONArray, i: Int -> array.optString(i) })
    }

    /**
     * A null array is treated as empty. The iterator reads the array lazily during subscription,
     * and any adapter exception is wrapped in RuntimeException.
     */
    private fun <T> toObjects(jsonArray: JSONArray?, adapter: BiFunction<JSONArray, Int, T>): Observable<T> {
        val array = jsonArray ?: JSONArray()
        val iter = object : MutableIterator<T> {
            var index = 0
            var lastRet = -1

            override fun hasNext(): Boolean {
                return index < array.length()
            }

            override fun next(): T {
                val next = try {
                    adapter.apply(array, index)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }

                lastRet = index
                index += 1
                return next
            }

            // Steps index back after removing so the next element is not skipped; a second remove
            // without next fails the check.
            override fun remove() {
                check(lastRet >= 0)
                array.remove(lastRet)
                if (lastRet < index) {
                    index -= 1
                }
                lastRet = -1
            }
        }

        return Observable.fromIterable(Iterable { iter })
    }

    private fun getNames(json: JSONObject): Array<String> {
        val ret = ArrayList<String>()
        val names = json.names()

        if (names != null) {
            for (i in 0 until names.length()) {
                ret.add(names.optString(i))
            }
        }

        return ret.toTypedArray()
    }

    @JvmStatic
    fun stringArrayToList(jsonArray: JSONArray): List<String> {
        val convertedArray = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            convertedArray.add(jsonArray.optString(i))
        }
        return convertedArray
    }

    @JvmStatic
    fun appendJsonArray(source: JSONArray, destination: JSONArray) {
        for (idx in 0 until source.length()) {
            destination.put(source.opt(idx))
        }
    }

    private fun appendJSONArray(key: String, target: JSONObject, value: JSONArray) {
        try {
            val appendTo = target.get(key)
            if (appendTo is JSONArray) {
                for (i in 0 until value.length()) {
                    appendTo.put(value.get(i))
                }
            }
        } catch (e: JSONException) {
        }

    }

    /**
     * Passes any non-null value except a zero-length JSONArray, so an empty JSONObject passes.
     */
    @JvmField
    var notEmpty: Predicate<Any> = Predicate { !isEmpty(it) }

    @JvmStatic
    fun isJSONArrayEmpty(jsonArray: Any?): Boolean {
        // Any value that is not a JSONArray counts as empty here, unlike isEmpty.
        return jsonArray == null || jsonArray !is JSONArray || jsonArray.length() <= 0
    }

    @JvmStatic
    fun isJSONObjectEmpty(jsonObject: Any?): Boolean {
        return jsonObject == null || jsonObject !is JSONObject || jsonObject.length() <= 0
    }

    /**
     * Only null and zero-length JSONArrays are empty; an empty JSONObject returns false.
     */
    @JvmStatic
    fun isEmpty(jsonObject: Any?): Boolean {
        if (jsonObject == null) {
            return true
        } else if (jsonObject is JSONArray) {
            return if (jsonObject.length() == 0) true else false
        }
        return false
    }

    /**
     * optJSONObject gives null for non-object elements, so the list can hold nulls.
     */
    @JvmStatic
    fun objectArrayToList(jsonArray: JSONArray): List<JSONObject> {
        val convertedArray = ArrayList<JSONObject>()
        for (i in 0 until jsonArray.length()) {
            convertedArray.add(jsonArray.optJSONObject(i))
        }
        return convertedArray
    }

    @JvmStatic
    fun logJson(tag: String?, message: String, jsonObject: JSONObject?) {
    }

    fun logJson(json: JSONObject) {
    }

    /**
     * Invalid JSON, or a JSONException on any key, ends the loop and returns the entries read so
     * far; a map is always returned, never null.
     */
    fun jsonToMap(json: String): Map<String, String>? {
        val map = HashMap<String, String>()

        try {
            val jObject = JSONObject(json)
            val keys = jObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jObject.getString(key)
                map[key] = value
            }
        } catch (e: JSONException) {
        }
        return map
    }
}
