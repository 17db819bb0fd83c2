/*
 * Supplies the UserSettingsHelper binding by handing a UserSettingsHelperImpl to
 * UserSettingsImplDi.INSTANCE, so no module object is passed in; the binding is unscoped and
 * unqualified.
 */
package com.peldenia.android_apps.keeper.localaccountimpl.di;

import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper;
import com.peldenia.android_apps.keeper.localaccountimpl.UserSettingsHelperImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class UserSettingsImplDi_ProvidesUserSettingsHelperFactory implements Factory<UserSettingsHelper> {
  public static UserSettingsHelper providesUserSettingsHelper(UserSettingsHelperImpl instance) {
    // A null return from the module throws NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(UserSettingsImplDi.INSTANCE.providesUserSettingsHelper(instance));
  }
}
