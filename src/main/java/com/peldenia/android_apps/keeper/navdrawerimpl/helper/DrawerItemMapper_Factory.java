/*
 * Supplies DrawerItemMapper instances for a mapper with no dependencies; create always returns one
 * shared factory held in a lazily loaded nested class, while each get builds a new mapper.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper;

import dagger.internal.Factory;

public final class DrawerItemMapper_Factory implements Factory<DrawerItemMapper> {
  @Override
  public DrawerItemMapper get() {
    return newInstance();
  }

  public static DrawerItemMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrawerItemMapper newInstance() {
    return new DrawerItemMapper();
  }

  private static final class InstanceHolder {
    private static final DrawerItemMapper_Factory INSTANCE = new DrawerItemMapper_Factory();
  }
}
