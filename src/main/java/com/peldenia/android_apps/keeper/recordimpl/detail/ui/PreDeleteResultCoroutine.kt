/*
 * Holds an RxJava Observable of pre-delete results and, when invoked, returns what d() gives for
 * it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import io.reactivex.Observable

internal class PreDeleteResultCoroutine(
    private val observable: Observable<DeleteHelper.PreDeleteResult>
) {
    suspend operator fun invoke() = observable.d()
}
