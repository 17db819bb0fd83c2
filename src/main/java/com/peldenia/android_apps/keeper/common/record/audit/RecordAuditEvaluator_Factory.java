/*
 * Builds RecordAuditEvaluator objects for Dagger from two providers, one for RecordAuditCreator
 * and one for AccountTypeFacade. On every call, get reads both providers in that order and passes
 * the results to newInstance, which calls the constructor with the same argument order.
 */
package com.peldenia.android_apps.keeper.common.record.audit;

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordAuditEvaluator_Factory implements Factory<RecordAuditEvaluator> {
  private final Provider<RecordAuditCreator> recordAuditCreatorProvider;

  private final Provider<AccountTypeFacade> accountTypeFacadeProvider;

  public RecordAuditEvaluator_Factory(Provider<RecordAuditCreator> recordAuditCreatorProvider,
      Provider<AccountTypeFacade> accountTypeFacadeProvider) {
    this.recordAuditCreatorProvider = recordAuditCreatorProvider;
    this.accountTypeFacadeProvider = accountTypeFacadeProvider;
  }

  @Override
  public RecordAuditEvaluator get() {
    // Each call yields a new evaluator, so any state it keeps is not shared between callers who
    // each call get.
    return newInstance(recordAuditCreatorProvider.get(), accountTypeFacadeProvider.get());
  }

  public static RecordAuditEvaluator_Factory create(
      Provider<RecordAuditCreator> recordAuditCreatorProvider,
      Provider<AccountTypeFacade> accountTypeFacadeProvider) {
    return new RecordAuditEvaluator_Factory(recordAuditCreatorProvider, accountTypeFacadeProvider);
  }

  /**
   * Lets callers build an evaluator from objects they already hold, bypassing the providers, and
   * the argument order must match the constructor.
   */
  public static RecordAuditEvaluator newInstance(RecordAuditCreator recordAuditCreator,
      AccountTypeFacade accountTypeFacade) {
    return new RecordAuditEvaluator(recordAuditCreator, accountTypeFacade);
  }
}
