package com.peldenia.android_apps.keeper.accountapi

/**
 * As a fun interface, it can be supplied as a lambda that returns the flag.
 */
fun interface EcOnlyAccountChecker {
    fun isEcOnly(): Boolean
}
