/*
 * Single-method contract for turning saved autofill state into a ClientState.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

interface ClientStateParser {

    fun getClientState(): ClientState

}
