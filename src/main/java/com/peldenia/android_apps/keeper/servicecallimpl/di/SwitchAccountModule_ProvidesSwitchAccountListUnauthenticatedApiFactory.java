/*
 * Turns a DefaultSwitchAccountListUnauthenticatedApi into the SwitchAccountListUnauthenticatedApi
 * binding through the SwitchAccountModule singleton.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi;
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListUnauthenticatedApi;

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
public abstract class SwitchAccountModule_ProvidesSwitchAccountListUnauthenticatedApiFactory implements Factory<SwitchAccountListUnauthenticatedApi> {
  public static SwitchAccountListUnauthenticatedApi provideSwitchAccountListUnauthenticatedApi(
      DefaultSwitchAccountListUnauthenticatedApi impl) {
    // The module comes from its INSTANCE field, so only the implementation is passed in;
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null, so a
    // null binding fails here and not later where the interface is used.
    return Preconditions.checkNotNullFromProvides(SwitchAccountModule.INSTANCE.providesSwitchAccountListUnauthenticatedApi(impl));
  }
}
