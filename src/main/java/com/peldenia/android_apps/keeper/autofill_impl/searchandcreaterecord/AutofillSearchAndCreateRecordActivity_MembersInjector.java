/*
 * Static helpers that each write one dependency straight into a field of
 * AutofillSearchAndCreateRecordActivity, so those fields must be visible within this package. The
 * class is abstract and holds no state. Callers use only its static methods, and the code requires
 * no order between them.
 */
package com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord;

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordConfigProvider;
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchConfigProvider;
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSearchAndCreateRecordActivity_MembersInjector implements MembersInjector<AutofillSearchAndCreateRecordActivity> {
  /**
   * The field is overwritten without a check, so passing null leaves the activity with a null
   * login status.
   */
  public static void injectAutofillLoginStatus(AutofillSearchAndCreateRecordActivity instance,
      AutofillLoginStatus autofillLoginStatus) {
    instance.autofillLoginStatus = autofillLoginStatus;
  }

  public static void injectAutofillSearchConfigProvider(
      AutofillSearchAndCreateRecordActivity instance,
      AutofillSearchConfigProvider autofillSearchConfigProvider) {
    instance.autofillSearchConfigProvider = autofillSearchConfigProvider;
  }

  public static void injectCreateRecordConfigProvider(
      AutofillSearchAndCreateRecordActivity instance,
      CreateRecordConfigProvider createRecordConfigProvider) {
    instance.createRecordConfigProvider = createRecordConfigProvider;
  }

  /**
   * Like the other setters, this stores the reference itself, so the activity holds the very
   * instance passed in.
   */
  public static void injectPaymentHelperInterface(AutofillSearchAndCreateRecordActivity instance,
      PaymentHelperInterface paymentHelperInterface) {
    instance.paymentHelperInterface = paymentHelperInterface;
  }
}
