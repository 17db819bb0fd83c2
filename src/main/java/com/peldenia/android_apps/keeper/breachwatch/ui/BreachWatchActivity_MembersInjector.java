/*
 * Fills two fields of a BreachWatchActivity from Dagger providers. injectMembers takes one value
 * from each provider and passes it to a static setter. That setter writes the activity field
 * directly, so both fields must be non-private and reachable from this package.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui;

import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer;
import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreachWatchActivity_MembersInjector implements MembersInjector<BreachWatchActivity> {
  private final Provider<RecordLaunchDependencyInterface> recordLaunchDependencyInterfaceProvider;

  private final Provider<KeeperXmlDrawer> xmlDrawerProvider;

  public BreachWatchActivity_MembersInjector(
      Provider<RecordLaunchDependencyInterface> recordLaunchDependencyInterfaceProvider,
      Provider<KeeperXmlDrawer> xmlDrawerProvider) {
    this.recordLaunchDependencyInterfaceProvider = recordLaunchDependencyInterfaceProvider;
    this.xmlDrawerProvider = xmlDrawerProvider;
  }

  public static MembersInjector<BreachWatchActivity> create(
      Provider<RecordLaunchDependencyInterface> recordLaunchDependencyInterfaceProvider,
      Provider<KeeperXmlDrawer> xmlDrawerProvider) {
    return new BreachWatchActivity_MembersInjector(recordLaunchDependencyInterfaceProvider, xmlDrawerProvider);
  }

  @Override
  public void injectMembers(BreachWatchActivity instance) {
    // Each provider is queried again on every injectMembers call, so whether the activity gets a
    // shared or a fresh object depends on how that binding is scoped.
    injectRecordLaunchDependencyInterface(instance, recordLaunchDependencyInterfaceProvider.get());
    injectXmlDrawer(instance, xmlDrawerProvider.get());
  }

  /**
   * Static so that a single field can be set without building an injector instance; the argument
   * is assigned as given, with no null check.
   */
  public static void injectRecordLaunchDependencyInterface(BreachWatchActivity instance,
      RecordLaunchDependencyInterface recordLaunchDependencyInterface) {
    instance.recordLaunchDependencyInterface = recordLaunchDependencyInterface;
  }

  public static void injectXmlDrawer(BreachWatchActivity instance, KeeperXmlDrawer xmlDrawer) {
    instance.xmlDrawer = xmlDrawer;
  }
}
