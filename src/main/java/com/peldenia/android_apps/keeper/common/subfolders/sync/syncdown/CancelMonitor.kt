/*
 * Turns lists and JSON arrays into RxJava streams that end once the shared AtomicBoolean turns
 * true, and lets callers poll the same flag. The flag is read for each item, so cancelling
 * mid-stream completes the stream before the next item is emitted.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.utils.JSONUtil

import io.reactivex.Observable
import io.reactivex.functions.Predicate

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONObject

class CancelMonitor(private val canceled: AtomicBoolean) {

    private val cancelFilter = Predicate<Any> { !canceled.get() }

    fun <T> cancelableObservable(theList: List<T>): Observable<T> {
        return Observable.fromIterable(theList).takeWhile { !canceled.get() }
    }

    fun cancelableJSONObjects(jsonObjects: JSONArray): Observable<JSONObject> {
        return JSONUtil.toJSONObjects(jsonObjects)
            .takeWhile(cancelFilter)
    }

    fun canceled(): Boolean {
        return canceled.get()
    }
}
