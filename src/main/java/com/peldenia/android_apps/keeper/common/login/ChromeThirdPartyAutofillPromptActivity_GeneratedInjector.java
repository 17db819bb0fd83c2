/*
 * Declares the entry point, installed in the activity component, through which Hilt injects fields
 * into a ChromeThirdPartyAutofillPromptActivity.
 */
package com.peldenia.android_apps.keeper.common.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChromeThirdPartyAutofillPromptActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChromeThirdPartyAutofillPromptActivity_GeneratedInjector {
  void injectChromeThirdPartyAutofillPromptActivity(
      ChromeThirdPartyAutofillPromptActivity chromeThirdPartyAutofillPromptActivity);
}
