/*
 * Assisted-injection wrapper that takes the KeeperRestApi from the caller at creation and injects
 * ApiClientVersion, delegating every RegisterDeviceInRegionApi call to a
 * DefaultRegisterDeviceInRegionApi built from both.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

internal class AssistedRegisterDeviceInRegionApi @AssistedInject constructor(
        @Assisted restApi: KeeperRestApi,
        private val apiClientVersion: ApiClientVersion
): RegisterDeviceInRegionApi by DefaultRegisterDeviceInRegionApi(restApi, apiClientVersion)
