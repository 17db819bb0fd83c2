/*
 * Supplies TemplateForNewPasskeyRecordHelper to Dagger from a Provider of
 * EnforcedRecordTemplateHelper and a Provider of CoreUtilsFacade. The Providers are stored at
 * construction and read only when get() runs, so dependency lookup is delayed until a helper is
 * actually requested. create() and the constructor are interchangeable ways to build the factory.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateForNewPasskeyRecordHelper_Factory implements Factory<TemplateForNewPasskeyRecordHelper> {
  private final Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  public TemplateForNewPasskeyRecordHelper_Factory(
      Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    this.enforcedRecordTemplateHelperProvider = enforcedRecordTemplateHelperProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
  }

  @Override
  public TemplateForNewPasskeyRecordHelper get() {
    // The template helper is resolved before the core utils facade, matching the parameter order
    // of newInstance and of the helper's constructor.
    return newInstance(enforcedRecordTemplateHelperProvider.get(), coreUtilsFacadeProvider.get());
  }

  public static TemplateForNewPasskeyRecordHelper_Factory create(
      Provider<EnforcedRecordTemplateHelper> enforcedRecordTemplateHelperProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider) {
    return new TemplateForNewPasskeyRecordHelper_Factory(enforcedRecordTemplateHelperProvider, coreUtilsFacadeProvider);
  }

  /**
   * Bypasses the Providers entirely, which lets code that already has both dependencies, such as a
   * test, build the helper with exactly the objects it passes in.
   */
  public static TemplateForNewPasskeyRecordHelper newInstance(
      EnforcedRecordTemplateHelper enforcedRecordTemplateHelper, CoreUtilsFacade coreUtilsFacade) {
    return new TemplateForNewPasskeyRecordHelper(enforcedRecordTemplateHelper, coreUtilsFacade);
  }
}
