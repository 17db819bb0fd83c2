/*
 * Supplies the GetStartedUserSettingsHelper binding from a GetStartedUserSettingsHelperImpl. It
 * takes no module argument because it calls the shared UserSettingsImplDi.INSTANCE, so callers
 * pass only the implementation.
 */
package com.peldenia.android_apps.keeper.localaccountimpl.di;

import com.peldenia.android_apps.keeper.localaccountapi.GetStartedUserSettingsHelper;
import com.peldenia.android_apps.keeper.localaccountimpl.GetStartedUserSettingsHelperImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class UserSettingsImplDi_ProvidesGetStartedUserSettingsHelperFactory implements Factory<GetStartedUserSettingsHelper> {
  public static GetStartedUserSettingsHelper providesGetStartedUserSettingsHelper(
      GetStartedUserSettingsHelperImpl instance) {
    // Routes through the module's single INSTANCE and rejects a null result with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(UserSettingsImplDi.INSTANCE.providesGetStartedUserSettingsHelper(instance));
  }
}
