/*
 * Derives the default java.util.Locale from a UserLocale. get() resolves the UserLocale through
 * its provider, then hands it to the module's providesDefaultLocale via the static method, which
 * rejects a null Locale. The UserLocale comes from its own binding, so this factory only links the
 * two.
 */
package com.peldenia.android_apps.keeper.common.di.util;

import com.peldenia.android_apps.keeper.utils.UserLocale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserLocalModule_ProvidesDefaultLocaleFactory implements Factory<Locale> {
  private final UserLocalModule module;

  /**
   * Resolved on each get(), so if the provider returns a different UserLocale, the next Locale is
   * derived from that one.
   */
  private final Provider<UserLocale> userLocaleProvider;

  public UserLocalModule_ProvidesDefaultLocaleFactory(UserLocalModule module,
      Provider<UserLocale> userLocaleProvider) {
    this.module = module;
    this.userLocaleProvider = userLocaleProvider;
  }

  @Override
  public Locale get() {
    return providesDefaultLocale(module, userLocaleProvider.get());
  }

  public static UserLocalModule_ProvidesDefaultLocaleFactory create(UserLocalModule module,
      Provider<UserLocale> userLocaleProvider) {
    return new UserLocalModule_ProvidesDefaultLocaleFactory(module, userLocaleProvider);
  }

  public static Locale providesDefaultLocale(UserLocalModule instance, UserLocale userLocale) {
    return Preconditions.checkNotNullFromProvides(instance.providesDefaultLocale(userLocale));
  }
}
