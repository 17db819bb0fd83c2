/*
 * Supplies the AllowOfflineAccess binding by passing an injected AllowOfflineAccessImpl to
 * LoginModule.providesAllowOfflineAccess and returning its result.
 */
package com.peldenia.android_apps.keeper.login.di;

import com.peldenia.android_apps.keeper.login.offlineaccess.AllowOfflineAccessImpl;
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class LoginModule_ProvidesAllowOfflineAccessFactory implements Factory<AllowOfflineAccess> {
  public static AllowOfflineAccess proxyProvidesAllowOfflineAccess(LoginModule instance,
      AllowOfflineAccessImpl allowOfflineAccessImpl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because a provides method that is not marked nullable may not yield null.
    return Preconditions.checkNotNullFromProvides(instance.providesAllowOfflineAccess(allowOfflineAccessImpl));
  }
}
