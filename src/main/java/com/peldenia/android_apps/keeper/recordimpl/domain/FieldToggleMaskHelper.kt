package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import logging.ErrorLogger2

class FieldToggleMaskHelper(
    private val granularEnforcements: GranularEnforcementsFacade,
    private val coreUtils: CoreUtilsFacade
) {

    /**
     * Returns null, and reports an error, when called on the main thread (callers use the io context). Re-authentication is asked
     * for only if the caller needs authorization and the enforcement also requires it.
     */
    fun resolveToggleMask(isUserAuthorizationRequired: Boolean): CanToggleMaskResult? {
        return if (coreUtils.isMainThread()) {
            ErrorLogger2.report("Failed requirement.")
            null
        } else when {
            isUserAuthorizationRequired && isReAuthenticationRequired -> CanToggleMaskResult.ReAuthenticate
            else -> CanToggleMaskResult.ToggleMaskAllowed
        }
    }

    val isReAuthenticationRequired
        get() = granularEnforcements.reAuthHelper.isReAuthRequired()
}
