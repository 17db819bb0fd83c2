/*
 * Declares the entry point through which the activity-level Hilt component injects an
 * AutofillSearchAndCreateRecordActivity. Hilt_AutofillSearchAndCreateRecordActivity casts its
 * component to this type and calls the method at most once.
 */
package com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AutofillSearchAndCreateRecordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutofillSearchAndCreateRecordActivity_GeneratedInjector {
  void injectAutofillSearchAndCreateRecordActivity(
      AutofillSearchAndCreateRecordActivity autofillSearchAndCreateRecordActivity);
}
