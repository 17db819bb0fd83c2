/*
 * Builds RecordAuthorizationCheckerImpl instances for Dagger, each wired with a
 * DigitalAssetLinksRepository taken from the stored provider. get() pulls the repository and hands
 * it to newInstance, which is also public so a caller already holding a repository can build the
 * checker directly.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.response.security;

import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordAuthorizationCheckerImpl_Factory implements Factory<RecordAuthorizationCheckerImpl> {
  private final Provider<DigitalAssetLinksRepository> assetLinksRepositoryProvider;

  public RecordAuthorizationCheckerImpl_Factory(
      Provider<DigitalAssetLinksRepository> assetLinksRepositoryProvider) {
    this.assetLinksRepositoryProvider = assetLinksRepositoryProvider;
  }

  @Override
  public RecordAuthorizationCheckerImpl get() {
    // The provider is asked again on every call and a new checker is constructed each time; this
    // factory keeps no instance of its own.
    return newInstance(assetLinksRepositoryProvider.get());
  }

  public static RecordAuthorizationCheckerImpl_Factory create(
      Provider<DigitalAssetLinksRepository> assetLinksRepositoryProvider) {
    return new RecordAuthorizationCheckerImpl_Factory(assetLinksRepositoryProvider);
  }

  public static RecordAuthorizationCheckerImpl newInstance(
      DigitalAssetLinksRepository assetLinksRepository) {
    return new RecordAuthorizationCheckerImpl(assetLinksRepository);
  }
}
