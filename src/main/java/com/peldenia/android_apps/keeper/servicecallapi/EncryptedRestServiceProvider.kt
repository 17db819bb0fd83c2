package com.peldenia.android_apps.keeper.servicecallapi

/**
 * Use getServiceForTld when a request must reach a TLD other than the default.
 */
interface EncryptedRestServiceProvider {

    /**
     * Returns an implementation of [EncryptedRestService].
     *
     * @return [EncryptedRestService]
     */
    val defaultService: EncryptedRestService

    /**
     * Returns an implementation of [EncryptedRestService] for the specified TLD.
     *
     * @return [EncryptedRestService]
     */
    fun getServiceForTld(tld: TLD): EncryptedRestService
}
