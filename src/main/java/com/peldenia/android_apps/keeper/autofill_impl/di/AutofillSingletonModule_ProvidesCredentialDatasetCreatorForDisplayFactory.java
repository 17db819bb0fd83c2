/*
 * Produces the CredentialDatasetCreator bound under the CredentialDatasetCreatorForDisplay
 * qualifier. Its six inputs match the fill variant except the TOTP source, which here is
 * NoOpRecordTotpProvider.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker;
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils;
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreator;
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.NoOpRecordTotpProvider;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.peldenia.android_apps.keeper.autofill_impl.di.CredentialDatasetCreatorForDisplay")
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesCredentialDatasetCreatorForDisplayFactory implements Factory<CredentialDatasetCreator> {
  public static CredentialDatasetCreator createCredentialDatasetCreatorForDisplay(
      RecordAuthorizationChecker recordAuthorizationChecker,
      CredentialDatasetCreator.AutofillStringValueAdapter stringValueAdapter,
      NoOpRecordTotpProvider recordTotpProvider, RecordProxy recordProxy,
      ResourceProvider resourceProvider, AutofillUtils autofillUtils) {
    // Arguments go to the module in the order it expects. Swapping the TOTP provider type here is
    // the only thing that makes this creator differ from the fill one.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesCredentialDatasetCreatorForDisplay(recordAuthorizationChecker, stringValueAdapter, recordTotpProvider, recordProxy, resourceProvider, autofillUtils));
  }
}
