/*
 * Hands generation to the supplied PasswordStrategy, passing the config unchanged.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

class PasswordGenerator (
    val strategy: PasswordStrategy
) {
    fun generate(config: PasswordConfig): String {
        return strategy.generate(config)
    }
}
