/*
 * Calls the module's providesPasswordStrategy and returns that PasswordStrategy as is, throwing a
 * NullPointerException if the module gives back null.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi.di;

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordStrategy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class PasswordConfigModule_ProvidesPasswordStrategyFactory implements Factory<PasswordStrategy> {
  public static PasswordStrategy providesPasswordStrategy(PasswordConfigModule module) {
    // A null result is rejected here instead of being injected, because this binding is not
    // declared nullable.
    return Preconditions.checkNotNullFromProvides(module.providesPasswordStrategy());
  }
}
