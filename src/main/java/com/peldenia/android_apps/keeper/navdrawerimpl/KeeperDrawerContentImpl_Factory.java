/*
 * Builds KeeperDrawerContentImpl objects from a provider of the hosting FragmentActivity, either
 * through get() or directly through newInstance.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeeperDrawerContentImpl_Factory implements Factory<KeeperDrawerContentImpl> {
  private final Provider<FragmentActivity> activityProvider;

  public KeeperDrawerContentImpl_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public KeeperDrawerContentImpl get() {
    // Every get() asks the provider for the activity at that moment and returns a new instance;
    // this factory caches nothing.
    return newInstance(activityProvider.get());
  }

  public static KeeperDrawerContentImpl_Factory create(Provider<FragmentActivity> activityProvider) {
    return new KeeperDrawerContentImpl_Factory(activityProvider);
  }

  public static KeeperDrawerContentImpl newInstance(FragmentActivity activity) {
    return new KeeperDrawerContentImpl(activity);
  }
}
