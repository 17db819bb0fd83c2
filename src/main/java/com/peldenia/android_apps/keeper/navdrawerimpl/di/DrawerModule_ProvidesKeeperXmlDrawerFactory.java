/*
 * Wraps DrawerModule's providesKeeperXmlDrawer binding as a factory for KeeperXmlDrawer. On each
 * get() it resolves a KeeperXmlDrawerImpl from its provider, passes it through the stored module
 * instance, and rejects a null result.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.di;

import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperXmlDrawerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawerModule_ProvidesKeeperXmlDrawerFactory implements Factory<KeeperXmlDrawer> {
  private final DrawerModule module;

  private final Provider<KeeperXmlDrawerImpl> keeperXmlDrawerImplProvider;

  public DrawerModule_ProvidesKeeperXmlDrawerFactory(DrawerModule module,
      Provider<KeeperXmlDrawerImpl> keeperXmlDrawerImplProvider) {
    this.module = module;
    this.keeperXmlDrawerImplProvider = keeperXmlDrawerImplProvider;
  }

  @Override
  public KeeperXmlDrawer get() {
    // The implementation is requested again on every call; whether repeated calls share an object
    // depends on the injected provider, not on this class.
    return providesKeeperXmlDrawer(module, keeperXmlDrawerImplProvider.get());
  }

  public static DrawerModule_ProvidesKeeperXmlDrawerFactory create(DrawerModule module,
      Provider<KeeperXmlDrawerImpl> keeperXmlDrawerImplProvider) {
    return new DrawerModule_ProvidesKeeperXmlDrawerFactory(module, keeperXmlDrawerImplProvider);
  }

  /**
   * Static entry point for callers that already have the module and implementation and do not need
   * provider indirection.
   */
  public static KeeperXmlDrawer providesKeeperXmlDrawer(DrawerModule instance,
      KeeperXmlDrawerImpl keeperXmlDrawerImpl) {
    // A null return from the module method throws here, so KeeperXmlDrawer consumers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesKeeperXmlDrawer(keeperXmlDrawerImpl));
  }
}
