/*
 * Dagger implements the inherited provider interface, which must have exactly one abstract method
 * building the assisted-injected type.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedSwitchAccountListUnauthenticatedApiFactoryProvider
import dagger.assisted.AssistedFactory

@AssistedFactory
interface SwitchAccountListUnauthenticatedApiFactory : AssistedSwitchAccountListUnauthenticatedApiFactoryProvider
