/*
 * Fills KeeperApp's workerFactory field from a Provider. injectMembers asks the provider for a
 * HiltWorkerFactory on each call and passes it to the static injectWorkerFactory, which can also
 * be called directly with a ready instance.
 */
package com.peldenia.android_apps.keeper;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeeperApp_MembersInjector implements MembersInjector<KeeperApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public KeeperApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<KeeperApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new KeeperApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(KeeperApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(KeeperApp instance, HiltWorkerFactory workerFactory) {
    // Works because workerFactory is package-private and this class shares KeeperApp's package.
    instance.workerFactory = workerFactory;
  }
}
