/*
 * Supplies a SetEnterpriseUserDataKeyApi to the Dagger graph by taking a
 * DefaultSetEnterpriseUserDataKeyApi from the held provider and passing it through
 * SetEnterpriseUserDataKeyApiModule.INSTANCE. create wraps the provider, get does the lookup on
 * every call, and the static method is where the module is called and its result checked for null.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi;
import com.peldenia.android_apps.keeper.servicecallimpl.setenterpriseuserdatakey.DefaultSetEnterpriseUserDataKeyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory implements Factory<SetEnterpriseUserDataKeyApi> {
  private final Provider<DefaultSetEnterpriseUserDataKeyApi> setEnterpriseUserDataKeyApiProvider;

  public SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory(
      Provider<DefaultSetEnterpriseUserDataKeyApi> setEnterpriseUserDataKeyApiProvider) {
    this.setEnterpriseUserDataKeyApiProvider = setEnterpriseUserDataKeyApiProvider;
  }

  @Override
  public SetEnterpriseUserDataKeyApi get() {
    // Nothing is cached here, so each get asks the provider again; whether callers share one
    // instance depends on that provider and on the module method.
    return providesSetEnterpriseUserDataKeyApi(setEnterpriseUserDataKeyApiProvider.get());
  }

  public static SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory create(
      Provider<DefaultSetEnterpriseUserDataKeyApi> setEnterpriseUserDataKeyApiProvider) {
    return new SetEnterpriseUserDataKeyApiModule_ProvidesSetEnterpriseUserDataKeyApiFactory(setEnterpriseUserDataKeyApiProvider);
  }

  public static SetEnterpriseUserDataKeyApi providesSetEnterpriseUserDataKeyApi(
      DefaultSetEnterpriseUserDataKeyApi setEnterpriseUserDataKeyApi) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null binding fails here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(SetEnterpriseUserDataKeyApiModule.INSTANCE.providesSetEnterpriseUserDataKeyApi(
        setEnterpriseUserDataKeyApi));
  }
}
