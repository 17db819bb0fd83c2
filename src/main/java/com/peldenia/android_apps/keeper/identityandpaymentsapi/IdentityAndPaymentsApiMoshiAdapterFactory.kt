/*
 * Its create method returns the JsonAdapter.Factory that the auto-value-moshi processor generates
 * from the @MoshiAdapterFactory annotation.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi

import com.ryanharter.auto.value.moshi.MoshiAdapterFactory
import com.squareup.moshi.JsonAdapter

@MoshiAdapterFactory
abstract class IdentityAndPaymentsApiMoshiAdapterFactory: JsonAdapter.Factory {
    companion object {
        @JvmStatic
        fun create(): JsonAdapter.Factory {
            return AutoValueMoshi_IdentityAndPaymentsApiMoshiAdapterFactory()
        }
    }
}
