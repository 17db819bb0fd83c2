/*
 * Declares login-state queries and a setter for the logging-out flag; getLoginStatus may return
 * null.
 */
package com.peldenia.android_apps.keeper.localaccountapi

interface LoginStatusInterface {
    fun getLoginStatus(): Int?

    fun isLoggedIn(): Boolean

    fun setLoggingOut(loggingOut: Boolean)
}
