/*
 * Two password methods, entered or biometrics, each with an integer index.
 */
package com.peldenia.android_apps.keeper.login.api

enum class PasswordMethod(val index: Int) {

    ENTERED(0),
    BIOMETRICS(1)
}
