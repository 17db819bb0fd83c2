/*
 * Creates RecordTypeTemplateUtil objects for injection from three stored providers: field
 * utilities, link utilities and a record type builder. The constructor keeps the providers without
 * resolving them; get() resolves all three on each call and forwards them to newInstance, which
 * calls the constructor directly. create and the public constructor are two equal ways to build
 * the factory.
 */
package com.peldenia.android_apps.keeper.recordtype;

import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordTypeTemplateUtil_Factory implements Factory<RecordTypeTemplateUtil> {
  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  private final Provider<RecordTypeLinkUtil> recordTypeLinkUtilProvider;

  private final Provider<RecordTypeBuilder> recordTypeBuilderProvider;

  public RecordTypeTemplateUtil_Factory(
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<RecordTypeLinkUtil> recordTypeLinkUtilProvider,
      Provider<RecordTypeBuilder> recordTypeBuilderProvider) {
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
    this.recordTypeLinkUtilProvider = recordTypeLinkUtilProvider;
    this.recordTypeBuilderProvider = recordTypeBuilderProvider;
  }

  @Override
  public RecordTypeTemplateUtil get() {
    // Resolution order is field utils, link util, then builder, the same as the constructor
    // parameters; if a provider throws here, the exception propagates and no
    // RecordTypeTemplateUtil is built.
    return newInstance(recordTypeFieldUtilsProvider.get(), recordTypeLinkUtilProvider.get(), recordTypeBuilderProvider.get());
  }

  public static RecordTypeTemplateUtil_Factory create(
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<RecordTypeLinkUtil> recordTypeLinkUtilProvider,
      Provider<RecordTypeBuilder> recordTypeBuilderProvider) {
    return new RecordTypeTemplateUtil_Factory(recordTypeFieldUtilsProvider, recordTypeLinkUtilProvider, recordTypeBuilderProvider);
  }

  public static RecordTypeTemplateUtil newInstance(RecordTypeFieldUtils recordTypeFieldUtils,
      RecordTypeLinkUtil recordTypeLinkUtil, RecordTypeBuilder recordTypeBuilder) {
    return new RecordTypeTemplateUtil(recordTypeFieldUtils, recordTypeLinkUtil, recordTypeBuilder);
  }
}
