/*
 * Decides whether a field value may be copied. A blank value can never be copied, and otherwise a
 * re-authentication requirement from the granular enforcements turns the answer into
 * ReAuthenticate.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import javax.inject.Inject

class FieldCopyValueHelper @Inject constructor(
    val enforcements: GranularEnforcementsFacade,
    val coreUtils: CoreUtilsFacade,
) {

    fun canCopyValue(value: String): CanCopyValueResult {
        // Must run off the main thread (callers use the io context). A main-thread call throws
        // IllegalArgumentException.
        require(!coreUtils.isMainThread())

        return when {
            // Blank is checked before re-authentication, so an empty value never triggers a
            // re-authentication prompt.
            value.isBlank() -> CanCopyValueResult.UnableToCopy
            needsReAuthentication() -> CanCopyValueResult.ReAuthenticate
            else -> CanCopyValueResult.CopyAllowed
        }
    }

    fun needsReAuthentication(): Boolean {
        return enforcements.reAuthHelper.isReAuthRequired()
    }
}
