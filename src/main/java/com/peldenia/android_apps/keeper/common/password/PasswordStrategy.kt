/*
 * A single-method contract that turns a PasswordConfig into a password, so a lambda can implement
 * it.
 */
package com.peldenia.android_apps.keeper.common.password

fun interface PasswordStrategy {
    fun generatePassword(config: PasswordConfig): String
}
