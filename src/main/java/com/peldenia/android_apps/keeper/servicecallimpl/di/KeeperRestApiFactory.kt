/*
 * Dagger generates this factory's implementation, so callers depend only on the provider interface
 * from the API module.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedKeeperRestApiFactoryProvider
import dagger.assisted.AssistedFactory

@AssistedFactory
interface KeeperRestApiFactory : AssistedKeeperRestApiFactoryProvider
