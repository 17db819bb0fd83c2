/*
 * Emits list items in order and completes at the first item for which the canceled flag reads
 * true.
 */
package com.peldenia.android_apps.keeper.syncimpl

import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

class SyncHandlerUtils {

    fun observeUntilCanceled(objects: List<Any>, canceled: AtomicBoolean): Observable<Any> {
        return Observable.fromIterable(objects).takeWhile { !canceled.get() }
    }

    companion object
}
