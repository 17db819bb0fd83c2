/*
 * Adapts EnforcementHelper to PasswordConfigurator.EnforcementProvider, returning an empty string
 * when the helper has no string value for an enforcement.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper

class EnforcementHelperEnforcementProvider(
    private val enforcementHelper: EnforcementHelper
) : PasswordConfigurator.EnforcementProvider {
    
    override fun getEnforcementValue(enforcement: Enforcement): String {
        return enforcementHelper.getStringValue(enforcement).orEmpty()
    }
}
