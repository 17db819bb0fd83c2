/*
 * Supplies AnalyticsEventSender instances for injection, keeping one provider per constructor
 * argument. Each get() asks all four providers for a value and builds a new sender from them, so
 * sharing depends on how each provider is bound. create() and the constructor are interchangeable
 * ways to build the factory.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsEventSender_Factory implements Factory<AnalyticsEventSender> {
  private final Provider<LoginStatus> loginStatusProvider;
  private final Provider<AnalyticsCommandFactory> analyticsCommandFactoryProvider;
  private final Provider<API> apiProvider;
  private final Provider<APICommand> apiCommandProvider;

  public AnalyticsEventSender_Factory(
      Provider<LoginStatus> loginStatusProvider,
      Provider<AnalyticsCommandFactory> analyticsCommandFactoryProvider,
      Provider<API> apiProvider,
      Provider<APICommand> apiCommandProvider) {
    this.loginStatusProvider = loginStatusProvider;
    this.analyticsCommandFactoryProvider = analyticsCommandFactoryProvider;
    this.apiProvider = apiProvider;
    this.apiCommandProvider = apiCommandProvider;
  }

  @Override
  public AnalyticsEventSender get() {
    return newInstance(
        loginStatusProvider.get(),
        analyticsCommandFactoryProvider.get(),
        apiProvider.get(),
        apiCommandProvider.get());
  }

  public static AnalyticsEventSender_Factory create(
      Provider<LoginStatus> loginStatusProvider,
      Provider<AnalyticsCommandFactory> analyticsCommandFactoryProvider,
      Provider<API> apiProvider,
      Provider<APICommand> apiCommandProvider) {
    return new AnalyticsEventSender_Factory(
        loginStatusProvider, analyticsCommandFactoryProvider, apiProvider, apiCommandProvider);
  }

  /**
   * The command factory arrives typed as Object and is cast here, so anything that is not an
   * AnalyticsCommandFactory fails with a ClassCastException. A null passes the cast and is then
   * rejected by the sender's own null check.
   */
  public static AnalyticsEventSender newInstance(
      LoginStatus loginStatus,
      Object analyticsCommandFactory,
      API api,
      APICommand apiCommand) {
    return new AnalyticsEventSender(
        loginStatus, (AnalyticsCommandFactory) analyticsCommandFactory, api, apiCommand);
  }
}
