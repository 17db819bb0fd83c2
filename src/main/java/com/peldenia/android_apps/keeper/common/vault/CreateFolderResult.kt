package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The UI-side outcome of creating a folder. [CreateLegacyFolderHelper] maps the
 * [com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor] result to this
 * sealed hierarchy.
 */
sealed class CreateFolderResult {
    /**
     * Holds the uid read from the folder object that was submitted, not a value returned by the
     * processor.
     */
    class Success(
        val uid: String
    ) : CreateFolderResult()

    /**
     * Every outcome other than success or the paid-feature gate ends up here, with a dialog ready
     * to show.
     */
    class Failure(
        val messageProperties: MessageProperties
    ) : CreateFolderResult()

    /**
     * Folder creation was blocked by the account's paid feature gate; the caller should
     * surface a subscription upsell dialog. `dialogType` is resolved against the
     * [com.peldenia.android_apps.keeper.common.account.AccountPlan].
     */
    class ShowPaidFeatureUpsell(
        val analyticsId: AppInitiatedPurchase.Id,
        val dialogType: PlgDialogType,
        val paymentMode: Int
    ) : CreateFolderResult()
}

/**
 * Unlike the other helpers, this reads no view model state and only uses the observable it is
 * given: the result is the first item it emits.
 */
internal suspend fun createFolderResult(action: Observable<CreateFolderResult>): CreateFolderResult {
    return suspendCancellableCoroutine { cont ->
        val disposable = action.firstOrError().subscribe(
            { cont.resume(it) },
            { cont.resumeWithException(it) }
        )
        cont.invokeOnCancellation { disposable.dispose() }
    }
}
