/*
 * ValidateCreateUserVerificationCodeApiProvider reads ValidateCreateUserVerificationCodeApi from
 * the application's Hilt component through this property.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi

interface ValidateCreateUserVerificationCodeApiEntryPoint {
  val validateCreateUserVerificationCodeApi: ValidateCreateUserVerificationCodeApi
}
