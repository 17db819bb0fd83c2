/*
 * Turns a DefaultSwitchAccountListAuthenticatedApi into the SwitchAccountListAuthenticatedApi
 * binding through the SwitchAccountModule singleton.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi;
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListAuthenticatedApi;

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
public abstract class SwitchAccountModule_ProvidesSwitchAccountListAuthenticatedApiFactory implements Factory<SwitchAccountListAuthenticatedApi> {
  public static SwitchAccountListAuthenticatedApi provideSwitchAccountListAuthenticatedApi(
      DefaultSwitchAccountListAuthenticatedApi impl) {
    // The module comes from its INSTANCE field, so callers pass only the implementation;
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing binding fails at this point and not in a later consumer.
    return Preconditions.checkNotNullFromProvides(SwitchAccountModule.INSTANCE.providesSwitchAccountListAuthenticatedApi(impl));
  }
}
