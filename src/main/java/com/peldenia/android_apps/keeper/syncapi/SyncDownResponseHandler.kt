/*
 * Declares a handler for sync down responses. It is prepared, then given responses with a cancel
 * flag and the user's id and email, then finished with the full-sync flag.
 */
package com.peldenia.android_apps.keeper.syncapi

import android.content.Context
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handles the data of a [Vault.SyncDownResponse] during a sync.
 */
interface SyncDownResponseHandler<T> {
    fun prepare()

    /**
     * May return null, unlike finishSync. onRecordsSaved receives saved items of type T.
     */
    suspend fun processSyncDownResponse(
        context: Context,
        response: Vault.SyncDownResponse,
        canceled: AtomicBoolean,
        userId: Int,
        userEmail: String,
        onRecordsSaved: (List<T>) -> Unit
    ): SyncDownResponseResults?

    suspend fun finishSync(isFullSync: Boolean, canceled: AtomicBoolean): SyncDownResponseResults

    fun getHandlerType(): Int
}
