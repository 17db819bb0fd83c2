/*
 * Builds FileDecrypter objects for Dagger by taking a Context from the stored provider and passing
 * it to the FileDecrypter constructor.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDecrypter_Factory implements Factory<FileDecrypter> {
  private final Provider<Context> contextProvider;

  public FileDecrypter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileDecrypter get() {
    // The Context is fetched on each call, not when the factory is built, so each get() uses
    // whatever the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static FileDecrypter_Factory create(Provider<Context> contextProvider) {
    return new FileDecrypter_Factory(contextProvider);
  }

  public static FileDecrypter newInstance(Context context) {
    return new FileDecrypter(context);
  }
}
