/*
 * Wraps the Play services App Set ID lookup as a suspend function that resumes with the ID on
 * success and with null on failure. The isActive checks skip resuming a coroutine that is no
 * longer active.
 */
package com.peldenia.android_apps.keeper.common.analytics.util

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object AppSetIdUtil {

    suspend fun getAppSetId(context: Context): String? = suspendCancellableCoroutine { continuation ->
        val appSetIdClient = AppSet.getClient(context)

        appSetIdClient.appSetIdInfo
            .addOnSuccessListener { info: AppSetIdInfo ->
                if (continuation.isActive) continuation.resume(info.id)
            }
            .addOnFailureListener {
                if (continuation.isActive) continuation.resume(null)
            }
    }
}
