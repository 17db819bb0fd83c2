/*
 * Declares one property through which implementers expose a HostProviderInterface.
 */
package com.peldenia.android_apps.keeper.common.api

interface HostProviderFacade {
    val hostProvider: HostProviderInterface
}
