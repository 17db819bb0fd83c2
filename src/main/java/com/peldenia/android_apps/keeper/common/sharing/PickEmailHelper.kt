package com.peldenia.android_apps.keeper.common.sharing

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider

import kotlinx.coroutines.withContext

/**
 * Resolves a URI returned by [PickEmailContract] into an email address string
 * by reading the email column of its first row.
 */
class PickEmailHelper(
    private val context: Context,
    private val contextProvider: CoroutineContextProvider,
) {

    /**
     * The contacts query runs on the IO context so it does not block the caller's thread.
     */
    suspend fun resolveEmail(uri: Uri): String? = withContext(contextProvider.io) {
        // A null cursor or an empty result gives null; only the first row is read, and use closes
        // the cursor.
        context.contentResolver.query(
            uri,
            arrayOf(ContactsContract.CommonDataKinds.Email.DATA),
            null, null, null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
