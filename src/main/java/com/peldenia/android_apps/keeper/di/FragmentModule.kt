/*
 * Hilt module in the singleton component that supplies FragmentCreatorImpl wherever a
 * FragmentCreator is requested, so callers depend on the interface rather than the implementation.
 */
package com.peldenia.android_apps.keeper.di

import com.peldenia.android_apps.keeper.FragmentCreatorImpl
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class FragmentModule {

    @Provides
    fun providesFragmentCreator(fragmentCreatorImpl: FragmentCreatorImpl): FragmentCreator {
        return fragmentCreatorImpl
    }
}
