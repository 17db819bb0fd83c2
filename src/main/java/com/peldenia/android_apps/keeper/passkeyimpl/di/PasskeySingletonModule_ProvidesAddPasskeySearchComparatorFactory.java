/*
 * Supplies the Comparator<Record> for add-passkey search by asking the injected provider for an
 * AddPasskeyRecordComparator and handing it to the module's providesAddPasskeySearchComparator.
 * The static create and providesAddPasskeySearchComparator let callers build the factory or call
 * the binding directly with a comparator already in hand. Both paths end in the same null check.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.AddPasskeyRecordComparator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Comparator;

import javax.inject.Provider;

public final class PasskeySingletonModule_ProvidesAddPasskeySearchComparatorFactory implements Factory<Comparator<Record>> {
  private final PasskeySingletonModule module;

  private final Provider<AddPasskeyRecordComparator> comparatorProvider;

  public PasskeySingletonModule_ProvidesAddPasskeySearchComparatorFactory(
      PasskeySingletonModule module,
      Provider<AddPasskeyRecordComparator> comparatorProvider) {
    this.module = module;
    this.comparatorProvider = comparatorProvider;
  }

  @Override
  public Comparator<Record> get() {
    // Nothing is cached here, so each call pulls a value from comparatorProvider and runs the
    // module method again.
    return providesAddPasskeySearchComparator(module, comparatorProvider.get());
  }

  public static PasskeySingletonModule_ProvidesAddPasskeySearchComparatorFactory create(
      PasskeySingletonModule module,
      Provider<AddPasskeyRecordComparator> comparatorProvider) {
    return new PasskeySingletonModule_ProvidesAddPasskeySearchComparatorFactory(module, comparatorProvider);
  }

  public static Comparator<Record> providesAddPasskeySearchComparator(PasskeySingletonModule module,
      AddPasskeyRecordComparator comparator) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null comparator.
    return Preconditions.checkNotNullFromProvides(module.providesAddPasskeySearchComparator(comparator));
  }
}
