/*
 * Supplies PasswordConfigurator with enforcement text by reading each requested Enforcement as a
 * string through EnforcementUtil.
 */
package com.peldenia.android_apps.keeper.common.password

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil

class PasswordConfiguratorEnforcementProvider : PasswordConfigurator.EnforcementProvider {
    override fun getEnforcement(enforcement: Enforcement): String =
        EnforcementUtil.getString(enforcement)
}
