/*
 * A javax.inject qualifier that separates bindings of the same type at injection points.
 */
package com.peldenia.android_apps.keeper.servicecallapi.account

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BasicAccountSummary
