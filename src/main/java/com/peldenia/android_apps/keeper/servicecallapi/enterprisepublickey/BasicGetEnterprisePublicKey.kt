/*
 * Declares a javax.inject qualifier annotation, kept in compiled classes but not readable through
 * reflection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class BasicGetEnterprisePublicKey
