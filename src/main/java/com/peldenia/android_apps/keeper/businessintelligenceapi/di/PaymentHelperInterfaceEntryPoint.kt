/*
 * Declares an entry point interface that exposes a PaymentHelperInterface instance for lookup.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi.di

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface

interface PaymentHelperInterfaceEntryPoint {

  val paymentHelperInterface: PaymentHelperInterface

}
