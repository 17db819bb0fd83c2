/*
 * Supplies the client version for API calls by delegating to ApiUtils.clientVersion().
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils

class DefaultApiClientVersion: ApiClientVersion {
    override fun clientVersion(): String {
        return ApiUtils.clientVersion()
    }
}
