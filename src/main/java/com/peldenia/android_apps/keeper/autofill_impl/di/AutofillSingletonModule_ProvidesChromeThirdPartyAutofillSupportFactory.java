/*
 * Binds the ChromeThirdPartyAutofillSupport interface to its implementation. The interface is
 * declared in a shared login package, and this call hands the implementation through
 * AutofillSingletonModule.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.chrome.ChromeThirdPartyAutofillSupportImpl;
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesChromeThirdPartyAutofillSupportFactory implements Factory<ChromeThirdPartyAutofillSupport> {
  /**
   * The module method receives the implementation and returns it as the interface type.
   */
  public static ChromeThirdPartyAutofillSupport createChromeThirdPartyAutofillSupport(
      ChromeThirdPartyAutofillSupportImpl impl) {
    // A null from the module becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesChromeThirdPartyAutofillSupport(impl));
  }
}
