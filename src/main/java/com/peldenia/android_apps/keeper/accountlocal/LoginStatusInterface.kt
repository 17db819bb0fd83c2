package com.peldenia.android_apps.keeper.accountlocal

/**
 * Implementations report the login state and accept the logging-out flag.
 */
interface LoginStatusInterface {
    fun isLoggedIn(): Boolean
    fun setLoggingOut(loggingOut: Boolean)
}
