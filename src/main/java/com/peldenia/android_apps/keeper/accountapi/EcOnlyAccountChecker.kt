package com.peldenia.android_apps.keeper.accountapi

/**
 * As a fun interface, it can be supplied as a lambda that returns the flag.
 */
fun interface EcOnlyAccountChecker {
    fun isEcOnly(): Boolean

    /** The same flag, under the name that the crypto callers use. */
    fun isEcOnlyAccount(): Boolean = isEcOnly()
}
