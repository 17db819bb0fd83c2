/*
 * Exposes the instance returned by HostProvider.get(), fetched anew on every access.
 */
package com.peldenia.android_apps.keeper.common.api

class DefaultHostProviderFacade: HostProviderFacade {

    override val hostProvider: HostProviderInterface get() = HostProvider.get()
}
