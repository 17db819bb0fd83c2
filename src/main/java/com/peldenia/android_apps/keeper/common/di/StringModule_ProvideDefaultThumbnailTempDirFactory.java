/*
 * Dagger factory that returns the String from StringModule.provideDefaultThumbnailTempDir, asking
 * the module again on every get.
 */
package com.peldenia.android_apps.keeper.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringModule_ProvideDefaultThumbnailTempDirFactory implements Factory<String> {
  private final StringModule module;

  public StringModule_ProvideDefaultThumbnailTempDirFactory(StringModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDefaultThumbnailTempDir(module);
  }

  public static StringModule_ProvideDefaultThumbnailTempDirFactory create(StringModule module) {
    return new StringModule_ProvideDefaultThumbnailTempDirFactory(module);
  }

  public static String provideDefaultThumbnailTempDir(StringModule instance) {
    // A null return from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultThumbnailTempDir());
  }
}
