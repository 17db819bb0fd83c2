/*
 * Dependency-injection factory for FileUploadIntentParser. create wraps a Context provider, and
 * each get() reads the provider and builds a new parser through newInstance, which callers can
 * also use directly with a Context.
 */
package com.peldenia.android_apps.keeper.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUploadIntentParser_Factory implements Factory<FileUploadIntentParser> {
  private final Provider<Context> contextProvider;

  public FileUploadIntentParser_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUploadIntentParser get() {
    return newInstance(contextProvider.get());
  }

  public static FileUploadIntentParser_Factory create(Provider<Context> contextProvider) {
    return new FileUploadIntentParser_Factory(contextProvider);
  }

  public static FileUploadIntentParser newInstance(Context context) {
    return new FileUploadIntentParser(context);
  }
}
