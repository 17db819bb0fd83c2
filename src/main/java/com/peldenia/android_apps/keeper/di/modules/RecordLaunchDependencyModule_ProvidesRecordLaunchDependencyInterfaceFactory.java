/*
 * Supplies RecordLaunchDependencyInterface instances to Dagger by calling the providing method on
 * the module held since construction. get delegates to the static method, which throws if the
 * module returns null. Nothing is cached, so each get call runs the module method again.
 */
package com.peldenia.android_apps.keeper.di.modules;

import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory
    implements Factory<RecordLaunchDependencyInterface> {
  private final RecordLaunchDependencyModule module;

  public RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory(
      RecordLaunchDependencyModule module) {
    this.module = module;
  }

  @Override
  public RecordLaunchDependencyInterface get() {
    return providesRecordLaunchDependencyInterface(module);
  }

  /**
   * Wraps the given module without checking it for null.
   */
  public static RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory create(
      RecordLaunchDependencyModule module) {
    return new RecordLaunchDependencyModule_ProvidesRecordLaunchDependencyInterfaceFactory(module);
  }

  public static RecordLaunchDependencyInterface providesRecordLaunchDependencyInterface(
      RecordLaunchDependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRecordLaunchDependencyInterface());
  }
}
