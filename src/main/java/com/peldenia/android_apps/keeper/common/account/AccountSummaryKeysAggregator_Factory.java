/*
 * Dagger factory that builds an AccountSummaryKeysAggregator from four injected providers: an
 * ECIES crypto helper, two encrypter creators and an RSA private key validator. The constructor
 * and create only store the providers, and nothing is resolved until get runs. The static
 * newInstance lets callers that already hold the four dependencies build the aggregator directly.
 */
package com.peldenia.android_apps.keeper.common.account;

import com.peldenia.android_apps.keeper.common.login.validateprivatekey.RsaPrivateKeyValidator;
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper;
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSummaryKeysAggregator_Factory implements Factory<AccountSummaryKeysAggregator> {
  private final Provider<EciesCryptoHelper> eciesCryptoHelperProvider;

  private final Provider<EncrypterCreator> encrypterCreatorProvider;

  /**
   * This field has the same type as encrypterCreatorProvider. Only argument position tells the two
   * creators apart, so swapping them still compiles but passes each creator in the other's place.
   */
  private final Provider<EncrypterCreator> gcmEncrypterCreatorProvider;

  private final Provider<RsaPrivateKeyValidator> rsaPrivateKeyValidatorProvider;

  public AccountSummaryKeysAggregator_Factory(
      Provider<EciesCryptoHelper> eciesCryptoHelperProvider,
      Provider<EncrypterCreator> encrypterCreatorProvider,
      Provider<EncrypterCreator> gcmEncrypterCreatorProvider,
      Provider<RsaPrivateKeyValidator> rsaPrivateKeyValidatorProvider) {
    this.eciesCryptoHelperProvider = eciesCryptoHelperProvider;
    this.encrypterCreatorProvider = encrypterCreatorProvider;
    this.gcmEncrypterCreatorProvider = gcmEncrypterCreatorProvider;
    this.rsaPrivateKeyValidatorProvider = rsaPrivateKeyValidatorProvider;
  }

  @Override
  public AccountSummaryKeysAggregator get() {
    // Each call pulls a value from all four providers, in the order the aggregator's constructor
    // takes them. Whether those values are fresh objects depends on how each provider is bound.
    return newInstance(eciesCryptoHelperProvider.get(), encrypterCreatorProvider.get(), gcmEncrypterCreatorProvider.get(), rsaPrivateKeyValidatorProvider.get());
  }

  public static AccountSummaryKeysAggregator_Factory create(
      Provider<EciesCryptoHelper> eciesCryptoHelperProvider,
      Provider<EncrypterCreator> encrypterCreatorProvider,
      Provider<EncrypterCreator> gcmEncrypterCreatorProvider,
      Provider<RsaPrivateKeyValidator> rsaPrivateKeyValidatorProvider) {
    return new AccountSummaryKeysAggregator_Factory(eciesCryptoHelperProvider, encrypterCreatorProvider, gcmEncrypterCreatorProvider, rsaPrivateKeyValidatorProvider);
  }

  public static AccountSummaryKeysAggregator newInstance(EciesCryptoHelper eciesCryptoHelper,
      EncrypterCreator encrypterCreator, EncrypterCreator gcmEncrypterCreator,
      RsaPrivateKeyValidator rsaPrivateKeyValidator) {
    return new AccountSummaryKeysAggregator(eciesCryptoHelper, encrypterCreator, gcmEncrypterCreator, rsaPrivateKeyValidator);
  }
}
