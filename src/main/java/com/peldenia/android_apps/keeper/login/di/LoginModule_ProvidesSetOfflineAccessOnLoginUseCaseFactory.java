/*
 * Supplies the SetOfflineAccessOnLoginUseCase binding by passing an injected
 * SetOfflineAccessOnLoginUseCaseImpl to LoginModule.providesSetOfflineAccessOnLoginUseCase and
 * returning its result.
 */
package com.peldenia.android_apps.keeper.login.di;

import com.peldenia.android_apps.keeper.login.offlineaccess.SetOfflineAccessOnLoginUseCaseImpl;
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.SetOfflineAccessOnLoginUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class LoginModule_ProvidesSetOfflineAccessOnLoginUseCaseFactory implements Factory<SetOfflineAccessOnLoginUseCase> {
  public static SetOfflineAccessOnLoginUseCase proxyProvidesSetOfflineAccessOnLoginUseCase(
      LoginModule instance, SetOfflineAccessOnLoginUseCaseImpl setOfflineAccessOnLoginUseCaseImpl) {
    // The module method's result passes through a non-null check, so a null return throws a
    // NullPointerException here rather than reaching the code that receives the use case.
    return Preconditions.checkNotNullFromProvides(instance.providesSetOfflineAccessOnLoginUseCase(setOfflineAccessOnLoginUseCaseImpl));
  }
}
