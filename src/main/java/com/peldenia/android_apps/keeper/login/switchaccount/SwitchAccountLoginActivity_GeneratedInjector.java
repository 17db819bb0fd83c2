/*
 * Declares the Hilt entry point, installed in the activity component, through which a
 * SwitchAccountLoginActivity instance receives its injected members.
 */
package com.peldenia.android_apps.keeper.login.switchaccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SwitchAccountLoginActivity.class)
@GeneratedEntryPoint
public interface SwitchAccountLoginActivity_GeneratedInjector {
    void injectSwitchAccountLoginActivity(SwitchAccountLoginActivity switchAccountLoginActivity);
}
