/*
 * Reads the user's full-sync requirement on the background coroutine context and maps it to an
 * asset-link sign-in validation level through fromStrictEnabled, so strict validation follows that
 * setting.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.digitalassetlinksapi.AssetLinkSignInValidationLevel
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import kotlinx.coroutines.withContext

internal class PasskeyValidationLevelProvider(
    private val userSettingsHelper: UserSettingsHelper,
    private val contextProvider: CoroutineContextProvider
) {
    suspend fun getValidationLevel(): AssetLinkSignInValidationLevel {
        val strictValidation = withContext(contextProvider.backgroundContext()) {
            userSettingsHelper.isRequireFullSync
        }
        return AssetLinkSignInValidationLevel.fromStrictEnabled(strictValidation)
    }
}
