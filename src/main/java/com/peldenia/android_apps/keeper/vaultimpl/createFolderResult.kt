/*
 * Turns an RxJava Observable of folder-creation results into a suspending call that returns the
 * first emitted result.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.CreateFolderHelper
import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun createFolderResult(createFolderResult: Observable<CreateFolderHelper.CreateFolderResult>): CreateFolderHelper.CreateFolderResult {
    // Only the first emission is used. An Observable that completes without emitting resumes with
    // NoSuchElementException, and any error is thrown to the caller.
    return suspendCancellableCoroutine { cont ->
        val disposable = createFolderResult.firstOrError().subscribe(
            { cont.resume(it) },
            { cont.resumeWithException(it) }
        )
        // Cancelling the coroutine disposes the subscription, so it stops listening.
        cont.invokeOnCancellation { disposable.dispose() }
    }
}
