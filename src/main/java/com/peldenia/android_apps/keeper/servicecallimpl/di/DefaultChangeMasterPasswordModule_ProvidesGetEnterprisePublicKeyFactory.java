/*
 * Supplies the ChangeMasterPasswordApi binding. get takes a DefaultChangeMasterPasswordApi from
 * the held provider, passes it to DefaultChangeMasterPasswordModule's
 * providesGetEnterprisePublicKey and returns the non-null result. create wires the factory once,
 * and the static providesGetEnterprisePublicKey runs the same step without a factory.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallimpl.changemasterpassword.DefaultChangeMasterPasswordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory implements Factory<ChangeMasterPasswordApi> {
  private final Provider<DefaultChangeMasterPasswordApi> changeMasterPasswordApiProvider;

  public DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory(
      Provider<DefaultChangeMasterPasswordApi> changeMasterPasswordApiProvider) {
    this.changeMasterPasswordApiProvider = changeMasterPasswordApiProvider;
  }

  @Override
  public ChangeMasterPasswordApi get() {
    // The method is named providesGetEnterprisePublicKey, but the value it returns is a
    // ChangeMasterPasswordApi, as the factory's type says.
    return providesGetEnterprisePublicKey(changeMasterPasswordApiProvider.get());
  }

  public static DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory create(
      Provider<DefaultChangeMasterPasswordApi> changeMasterPasswordApiProvider) {
    return new DefaultChangeMasterPasswordModule_ProvidesGetEnterprisePublicKeyFactory(changeMasterPasswordApiProvider);
  }

  public static ChangeMasterPasswordApi providesGetEnterprisePublicKey(
      DefaultChangeMasterPasswordApi changeMasterPasswordApi) {
    // A null from the module method throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(DefaultChangeMasterPasswordModule.INSTANCE.providesGetEnterprisePublicKey(changeMasterPasswordApi));
  }
}
