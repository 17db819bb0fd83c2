/*
 * Static setters that write injected dependencies into a SwitchAccountLoginActivity. Each one
 * assigns its argument directly to the matching activity field, so those fields cannot be private.
 */
package com.peldenia.android_apps.keeper.login.switchaccount;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public abstract class SwitchAccountLoginActivity_MembersInjector implements MembersInjector<SwitchAccountLoginActivity> {
    /**
     * Stores the provider without checking for null.
     */
    public static void setContextProvider(SwitchAccountLoginActivity switchAccountLoginActivity, CoroutineContextProvider coroutineContextProvider) {
        switchAccountLoginActivity.contextProvider = coroutineContextProvider;
    }

    /**
     * Assigns the use case as given, with no check.
     */
    public static void setSwitchAccountLoginUseCase(SwitchAccountLoginActivity switchAccountLoginActivity, SwitchAccountLoginUseCase useCase) {
        switchAccountLoginActivity.switchAccountLoginUseCase = useCase;
    }
}
