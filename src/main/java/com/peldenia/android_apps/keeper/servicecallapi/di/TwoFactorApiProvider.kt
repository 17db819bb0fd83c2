/*
 * Gathers the two-factor service APIs behind one object built from a Context. Each property
 * resolves its API through its own entry-point interface on the application's Hilt component.
 * Every getter repeats the lookup on each read, and the only thing stored is the application
 * context. The list API comes as two TwoFactorListApi bindings, which are read through separate
 * methods of TwoFactorListApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi
import dagger.hilt.android.EntryPointAccessors

class TwoFactorApiProvider(context: Context) {
  private val applicationContext = context.applicationContext

  /**
   * Each property here pairs one API with one entry-point interface, so adding an API means adding
   * both the interface and the property.
   */
  val twoFactorAddApi: TwoFactorAddApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorAddApiEntryPoint::class.java).twoFactorAddApi

  val twoFactorAddValidateApi: TwoFactorAddValidateApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorAddValidateApiEntryPoint::class.java).twoFactorAddValidateApi

  val twoFactorDuoStatusApi: TwoFactorDuoStatusApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorDuoStatusApiEntryPoint::class.java).twoFactorDuoStatusApi

  val twoFactorDeleteApi: TwoFactorDeleteApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorDeleteApiEntryPoint::class.java).twoFactorDeleteApi

  /**
   * These two properties have the same type, so the caller's choice rests only on the property
   * name; the type cannot tell the basic binding from the caching one.
   */
  val basicTwoFactorListApi: TwoFactorListApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorListApiEntryPoint::class.java).basicTwoFactorListApi()
  val cachingTwoFactorListApi: TwoFactorListApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorListApiEntryPoint::class.java).cachingTwoFactorListApi()

  /**
   * This property is a plain lookup like the others and adds no logic of its own.
   */
  val twoFactorUpdateExpirationApi: TwoFactorUpdateExpirationApi
    get() = EntryPointAccessors.fromApplication(applicationContext, TwoFactorUpdateExpirationApiEntryPoint::class.java).twoFactorUpdateExpirationApi
}
