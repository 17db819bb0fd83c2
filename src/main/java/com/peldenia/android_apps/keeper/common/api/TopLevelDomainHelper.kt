/*
 * Turns a user's top-level-domain string into a TLD, falling back to HostProvider.DEFAULT_TLD when
 * the string is null, blank or maps to TLD.NONE.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.TLD

class TopLevelDomainHelper {
    fun getTopLevelDomainForUser(topLevelDomain: String?): TLD {
        if (topLevelDomain.isNullOrBlank()) {
            return HostProvider.DEFAULT_TLD
        }
        var tld = TLD.forTldValue(topLevelDomain)
        if (tld === TLD.NONE) {
            tld = HostProvider.DEFAULT_TLD
        }
        return tld
    }
}
