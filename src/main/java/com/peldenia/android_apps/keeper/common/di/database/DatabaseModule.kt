package com.peldenia.android_apps.keeper.common.di.database

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    /**
     * Can yield null; every consumer, including the DAO provider below, has to handle that.
     */
    @Provides
    fun providesKeeperDatabase() : KeeperDatabase? {
       return KeeperDatabase.INSTANCE
    }

    @Provides
    fun providesDigitalAssetLinkResultDao(keeperDatabase: KeeperDatabase?) : DigitalAssetLinkResultDao? {
        return keeperDatabase?.digitalAssetLinkResultDao()
    }
}
