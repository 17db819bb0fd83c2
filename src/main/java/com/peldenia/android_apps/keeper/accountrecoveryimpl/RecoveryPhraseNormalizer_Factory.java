/*
 * Creates RecoveryPhraseNormalizer objects, which have no constructor dependencies. One stateless
 * factory is shared through a lazily initialised holder.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import dagger.internal.Factory;

public final class RecoveryPhraseNormalizer_Factory implements Factory<RecoveryPhraseNormalizer> {
  @Override
  public RecoveryPhraseNormalizer get() {
    return newInstance();
  }

  public static RecoveryPhraseNormalizer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecoveryPhraseNormalizer newInstance() {
    // Returns a new normalizer on every call, so callers do not share an instance through this
    // factory.
    return new RecoveryPhraseNormalizer();
  }

  private static final class InstanceHolder {
    private static final RecoveryPhraseNormalizer_Factory INSTANCE = new RecoveryPhraseNormalizer_Factory();
  }
}
