/*
 * Enumerates four login types, each with an integer index starting at zero.
 */
package com.peldenia.android_apps.keeper.login.api

enum class LoginType(val index: Int) {

    NORMAL(0),
    SSO(1),
    BIO(2),
    ALTERNATE(3)
}
