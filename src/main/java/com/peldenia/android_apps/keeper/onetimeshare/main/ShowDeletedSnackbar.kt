/*
 * Packages a localized deletion notice as a suspending function object, so callers must launch it
 * from a coroutine.
 */
package com.peldenia.android_apps.keeper.onetimeshare.main

import androidx.compose.material3.SnackbarHostState
import com.peldenia.android_apps.keeper.onetimeshare.R
import kotlinx.coroutines.CoroutineScope

/** Shows the "deleted" message in the given snackbar host. */
internal class ShowDeletedSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val activity: OneTimeShareActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // showSnackbar suspends until the message is dismissed, holding the caller's coroutine
        // meanwhile.
        snackbarHostState.showSnackbar(activity.getString(R.string.deleted))
    }
}
