/*
 * Creates EnforcedRecordTemplateHelper for Dagger from a RecordTemplateProcessor provider and a
 * RecordTypeEnforcementHelper provider. Both are held unresolved until get(). get() resolves them
 * and forwards them to newInstance, which calls the helper's constructor. Code with concrete
 * values at hand can call newInstance directly.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util;

import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnforcedRecordTemplateHelper_Factory implements Factory<EnforcedRecordTemplateHelper> {
  /**
   * Resolved first in get(). It becomes the first constructor argument.
   */
  private final Provider<RecordTemplateProcessor> recordTemplateProcessorProvider;

  /**
   * Resolved second. It becomes the second constructor argument.
   */
  private final Provider<RecordTypeEnforcementHelper> recordTypeEnforcementHelperProvider;

  public EnforcedRecordTemplateHelper_Factory(
      Provider<RecordTemplateProcessor> recordTemplateProcessorProvider,
      Provider<RecordTypeEnforcementHelper> recordTypeEnforcementHelperProvider) {
    this.recordTemplateProcessorProvider = recordTemplateProcessorProvider;
    this.recordTypeEnforcementHelperProvider = recordTypeEnforcementHelperProvider;
  }

  @Override
  public EnforcedRecordTemplateHelper get() {
    // Each call fetches both dependencies again and returns a new helper. Sharing depends only on
    // how the providers are scoped.
    return newInstance(recordTemplateProcessorProvider.get(), recordTypeEnforcementHelperProvider.get());
  }

  public static EnforcedRecordTemplateHelper_Factory create(
      Provider<RecordTemplateProcessor> recordTemplateProcessorProvider,
      Provider<RecordTypeEnforcementHelper> recordTypeEnforcementHelperProvider) {
    return new EnforcedRecordTemplateHelper_Factory(recordTemplateProcessorProvider, recordTypeEnforcementHelperProvider);
  }

  /**
   * The two parameter types differ, so reversing them is a compile error rather than a silent
   * swap.
   */
  public static EnforcedRecordTemplateHelper newInstance(
      RecordTemplateProcessor recordTemplateProcessor,
      RecordTypeEnforcementHelper recordTypeEnforcementHelper) {
    return new EnforcedRecordTemplateHelper(recordTemplateProcessor, recordTypeEnforcementHelper);
  }
}
