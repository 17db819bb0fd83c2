/*
 * Declares an entry point interface that exposes a PurchaseSyncInterface instance for lookup.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi.di

import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncInterface

interface PurchaseSyncInterfaceEntryPoint {
  val purchaseSyncInterface: PurchaseSyncInterface

}
