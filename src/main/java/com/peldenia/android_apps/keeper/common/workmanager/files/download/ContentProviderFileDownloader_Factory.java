/*
 * Dagger factory for ContentProviderFileDownloader. get takes a Context from the stored provider
 * and hands it to newInstance, which always constructs a new downloader, so every call yields a
 * distinct instance.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.download;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentProviderFileDownloader_Factory implements Factory<ContentProviderFileDownloader> {
  private final Provider<Context> contextProvider;

  public ContentProviderFileDownloader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentProviderFileDownloader get() {
    return newInstance(contextProvider.get());
  }

  public static ContentProviderFileDownloader_Factory create(Provider<Context> contextProvider) {
    return new ContentProviderFileDownloader_Factory(contextProvider);
  }

  /**
   * Static path for building a downloader straight from a Context without going through a
   * provider.
   */
  public static ContentProviderFileDownloader newInstance(Context context) {
    return new ContentProviderFileDownloader(context);
  }
}
