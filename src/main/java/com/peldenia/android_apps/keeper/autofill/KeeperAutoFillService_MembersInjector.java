/*
 * Fills the savedDatasetsInfoRequestDelegate field of a KeeperAutoFillService for Dagger. create
 * wraps a provider. On each call, injectMembers takes a value from that provider and hands it to
 * the static setter, which writes the field directly, so the field must be visible from this
 * package.
 */
package com.peldenia.android_apps.keeper.autofill;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeeperAutoFillService_MembersInjector implements MembersInjector<KeeperAutoFillService> {
  private final Provider<SavedDatasetsInfoRequestDelegate> savedDatasetsInfoRequestDelegateProvider;

  public KeeperAutoFillService_MembersInjector(
      Provider<SavedDatasetsInfoRequestDelegate> savedDatasetsInfoRequestDelegateProvider) {
    this.savedDatasetsInfoRequestDelegateProvider = savedDatasetsInfoRequestDelegateProvider;
  }

  public static MembersInjector<KeeperAutoFillService> create(
      Provider<SavedDatasetsInfoRequestDelegate> savedDatasetsInfoRequestDelegateProvider) {
    return new KeeperAutoFillService_MembersInjector(savedDatasetsInfoRequestDelegateProvider);
  }

  @Override
  public void injectMembers(KeeperAutoFillService instance) {
    injectSavedDatasetsInfoRequestDelegate(instance, savedDatasetsInfoRequestDelegateProvider.get());
  }

  public static void injectSavedDatasetsInfoRequestDelegate(KeeperAutoFillService instance,
      SavedDatasetsInfoRequestDelegate savedDatasetsInfoRequestDelegate) {
    // No null check is made here, so whatever the provider returned is assigned.
    instance.savedDatasetsInfoRequestDelegate = savedDatasetsInfoRequestDelegate;
  }
}
