/*
 * Assisted-injection wrapper in which the caller supplies the KeeperRestApi when creating it and
 * ApiClientVersion is injected; every RegisterDeviceApi call is delegated to a
 * DefaultRegisterDeviceApi built from both.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

internal class AssistedRegisterDeviceApi @AssistedInject constructor(
        @Assisted restApi: KeeperRestApi,
        private val apiClientVersion: ApiClientVersion
): RegisterDeviceApi by DefaultRegisterDeviceApi(restApi, apiClientVersion)
