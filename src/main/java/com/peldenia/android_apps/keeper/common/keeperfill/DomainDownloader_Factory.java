/*
 * Dagger factory for DomainDownloader. get() asks the Context provider on every call and builds a
 * new instance each time, while newInstance builds one from a Context directly.
 */
package com.peldenia.android_apps.keeper.common.keeperfill;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DomainDownloader_Factory implements Factory<DomainDownloader> {
  private final Provider<Context> contextProvider;

  public DomainDownloader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DomainDownloader get() {
    return newInstance(contextProvider.get());
  }

  public static DomainDownloader_Factory create(Provider<Context> contextProvider) {
    return new DomainDownloader_Factory(contextProvider);
  }

  public static DomainDownloader newInstance(Context context) {
    return new DomainDownloader(context);
  }
}
