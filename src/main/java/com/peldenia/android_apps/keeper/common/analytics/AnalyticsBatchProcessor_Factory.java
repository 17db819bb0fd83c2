/*
 * Dagger factory for AnalyticsBatchProcessor. It keeps one provider per constructor dependency,
 * and on each get call it reads all four providers and builds a new processor from their values.
 * The static create and newInstance methods build the factory or the processor directly.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsBatchProcessor_Factory implements Factory<AnalyticsBatchProcessor> {
  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<AnalyticsEventRepository> analyticsEventRepositoryProvider;

  private final Provider<AnalyticsEventSender> analyticsEventSenderProvider;

  private final Provider<AnalyticsEventMapper> analyticsEventMapperProvider;

  public AnalyticsBatchProcessor_Factory(
      Provider<LoginStatus> loginStatusProvider,
      Provider<AnalyticsEventRepository> analyticsEventRepositoryProvider,
      Provider<AnalyticsEventSender> analyticsEventSenderProvider,
      Provider<AnalyticsEventMapper> analyticsEventMapperProvider) {
    this.loginStatusProvider = loginStatusProvider;
    this.analyticsEventRepositoryProvider = analyticsEventRepositoryProvider;
    this.analyticsEventSenderProvider = analyticsEventSenderProvider;
    this.analyticsEventMapperProvider = analyticsEventMapperProvider;
  }

  @Override
  public AnalyticsBatchProcessor get() {
    // The providers are read in constructor order, once per get call, so each processor receives
    // whatever the providers return at that moment.
    return newInstance(
        loginStatusProvider.get(),
        analyticsEventRepositoryProvider.get(),
        analyticsEventSenderProvider.get(),
        analyticsEventMapperProvider.get());
  }

  public static AnalyticsBatchProcessor_Factory create(
      Provider<LoginStatus> loginStatusProvider,
      Provider<AnalyticsEventRepository> analyticsEventRepositoryProvider,
      Provider<AnalyticsEventSender> analyticsEventSenderProvider,
      Provider<AnalyticsEventMapper> analyticsEventMapperProvider) {
    return new AnalyticsBatchProcessor_Factory(
        loginStatusProvider,
        analyticsEventRepositoryProvider,
        analyticsEventSenderProvider,
        analyticsEventMapperProvider);
  }

  /**
   * The repository and mapper arrive as Object and are cast back. An argument of any other type
   * fails at the cast with a ClassCastException rather than at compile time.
   */
  public static AnalyticsBatchProcessor newInstance(
      LoginStatus loginStatus,
      Object analyticsEventRepository,
      AnalyticsEventSender analyticsEventSender,
      Object analyticsEventMapper) {
    return new AnalyticsBatchProcessor(
        loginStatus, (AnalyticsEventRepository) analyticsEventRepository, analyticsEventSender,
        (AnalyticsEventMapper) analyticsEventMapper);
  }
}
