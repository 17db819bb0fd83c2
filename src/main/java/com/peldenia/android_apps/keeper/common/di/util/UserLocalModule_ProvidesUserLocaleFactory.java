/*
 * Supplies the UserLocale by calling the module's providesUserLocale on each get(), with the
 * result checked to be non-null.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.utils.UserLocale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class UserLocalModule_ProvidesUserLocaleFactory implements Factory<UserLocale> {
  private final UserLocalModule module;

  public UserLocalModule_ProvidesUserLocaleFactory(UserLocalModule module) {
    this.module = module;
  }

  @Override
  public UserLocale get() {
    return providesUserLocale(module);
  }

  public static UserLocalModule_ProvidesUserLocaleFactory create(UserLocalModule module) {
    return new UserLocalModule_ProvidesUserLocaleFactory(module);
  }

  public static UserLocale providesUserLocale(UserLocalModule instance) {
    // Static so the module's method can be called with the same null check without building a
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.providesUserLocale());
  }
}
