/*
 * Hosts a PLG upgrade dialog in a standalone activity, which other code starts through launch with
 * a dialog type, an app store intent and a SKU as extras. onCreate reads those extras and finishes
 * at once when the intent or SKU is missing or the SKU has no SkuInfo. Otherwise it posts the
 * dialog to the main looper after 100 ms. launchPlgDialog maps the dialog type to a fragment and
 * shows it under one shared tag.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo

class PlgWorkaroundActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val plgDialogType = intent.extras?.getSerializable(PLG_DIALOG_TYPE_BUNDLE_KEY) as PlgDialogType
        val appStoreIntent = intent.extras?.getParcelable<Intent>(APP_STORE_INTENT_BUNDLE_KEY)
        val sku = intent.extras?.getString(SKU_BUNDLE_KEY)
        if (appStoreIntent == null || sku.isNullOrBlank()) {
            return finish()
        }

        val skuInfo = SkuInfo.findSkuInfo(sku)
        if (skuInfo == null) {
            return finish()
        }

        // show the dialog after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Both dialog fragments are shown under TurnOnKeeperUnlimitedDialogFragment.TAG, so
            // this lookup stops a second dialog of either kind. One case is when the fragment
            // manager has already restored a dialog after the activity was recreated and onCreate
            // runs again.
            if (supportFragmentManager.findFragmentByTag(TurnOnKeeperUnlimitedDialogFragment.TAG) == null) {
                launchPlgDialog(plgDialogType, skuInfo, appStoreIntent)
            }
        }, 100L)
    }

    private fun launchPlgDialog(
        plgDialogType: PlgDialogType,
        skuInfo: SkuInfo,
        appStoreIntent: Intent
    ) {
        // The same BaseParams go to whichever fragment is chosen, and the type travels inside them
        // as well as being used to pick the fragment.
        val baseParams = BasePlgDialog.BaseParams(skuInfo, true, appStoreIntent, plgDialogType)

        when (plgDialogType) {
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_RECORDS -> {
                TurnOnKeeperUnlimitedDialogFragment.newInstance(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.CREATE_RECORDS,
                    baseParams
                ).show(
                    supportFragmentManager,
                    TurnOnKeeperUnlimitedDialogFragment.TAG
                )
            }
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_KEEPERFILL -> {
                TurnOnKeeperUnlimitedDialogFragment.newInstance(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.USE_KEEPERFILL,
                    baseParams
                ).show(
                    supportFragmentManager,
                    TurnOnKeeperUnlimitedDialogFragment.TAG
                )
            }
            PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_RECORDS -> {
                TurnOnKeeperFamilyDialogFragment.newInstance(
                    TurnOnKeeperFamilyDialogFragment.DialogType.CREATE_RECORDS,
                    baseParams
                ).show(
                    supportFragmentManager,
                    TurnOnKeeperUnlimitedDialogFragment.TAG
                )
            }
            else -> {
                // Any other PlgDialogType throws IllegalStateException from error(), inside the
                // posted runnable on the main thread.
                error("$TAG: Unsupported ${PlgDialogType::class.java.simpleName}: $plgDialogType")
            }
        }
    }

    companion object {

        /**
         * These keys are private, so within this class launch is what fills the extras that
         * onCreate reads back.
         */
        private const val PLG_DIALOG_TYPE_BUNDLE_KEY = "PLG_WORKAROUND_ACTIVITY_PLG_DIALOG_TYPE_BUNDLE_KEY"
        private const val APP_STORE_INTENT_BUNDLE_KEY = "PLG_WORKAROUND_ACTIVITY_APP_APP_STORE_INTENT_BUNDLE_KEY"
        private const val SKU_BUNDLE_KEY = "PLG_WORKAROUND_ACTIVITY_SKU_BUNDLE_KEY"

        const val TAG = "PlgWorkaroundActivity"

        @JvmStatic
        fun launch(
            context: Context,
            plgDialogType: PlgDialogType,
            appStoreIntent: Intent,
            sku: String
        ) {
            val intent = Intent(context, PlgWorkaroundActivity::class.java).apply {
                putExtra(PLG_DIALOG_TYPE_BUNDLE_KEY, plgDialogType)
                putExtra(APP_STORE_INTENT_BUNDLE_KEY, appStoreIntent)
                putExtra(SKU_BUNDLE_KEY, sku)

                // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this activity, and
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition. setFlags replaces
                // any flags already on the intent.
                val flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                setFlags(flags)
            }
            context.startActivity(intent)
        }

    }

}
