/*
 * Supplies PopupProcessor instances for dependency injection. get and newInstance each build a new
 * processor, while create returns one shared factory held in a lazily loaded holder class.
 */
package com.peldenia.android_apps.keeper.common.dialogs.popupqueue;

import dagger.internal.Factory;

public final class PopupProcessor_Factory implements Factory<PopupProcessor> {
  @Override
  public PopupProcessor get() {
    return newInstance();
  }

  public static PopupProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PopupProcessor newInstance() {
    return new PopupProcessor();
  }

  private static final class InstanceHolder {
    private static final PopupProcessor_Factory INSTANCE = new PopupProcessor_Factory();
  }
}
