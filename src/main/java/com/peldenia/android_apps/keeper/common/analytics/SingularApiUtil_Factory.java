/*
 * Builds a new SingularApiUtil on every get call from three providers: a Context, a SingularApi
 * and an AccountPlan. create stores the providers, get resolves them in that order, and
 * newInstance passes them to the constructor in the same order, so the parameter order must stay
 * aligned with the constructor.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SingularApiUtil_Factory implements Factory<SingularApiUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<SingularApi> apiProvider;

  private final Provider<AccountPlan> accountPlanProvider;

  private SingularApiUtil_Factory(Provider<Context> contextProvider,
      Provider<SingularApi> apiProvider, Provider<AccountPlan> accountPlanProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.accountPlanProvider = accountPlanProvider;
  }

  @Override
  public SingularApiUtil get() {
    // Each provider is asked again on every call, so the scoping of those bindings decides whether
    // separate instances share their dependencies.
    return newInstance(contextProvider.get(), apiProvider.get(), accountPlanProvider.get());
  }

  public static SingularApiUtil_Factory create(Provider<Context> contextProvider,
      Provider<SingularApi> apiProvider, Provider<AccountPlan> accountPlanProvider) {
    return new SingularApiUtil_Factory(contextProvider, apiProvider, accountPlanProvider);
  }

  public static SingularApiUtil newInstance(android.content.Context context,
      SingularApi api, AccountPlan accountPlan) {
    return new SingularApiUtil(context, api, accountPlan);
  }
}
