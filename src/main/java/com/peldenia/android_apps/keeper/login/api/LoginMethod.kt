/*
 * Enumerates three login methods, each with an integer index starting at one.
 */
package com.peldenia.android_apps.keeper.login.api

enum class LoginMethod(val index: Int) {

    EXISTING_ACCOUNT(1),
    SSO_DOMAIN(2),
    AFTER_SSO(3)
}
