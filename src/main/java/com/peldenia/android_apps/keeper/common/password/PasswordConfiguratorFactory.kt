/*
 * Builds a PasswordConfigurator that reads enforcements through EnforcementUtil and uses its
 * default character pools.
 */
package com.peldenia.android_apps.keeper.common.password

object PasswordConfiguratorFactory {

    @JvmStatic
    fun createPasswordConfigurator(): PasswordConfigurator {
        val enforcementProvider = PasswordConfiguratorEnforcementProvider()
        return PasswordConfigurator(enforcementProvider)
    }
}
