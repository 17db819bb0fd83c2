/*
 * Declares a factory that makes a SwitchAccountListUnauthenticatedApi from a KeeperRestApi the
 * caller supplies, so the caller picks which client it uses.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi

interface AssistedSwitchAccountListUnauthenticatedApiFactoryProvider {
  fun createSwitchAccountListUnauthenticatedApi(keeperRestApi: KeeperRestApi): SwitchAccountListUnauthenticatedApi
}
