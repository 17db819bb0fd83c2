/*
 * Contract for turning a PasswordConfig into a generated password string.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

interface PasswordStrategy {
    fun generate(config: PasswordConfig): String
}
