/*
 * Binds AddOneTimeShareApi to the object that
 * OneTimeShareModule.INSTANCE.providesAddOneTimeShareApi returns for an AddOneTimeShareApiDefault.
 * Each get() pulls a value from the provider and runs the module method again, so any reuse of
 * instances comes from the provider and not from this factory.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi;
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.AddOneTimeShareApiDefault;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneTimeShareModule_ProvidesAddOneTimeShareApiFactory implements Factory<AddOneTimeShareApi> {
  private final Provider<AddOneTimeShareApiDefault> addOneTimeShareApiProvider;

  public OneTimeShareModule_ProvidesAddOneTimeShareApiFactory(
      Provider<AddOneTimeShareApiDefault> addOneTimeShareApiProvider) {
    this.addOneTimeShareApiProvider = addOneTimeShareApiProvider;
  }

  @Override
  public AddOneTimeShareApi get() {
    return providesAddOneTimeShareApi(addOneTimeShareApiProvider.get());
  }

  /**
   * Static way to build the factory while wiring the graph. It only stores the provider and does
   * not call it yet.
   */
  public static OneTimeShareModule_ProvidesAddOneTimeShareApiFactory create(
      Provider<AddOneTimeShareApiDefault> addOneTimeShareApiProvider) {
    return new OneTimeShareModule_ProvidesAddOneTimeShareApiFactory(addOneTimeShareApiProvider);
  }

  public static AddOneTimeShareApi providesAddOneTimeShareApi(
      AddOneTimeShareApiDefault addOneTimeShareApiDefault) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(OneTimeShareModule.INSTANCE.providesAddOneTimeShareApi(addOneTimeShareApiDefault));
  }
}
