/*
 * Registers Hilt bindings in the singleton component that map the enforcement and restriction
 * interfaces to their implementations. Most providers take the implementation as a parameter and
 * return it unchanged, so Dagger builds each implementation through its own injectable constructor
 * and these methods only narrow its type. The RestrictionSaver binding is the exception: it looks
 * up the platform RestrictionsManager from the Context and constructs RestrictionSaverImpl itself,
 * pairing it with the injected SettingsInterface.
 */
package com.peldenia.android_apps.keeper.enforcementimpl.di

import android.content.Context
import android.content.RestrictionsManager

import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import com.peldenia.android_apps.keeper.enforcementapi.EnterpriseEnforcementSaver
import com.peldenia.android_apps.keeper.enforcementapi.MobileAccessRestriction
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import com.peldenia.android_apps.keeper.enforcementapi.restrictions.AppRestrictionsLoader
import com.peldenia.android_apps.keeper.enforcementapi.restrictions.RestrictionSaver
import com.peldenia.android_apps.keeper.enforcementimpl.DefaultEnforcementParser
import com.peldenia.android_apps.keeper.enforcementimpl.EnforcementParser
import com.peldenia.android_apps.keeper.enforcementimpl.EnterpriseEnforcementSaverImpl
import com.peldenia.android_apps.keeper.enforcementimpl.MobileAccessRestrictionImpl
import com.peldenia.android_apps.keeper.enforcementimpl.StatelessEnforcementHelper
import com.peldenia.android_apps.keeper.enforcementimpl.granular.GranularEnforcementsHelperReAuthImpl
import com.peldenia.android_apps.keeper.enforcementimpl.restrictions.AppRestrictionsLoaderImpl
import com.peldenia.android_apps.keeper.enforcementimpl.restrictions.RestrictionSaverImpl
import com.peldenia.android_apps.keeper.settings.SettingsInterface

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object EnforcementsModule {

    @Provides
    fun providesEnforcementParser(enforcementParser: DefaultEnforcementParser): EnforcementParser {
        return enforcementParser
    }

    @Provides
    fun providesEnterpriseEnforcementSaver(enterpriseEnforcementSaver: EnterpriseEnforcementSaverImpl): EnterpriseEnforcementSaver {
        return enterpriseEnforcementSaver
    }

    @Provides
    fun providesMobileAccessRestriction(mobileAccessRestriction: MobileAccessRestrictionImpl): MobileAccessRestriction {
        return mobileAccessRestriction
    }

    @Provides
    fun providesGranularEnforcementsHelperReAuth(granularEnforcementsHelperReAuth: GranularEnforcementsHelperReAuthImpl): GranularEnforcementsHelperReAuth {
        return granularEnforcementsHelperReAuth
    }

    @Provides
    fun providesStandardEnforcementsInterface(enforcementHelper: EnforcementHelper): EnforcementsInterface {
        return enforcementHelper
    }

    @Provides
    fun providesStatelessEnforcementsInterface(statelessEnforcementsInterface: StatelessEnforcementHelper): EnforcementsInterface {
        return statelessEnforcementsInterface
    }

    @Provides
    fun providesAppRestrictionsLoader(appRestrictionsLoader: AppRestrictionsLoaderImpl): AppRestrictionsLoader {
        return appRestrictionsLoader
    }

    @Provides
    fun providesRestrictionSaver(context: Context, settingsInterface: SettingsInterface): RestrictionSaver {
        // The non-null cast means a missing restrictions service ends this provider with an
        // exception instead of producing a saver, whereas RestrictionSaverImpl.create and the
        // loader use a nullable cast and get null.
        val restrictionsManager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        return RestrictionSaverImpl(restrictionsManager, settingsInterface)
    }

}
