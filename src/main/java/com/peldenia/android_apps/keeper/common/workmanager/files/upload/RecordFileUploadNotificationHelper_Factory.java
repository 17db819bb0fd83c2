/*
 * Builds RecordFileUploadNotificationHelper instances for Dagger: the factory keeps a Context
 * provider and a ResourceProvider provider, and get() takes one value from each and passes both to
 * the helper's constructor through newInstance.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordFileUploadNotificationHelper_Factory implements Factory<RecordFileUploadNotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public RecordFileUploadNotificationHelper_Factory(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RecordFileUploadNotificationHelper get() {
    // Each call resolves both providers again and constructs a new helper, so nothing is cached
    // here; any scoping comes from the providers given to create.
    return newInstance(contextProvider.get(), resourceProvider.get());
  }

  public static RecordFileUploadNotificationHelper_Factory create(
      Provider<Context> contextProvider, Provider<ResourceProvider> resourceProvider) {
    return new RecordFileUploadNotificationHelper_Factory(contextProvider, resourceProvider);
  }

  public static RecordFileUploadNotificationHelper newInstance(Context context,
      ResourceProvider resourceProvider) {
    return new RecordFileUploadNotificationHelper(context, resourceProvider);
  }
}
