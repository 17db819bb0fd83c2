/*
 * Chooses how an existing user logs in from the region group of the current TLD. Government TLDs
 * get a single-region login, and every other group gets a partially parallel one.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.app.Application
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.servicecallapi.TLD

class ExistingUserServerLoginProvider(private val application: Application) {

    /**
     * The else branch catches every group other than GOVERNMENT, so any other group falls back to
     * the partially parallel login.
     */
    fun getExistingUserServerLogin(currentTld: TLD): ExistingUserServerLogin =
        when(Region.regionGroupForTld(currentTld)){
            RegionGroup.GOVERNMENT -> SingleRegionServerLogin.create(application = application)
            else -> PartiallyParallelRegionServerLogin.create(application = application)
        }

}
