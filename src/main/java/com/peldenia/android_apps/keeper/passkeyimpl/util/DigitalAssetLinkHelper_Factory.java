/*
 * Creates DigitalAssetLinkHelper for Dagger around a DigitalAssetLinksRepository provider. The
 * provider is stored unresolved, and get() resolves it on every call. newInstance builds a helper
 * directly from a repository the caller already holds.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DigitalAssetLinkHelper_Factory implements Factory<DigitalAssetLinkHelper> {
  private final Provider<DigitalAssetLinksRepository> digitalAssetLinksRepositoryProvider;

  public DigitalAssetLinkHelper_Factory(
      Provider<DigitalAssetLinksRepository> digitalAssetLinksRepositoryProvider) {
    this.digitalAssetLinksRepositoryProvider = digitalAssetLinksRepositoryProvider;
  }

  @Override
  public DigitalAssetLinkHelper get() {
    // A new helper per call, each with whatever repository the provider returns at that time.
    return newInstance(digitalAssetLinksRepositoryProvider.get());
  }

  public static DigitalAssetLinkHelper_Factory create(
      Provider<DigitalAssetLinksRepository> digitalAssetLinksRepositoryProvider) {
    return new DigitalAssetLinkHelper_Factory(digitalAssetLinksRepositoryProvider);
  }

  /**
   * Shared construction path for get() and for direct callers.
   */
  public static DigitalAssetLinkHelper newInstance(
      DigitalAssetLinksRepository digitalAssetLinksRepository) {
    return new DigitalAssetLinkHelper(digitalAssetLinksRepository);
  }
}
