/*
 * Dagger module that binds the drawer API interfaces to their implementations. Each provider
 * returns its injected impl unchanged, so KeeperXmlDrawer or KeeperDrawerContent resolve to those
 * instances.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.di

import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerContent
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentImpl
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperXmlDrawerImpl

import dagger.Module
import dagger.Provides

@Module
class DrawerModule {
    @Provides
    fun providesKeeperXmlDrawer(keeperXmlDrawerImpl: KeeperXmlDrawerImpl): KeeperXmlDrawer = keeperXmlDrawerImpl

    @Provides
    fun providesKeeperComposeDrawer(keeperDrawerContentImpl: KeeperDrawerContentImpl): KeeperDrawerContent = keeperDrawerContentImpl
}
