/*
 * Supplies a MayUserAddTotpUseCase that the module builds from an AccountPlan and a
 * TwoFactorCodesRepository. The constructor and create only keep the module and the two providers.
 * The work happens in get, which resolves the plan, then the repository, and passes both to the
 * static helper. The static helper can also be called directly with ready-made arguments, which
 * skips the providers but still applies the same null check.
 */
package com.peldenia.android_apps.keeper.di.twofactor;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase;
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory implements Factory<MayUserAddTotpUseCase> {
  private final TwoFactorModule module;

  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<TwoFactorCodesRepository> twoFactorCodesRepositoryProvider;

  public TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory(TwoFactorModule module,
      Provider<AccountPlan> accountPlanProvider,
      Provider<TwoFactorCodesRepository> twoFactorCodesRepositoryProvider) {
    this.module = module;
    this.accountPlanProvider = accountPlanProvider;
    this.twoFactorCodesRepositoryProvider = twoFactorCodesRepositoryProvider;
  }

  @Override
  public MayUserAddTotpUseCase get() {
    // Providers are read when get is called rather than at construction, so nothing is resolved
    // until a consumer asks for the use case.
    return providesMayUserAddTotpUseCase(module, accountPlanProvider.get(), twoFactorCodesRepositoryProvider.get());
  }

  public static TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory create(
      TwoFactorModule module, Provider<AccountPlan> accountPlanProvider,
      Provider<TwoFactorCodesRepository> twoFactorCodesRepositoryProvider) {
    return new TwoFactorModule_ProvidesMayUserAddTotpUseCaseFactory(module, accountPlanProvider, twoFactorCodesRepositoryProvider);
  }

  public static MayUserAddTotpUseCase providesMayUserAddTotpUseCase(TwoFactorModule instance,
      AccountPlan accountPlan, TwoFactorCodesRepository twoFactorCodesRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesMayUserAddTotpUseCase(accountPlan, twoFactorCodesRepository));
  }
}
