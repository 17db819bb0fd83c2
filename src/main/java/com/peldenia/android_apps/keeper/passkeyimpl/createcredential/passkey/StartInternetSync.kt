/*
 * Suspends while the internet sync facade runs a sync.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

internal suspend fun CreatePublicKeyCredentialViewModel.startInternetSync() {
    internetSyncFacade.runInternetSync()
}
