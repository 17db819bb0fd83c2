/*
 * Wraps another TwoFactorListApi so that each successful channel list it returns is also stored in
 * DataCache under Key.TwoFactorList. The wrapped result is handed back unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.Authentication

import javax.inject.Inject

class CachingTwoFactorListApi @Inject constructor(
    private val twoFactorListApi: TwoFactorListApi,
    private val cache: DataCache
) : TwoFactorListApi {

    override fun getTwoFactorList() = twoFactorListApi.getTwoFactorList()
        .also {
            // A failure skips the put, so whatever the cache already holds under this key is not
            // touched.
            if (it is TwoFactorListApi.TwoFactorListApiResult.Success)
                cache(it.twoFactorChannelData)
        }

    private fun cache(twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>) =
        cache.put(DataCache.Key.TwoFactorList, twoFactorChannelData)
}
