/*
 * Assembles the five granular enforcement helpers into one bundle. The create, share and import
 * helpers come from their own factories, and the re-auth helper comes from Hilt. The move helper
 * is built from the very create, share and re-auth instances placed in the bundle, so it shares
 * those objects instead of owning copies.
 */
package com.peldenia.android_apps.keeper.enforcementapi.granular

import android.content.Context
import com.peldenia.android_apps.keeper.enforcementapi.di.GranularEnforcementsHelperReAuthProvider
import java.util.Objects

class GranularEnforcementsFacade(
    val createHelper: GranularEnforcementsHelperCreate,
    val shareHelper: GranularEnforcementsHelperShare,
    val importHelper: GranularEnforcementsHelperImport,
    val moveHelper: GranularEnforcementsHelperMove,
    val reAuthHelper: GranularEnforcementsHelperReAuth,
) {
    companion object {
        fun createFacade(context: Context): GranularEnforcementsFacade {
            val shareHelper = GranularEnforcementsHelperShare.create(context.applicationContext)
            val createHelper = GranularEnforcementsHelperCreate.create(context)
            val importHelper = GranularEnforcementsHelperImport.create(context)
            // Objects.requireNonNull throws NullPointerException right here if the application
            // context is null.
            val reAuthHelper = GranularEnforcementsHelperReAuthProvider(Objects.requireNonNull(context.applicationContext)).provideGranularEnforcementsHelperReAuth()
            // Must follow the three lines that build its arguments, because it takes those exact
            // instances.
            val moveHelper = GranularEnforcementsHelperMove(createHelper, shareHelper, reAuthHelper)
            return GranularEnforcementsFacade(createHelper, shareHelper, importHelper, moveHelper, reAuthHelper)
        }
    }
}
