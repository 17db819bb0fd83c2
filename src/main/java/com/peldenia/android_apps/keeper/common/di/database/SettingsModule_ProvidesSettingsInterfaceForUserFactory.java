/*
 * Exposes a SettingsInterfaceForUserImpl as the SettingsInterfaceForUser type through the module,
 * with null rejected.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.SettingsInterfaceForUserImpl;
import com.peldenia.android_apps.keeper.settings.SettingsInterfaceForUser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class SettingsModule_ProvidesSettingsInterfaceForUserFactory implements Factory<SettingsInterfaceForUser> {
  public static SettingsInterfaceForUser createSettingsInterfaceForUser(SettingsModule module,
      SettingsInterfaceForUserImpl settingsImpl) {
    // The module turns the concrete implementation into the interface binding, and a null return
    // fails with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providesSettingsInterfaceForUser(settingsImpl));
  }
}
