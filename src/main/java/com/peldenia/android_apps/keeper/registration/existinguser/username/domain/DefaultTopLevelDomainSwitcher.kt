/*
 * Backs the cross-region login with the app's region settings. The current TLD is read from the
 * host provider, and swaps go through ChangeRegionHelper. The count covers every TLD but NONE,
 * while each iterator walks only Region.primaryTLDs, so the two can differ.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.servicecallapi.TLD

class DefaultTopLevelDomainSwitcher(
    private val hostProvider: HostProviderFacade,
    private val changeRegionHelper: ChangeRegionHelper
) : CrossRegionServerLoginV3.TopLevelDomainSwitcher{

    private val allTopLevelDomains = TLD.values().filterNot { it == TLD.NONE }

    override val topLevelDomainCount: Int
        get() = allTopLevelDomains.size

    override fun currentTopLevelDomain(): TLD {
        return hostProvider.hostProvider.tld
    }

    override fun swapRegions(topLevelDomain: TLD) {
        changeRegionHelper.changeRegion(topLevelDomain)
    }

    override fun topLevelDomainIterator(): CrossRegionServerLoginV3.TopLevelDomainSwitcher.TopLevelDomainIterator {
        // A fresh iterator per call, so no consumed state carries over between logins.
        return TopLevelDomainIteratorPlus()
    }
}
