/*
 * Produces DefaultGetDomainPasswordRulesApi instances for Dagger from a single KeeperRestApi
 * provider. The provider is read in get(), not when the factory is built.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.passwordrules;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetDomainPasswordRulesApi_Factory implements Factory<DefaultGetDomainPasswordRulesApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultGetDomainPasswordRulesApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultGetDomainPasswordRulesApi get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Only wraps the provider; no value is fetched from it until get() runs.
   */
  public static DefaultGetDomainPasswordRulesApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultGetDomainPasswordRulesApi_Factory(apiProvider);
  }

  public static DefaultGetDomainPasswordRulesApi newInstance(KeeperRestApi api) {
    return new DefaultGetDomainPasswordRulesApi(api);
  }
}
