/*
 * Creates DefaultTypedRecordCreator objects for injection from providers of a
 * RecordTypeTemplateUtil and a RecordTypeBuilder. get() resolves both and passes them to
 * newInstance; nothing is cached between calls, so whether two creators share one template utility
 * depends on how that provider is bound.
 */
package com.peldenia.android_apps.keeper.recordtype.domain;

import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTypedRecordCreator_Factory implements Factory<DefaultTypedRecordCreator> {
  private final Provider<RecordTypeTemplateUtil> recordTypeTemplateUtilProvider;

  private final Provider<RecordTypeBuilder> recordTypeBuilderProvider;

  public DefaultTypedRecordCreator_Factory(
      Provider<RecordTypeTemplateUtil> recordTypeTemplateUtilProvider,
      Provider<RecordTypeBuilder> recordTypeBuilderProvider) {
    this.recordTypeTemplateUtilProvider = recordTypeTemplateUtilProvider;
    this.recordTypeBuilderProvider = recordTypeBuilderProvider;
  }

  @Override
  public DefaultTypedRecordCreator get() {
    // The template utility is resolved before the builder, following the constructor's parameter
    // order.
    return newInstance(recordTypeTemplateUtilProvider.get(), recordTypeBuilderProvider.get());
  }

  public static DefaultTypedRecordCreator_Factory create(
      Provider<RecordTypeTemplateUtil> recordTypeTemplateUtilProvider,
      Provider<RecordTypeBuilder> recordTypeBuilderProvider) {
    return new DefaultTypedRecordCreator_Factory(recordTypeTemplateUtilProvider, recordTypeBuilderProvider);
  }

  /**
   * Builds a creator straight from existing instances, skipping the providers; get() also routes
   * through here.
   */
  public static DefaultTypedRecordCreator newInstance(
      RecordTypeTemplateUtil recordTypeTemplateUtil, RecordTypeBuilder recordTypeBuilder) {
    return new DefaultTypedRecordCreator(recordTypeTemplateUtil, recordTypeBuilder);
  }
}
