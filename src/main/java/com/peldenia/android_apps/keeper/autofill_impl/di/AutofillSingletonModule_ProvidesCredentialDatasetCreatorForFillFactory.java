/*
 * Produces the CredentialDatasetCreator bound under the CredentialDatasetCreatorForFill qualifier.
 * It uses the same authorization checker, value adapter, record proxy, resources and autofill
 * utilities as the display variant, but takes its codes from StandardRecordTotpProvider.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreator;
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.StandardRecordTotpProvider;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.peldenia.android_apps.keeper.autofill_impl.di.CredentialDatasetCreatorForFill")
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesCredentialDatasetCreatorForFillFactory implements Factory<CredentialDatasetCreator> {
  public static CredentialDatasetCreator createCredentialDatasetCreatorForFill(
      RecordAuthorizationChecker recordAuthorizationChecker,
      CredentialDatasetCreator.AutofillStringValueAdapter stringValueAdapter,
      StandardRecordTotpProvider recordTotpProvider, RecordProxy recordProxy,
      ResourceProvider resourceProvider, AutofillUtils autofillUtils) {
    // The module receives the six dependencies unchanged. Null from the module is rejected before
    // Dagger can hand it out.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesCredentialDatasetCreatorForFill(recordAuthorizationChecker, stringValueAdapter, recordTotpProvider, recordProxy, resourceProvider, autofillUtils));
  }
}
