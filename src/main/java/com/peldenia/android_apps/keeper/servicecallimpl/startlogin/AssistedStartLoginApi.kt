/*
 * Wraps the default start-login implementation so that a caller supplies the REST client at
 * creation time through assisted injection, while the response cacher comes from the dependency
 * graph.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.startlogin

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class AssistedStartLoginApi @AssistedInject constructor(
    @Assisted restApi: KeeperRestApi,
    private val loginResponseCacher: LoginResponseCacher
) : StartLoginApi by DefaultStartLoginApi(restApi, loginResponseCacher)
