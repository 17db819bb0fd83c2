/*
 * Builds KeeperXmlDrawerImpl objects for the hosting FragmentActivity, resolving the activity
 * through a provider on each get() or accepting it directly in newInstance.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeeperXmlDrawerImpl_Factory implements Factory<KeeperXmlDrawerImpl> {
  private final Provider<FragmentActivity> activityProvider;

  public KeeperXmlDrawerImpl_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public KeeperXmlDrawerImpl get() {
    // No caching here: each call looks up the activity again and constructs a separate drawer
    // implementation.
    return newInstance(activityProvider.get());
  }

  public static KeeperXmlDrawerImpl_Factory create(Provider<FragmentActivity> activityProvider) {
    return new KeeperXmlDrawerImpl_Factory(activityProvider);
  }

  public static KeeperXmlDrawerImpl newInstance(FragmentActivity activity) {
    return new KeeperXmlDrawerImpl(activity);
  }
}
