/*
 * Declares a factory that makes a SwitchAccountFromUnauthenticatedApi from a KeeperRestApi the
 * caller already holds, so the caller decides which client backs it.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi

interface AssistedSwitchAccountFromUnauthenticatedApiFactoryProvider {
  fun createSwitchAccountFromUnauthenticatedApi(keeperRestApi: KeeperRestApi): SwitchAccountFromUnauthenticatedApi
}
