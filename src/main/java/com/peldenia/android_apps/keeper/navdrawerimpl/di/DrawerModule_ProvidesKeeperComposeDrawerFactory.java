/*
 * Exposes DrawerModule's providesKeeperComposeDrawer binding as a factory for KeeperDrawerContent.
 * It keeps the module instance and a provider of KeeperDrawerContentImpl. On each get() it
 * resolves the implementation, passes it to the module method, and null-checks the result.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.di;

import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerContent;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawerModule_ProvidesKeeperComposeDrawerFactory implements Factory<KeeperDrawerContent> {
  private final DrawerModule module;

  /**
   * Resolved lazily: the implementation is only requested when get() runs, and it is requested
   * again on every call.
   */
  private final Provider<KeeperDrawerContentImpl> keeperDrawerContentImplProvider;

  public DrawerModule_ProvidesKeeperComposeDrawerFactory(DrawerModule module,
      Provider<KeeperDrawerContentImpl> keeperDrawerContentImplProvider) {
    this.module = module;
    this.keeperDrawerContentImplProvider = keeperDrawerContentImplProvider;
  }

  @Override
  public KeeperDrawerContent get() {
    // Only the implementation comes from a provider; the module instance is the one fixed at
    // construction.
    return providesKeeperComposeDrawer(module, keeperDrawerContentImplProvider.get());
  }

  public static DrawerModule_ProvidesKeeperComposeDrawerFactory create(DrawerModule module,
      Provider<KeeperDrawerContentImpl> keeperDrawerContentImplProvider) {
    return new DrawerModule_ProvidesKeeperComposeDrawerFactory(module, keeperDrawerContentImplProvider);
  }

  /**
   * Static, so callers holding a module and an implementation can obtain the binding without
   * creating a factory.
   */
  public static KeeperDrawerContent providesKeeperComposeDrawer(DrawerModule instance,
      KeeperDrawerContentImpl keeperDrawerContentImpl) {
    // The module's return value is checked, and a null result throws instead of being handed to
    // consumers of KeeperDrawerContent.
    return Preconditions.checkNotNullFromProvides(instance.providesKeeperComposeDrawer(keeperDrawerContentImpl));
  }
}
