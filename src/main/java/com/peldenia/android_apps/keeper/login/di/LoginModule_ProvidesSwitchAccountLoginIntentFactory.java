/*
 * Supplies the SwitchAccountLoginIntentApi binding by passing an injected
 * SwitchAccountLoginIntentImpl to LoginModule.providesSwitchAccountLoginIntent and returning its
 * result.
 */
package com.peldenia.android_apps.keeper.login.di;

import com.peldenia.android_apps.keeper.login.switchaccount.intent.SwitchAccountLoginIntentImpl;
import com.peldenia.android_apps.keeper.loginapi.switchaccount.intent.SwitchAccountLoginIntentApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class LoginModule_ProvidesSwitchAccountLoginIntentFactory implements Factory<SwitchAccountLoginIntentApi> {
  public static SwitchAccountLoginIntentApi proxyProvidesSwitchAccountLoginIntent(
      LoginModule instance, SwitchAccountLoginIntentImpl switchAccountLoginIntentImpl) {
    // checkNotNullFromProvides throws a NullPointerException if providesSwitchAccountLoginIntent
    // returns null, and otherwise returns the value as is.
    return Preconditions.checkNotNullFromProvides(instance.providesSwitchAccountLoginIntent(switchAccountLoginIntentImpl));
  }
}
