/*
 * Contract for building app, REST and veltaLix base URLs, some for a given TLD, and for reading or
 * changing the current tld directly or from a host name.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.TLD

interface HostProviderInterface {
    fun keeperApp(): String
    fun keeperAppRest(): String
    fun keeperAppRest(tld: TLD?): String
    fun veltaLix(): String
    fun veltaLix(tld: TLD?): String

    val tld: TLD
    fun swapTLD(tld: TLD)
    fun swapTLDFromHost(host: String)
}
