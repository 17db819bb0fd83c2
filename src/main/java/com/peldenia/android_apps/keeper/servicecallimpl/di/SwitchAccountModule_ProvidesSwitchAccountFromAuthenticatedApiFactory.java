/*
 * Turns a DefaultSwitchAccountFromAuthenticatedApi into the SwitchAccountFromAuthenticatedApi
 * binding through the SwitchAccountModule singleton.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi;
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountFromAuthenticatedApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SwitchAccountModule_ProvidesSwitchAccountFromAuthenticatedApiFactory implements Factory<SwitchAccountFromAuthenticatedApi> {
  public static SwitchAccountFromAuthenticatedApi provideSwitchAccountFromAuthenticatedApi(
      DefaultSwitchAccountFromAuthenticatedApi impl) {
    // The module is reached through its INSTANCE field, so no module argument is needed;
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // binding fails here and not later in whatever receives it.
    return Preconditions.checkNotNullFromProvides(SwitchAccountModule.INSTANCE.providesSwitchAccountFromAuthenticatedApi(impl));
  }
}
