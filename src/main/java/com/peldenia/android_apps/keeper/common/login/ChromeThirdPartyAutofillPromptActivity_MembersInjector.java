/*
 * Holds static setters that Dagger calls to write the injected dependencies into a
 * ChromeThirdPartyAutofillPromptActivity's fields.
 */
package com.peldenia.android_apps.keeper.common.login;

import com.peldenia.android_apps.keeper.filltourapi.FillTourExposedUi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public abstract class ChromeThirdPartyAutofillPromptActivity_MembersInjector implements MembersInjector<ChromeThirdPartyAutofillPromptActivity> {
  public static void injectChromeThirdPartyAutofillSupport(
      ChromeThirdPartyAutofillPromptActivity instance,
      ChromeThirdPartyAutofillSupport chromeThirdPartyAutofillSupport) {
    // The field is assigned directly, so it cannot be private in the activity, and it stays unset
    // until injection runs.
    instance.chromeThirdPartyAutofillSupport = chromeThirdPartyAutofillSupport;
  }

  public static void injectFillTourExposedUi(ChromeThirdPartyAutofillPromptActivity instance,
      FillTourExposedUi fillTourExposedUi) {
    instance.fillTourExposedUi = fillTourExposedUi;
  }
}
