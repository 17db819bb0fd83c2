/*
 * Builds RecordAdditionalTextHelper objects for Dagger from three providers: field utilities,
 * record type containment checks and a passkey field helper provider. Each get pulls one object
 * from every provider in field order and passes them to newInstance, which forwards them to the
 * constructor unchanged. create and the constructor only store the providers, so nothing is
 * resolved until get runs.
 */
package com.peldenia.android_apps.keeper.common.recordtype;

import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordAdditionalTextHelper_Factory implements Factory<RecordAdditionalTextHelper> {
  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  private final Provider<RecordTypeContains> recordTypeContainsProvider;

  /**
   * The field holds a Provider of PasskeyFieldHelperProvider, and get unwraps one level so that
   * the helper receives the PasskeyFieldHelperProvider itself.
   */
  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  public RecordAdditionalTextHelper_Factory(
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<RecordTypeContains> recordTypeContainsProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
    this.recordTypeContainsProvider = recordTypeContainsProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
  }

  @Override
  public RecordAdditionalTextHelper get() {
    // Dependencies are resolved here rather than when the factory is built. For example, if
    // recordTypeContainsProvider is RecordTypeContains_Factory, each helper receives its own new
    // RecordTypeContains, because that factory's get constructs one per call.
    return newInstance(recordTypeFieldUtilsProvider.get(), recordTypeContainsProvider.get(), passkeyFieldHelperProvider.get());
  }

  public static RecordAdditionalTextHelper_Factory create(
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<RecordTypeContains> recordTypeContainsProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    return new RecordAdditionalTextHelper_Factory(recordTypeFieldUtilsProvider, recordTypeContainsProvider, passkeyFieldHelperProvider);
  }

  public static RecordAdditionalTextHelper newInstance(RecordTypeFieldUtils recordTypeFieldUtils,
      RecordTypeContains recordTypeContains, PasskeyFieldHelperProvider passkeyFieldHelperProvider) {
    return new RecordAdditionalTextHelper(recordTypeFieldUtils, recordTypeContains, passkeyFieldHelperProvider);
  }
}
