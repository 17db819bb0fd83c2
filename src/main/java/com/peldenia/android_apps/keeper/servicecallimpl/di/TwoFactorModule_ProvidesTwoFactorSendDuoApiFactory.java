/*
 * Turns a DefaultTwoFactorSendDuoApi into the TwoFactorSendDuoApi binding by calling a
 * TwoFactorModule object.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.twofactorsendduo.TwoFactorSendDuoApi;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorsendduo.DefaultTwoFactorSendDuoApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class TwoFactorModule_ProvidesTwoFactorSendDuoApiFactory implements Factory<TwoFactorSendDuoApi> {
  public static TwoFactorSendDuoApi provideTwoFactorSendDuoApi(TwoFactorModule instance,
      DefaultTwoFactorSendDuoApi impl) {
    // Unlike the INSTANCE-based factories, the module object must be supplied by the caller;
    // checkNotNullFromProvides throws a NullPointerException if its method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesTwoFactorSendDuoApi(impl));
  }
}
