/*
 * Dagger factory for ContentProviderFileDeleter. get asks the stored Context provider for a
 * Context and passes it to newInstance, which always constructs a new deleter, so no instance is
 * shared between calls.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.delete;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentProviderFileDeleter_Factory implements Factory<ContentProviderFileDeleter> {
  private final Provider<Context> contextProvider;

  public ContentProviderFileDeleter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentProviderFileDeleter get() {
    return newInstance(contextProvider.get());
  }

  public static ContentProviderFileDeleter_Factory create(Provider<Context> contextProvider) {
    return new ContentProviderFileDeleter_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context and do not need the provider.
   */
  public static ContentProviderFileDeleter newInstance(Context context) {
    return new ContentProviderFileDeleter(context);
  }
}
