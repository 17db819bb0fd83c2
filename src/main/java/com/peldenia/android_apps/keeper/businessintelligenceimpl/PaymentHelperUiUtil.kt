/*
 * Shows purchase-prompt dialogs chosen by PlgDialogType and reacts to the user's accept or deny
 * answer on them. showNewProductDetailDialog is the entry point. On a resumed FragmentActivity
 * that is not the fill-login activity, it builds a DialogFragment for the type. For any other
 * context it hands the request to PlgWorkaroundActivity, which supports only a few types. When the
 * shown dialog reports back, onPlgDialogClicked either starts the store payment flow or runs the
 * deny path through handlePlgNegative, which may open an AreYouSure confirmation first. The object
 * keeps no mutable state, so callers pass the current context or activity on every call.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.AccountExpirationNoticeDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.AreYouSureDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.BasePlgDialog
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.FileStorageExpiredDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.FlashOfferGetKeeperUnlimitedDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.FreePlanRecordLimitReachedDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.GetBackedUpDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.KeeperBusinessStarterDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.KeeperPlusBreachWatchDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.PlgDialogEvent
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.PlgWorkaroundActivity
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.ProtectYourFamilyDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.StorageAlmostFullDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.StorageLimitReachedDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.TurnOnBreachWatchDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.TurnOnFileStorageDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.TurnOnKeeperFamilyDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.TurnOnKeeperUnlimitedDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.UpgradeFileStorageDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.YourAccountHasExpiredDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.YourFileStorageExpiresInHoursDialogFragment
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.YourTrialExpiresInHoursDialogFragment
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.dialogs.PlgDialogListener

/**
 * Stateless singleton. Every method receives its host context or activity as an argument, so no
 * reference to an activity is kept between calls.
 */
object PaymentHelperUiUtil {

    /**
     * Its inferred type is Class<PaymentHelperUiUtil>, not String. Within this object it is only
     * interpolated into the exception message built in showNewProductDetailDialog.
     */
    val TAG = PaymentHelperUiUtil::class.java

    /**
     * Handles the event a shown Plg dialog sends back. ACCEPT and DENY are acted on, and every
     * other PlgDialogEvent.Type is ignored. isKeeperFill tells whether the host activity is a
     * KeeperFill screen that should close once the answer is handled.
     */
    fun onPlgDialogClicked(
        event: PlgDialogEvent,
        activity: FragmentActivity,
        isKeeperFill: Boolean
    ) {
        // Both handled branches end in checkForKeeperFill. A KeeperFill host is therefore finished
        // after either answer, but left open for an unhandled event type.
        when (event.type) {
            PlgDialogEvent.Type.ACCEPT -> {
                // The payment flow is driven by the store intent carried in the event, not by
                // anything stored here.
                PaymentHelper.startPaymentActivity(activity, event.appStoreIntent)
                // This call comes after startPaymentActivity, so the payment screen is launched
                // from the activity while it is still alive and only then is the host finished.
                checkForKeeperFill(isKeeperFill, activity)
            }
            PlgDialogEvent.Type.DENY -> {
                // The && short-circuits in a fixed order: handlePlgNegative always runs first, for
                // its side effect of possibly showing a confirmation dialog. The listener is
                // notified only when it returns true and the host implements PlgDialogListener.
                // Example: deny on a non-trial dialog in a resumed listener activity returns true,
                // so onPlgDialogDismissed fires.
                if (handlePlgNegative(event, activity) && activity is PlgDialogListener) {
                    (activity as PlgDialogListener).onPlgDialogDismissed()
                }
                // This call runs whatever handlePlgNegative returned, including the case where it
                // has just shown the AreYouSure dialog.
                checkForKeeperFill(isKeeperFill, activity)
            }
            else -> {}
        }
    }

    /**
     * When isKeeperFill is false this does nothing. When it is true it calls finish() on the given
     * activity.
     */
    private fun checkForKeeperFill(isKeeperFill: Boolean, activity: Activity) {
        if (isKeeperFill) {
            activity.finish()
        }
    }

    /**
     * Chooses the host for the dialog from the kind of context. In the direct FragmentActivity
     * branch, skuToPurchase is not read; it is passed on only to PlgWorkaroundActivity.launch.
     * Types that neither branch lists are silently skipped in the direct branch but throw in the
     * workaround branch.
     */
    fun showNewProductDetailDialog(
        context: Context,
        skuToPurchase: String,
        skuInfo: SkuInfo,
        appStoreIntent: Intent,
        plgDialogType: PlgDialogType
    ) {
        // Both conditions must hold to show the dialog in place. Example: an instance of
        // FillLoginActivityReference.ACTIVITY_CLASS is a FragmentActivity, yet it still goes to
        // the workaround branch. A plain application Context also goes there.
        if (context is FragmentActivity && !FillLoginActivityReference.ACTIVITY_CLASS.isInstance(context)) {
            // RESUMED is the highest lifecycle state, so the test passes only while the activity
            // is actually resumed. DialogFragment.show commits a fragment transaction, which
            // throws once the activity's state has been saved. Here the request is simply dropped
            // instead: nothing is shown and there is no fallback to the workaround activity.
            if (!context.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }

            // The second positional argument is the same slot that handlePlgNegative fills from
            // event.isKeeperAutoFill. On this path it is always false. plgDialogType is stored in
            // the params as well, so each fragment receives the type it was opened for.
            val params = BasePlgDialog.BaseParams(
                skuInfo,
                false,
                appStoreIntent,
                plgDialogType
            )
            // Each listed type maps to one fragment class, plus a flavor enum when that class has
            // variants. The fragment is shown under that class's TAG on the activity's
            // supportFragmentManager. Any type not listed reaches the trailing else and nothing is
            // shown, with no error.
            when (plgDialogType) {
                // The 14 TURN_ON_KEEPER_UNLIMITED_* types each pass the DialogType constant with
                // the matching suffix to showTurnOnUnlimitedDialog. Example:
                // TURN_ON_KEEPER_UNLIMITED_SYNC becomes DialogType.SYNC.
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_RECORDS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.CREATE_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_RECORDS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.EDIT_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_DELETE_RECORDS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.DELETE_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_FOLDERS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.CREATE_FOLDERS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_FOLDERS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.EDIT_FOLDERS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_DELETE_FOLDERS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.DELETE_FOLDERS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ADD_TWO_FACTOR_CODES -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.ADD_TWO_FACTOR_CODES,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_AND_RESTORE_DELETED_ITEMS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.ACCESS_AND_RESTORE_DELETED_ITEMS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SHARE_RECORDS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.SHARE_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_PLUS_SECURE_FILE_STORAGE -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.PLUS_SECURE_FILE_STORAGE,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_ALL_TWO_FACTOR_METHODS -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.USE_ALL_TWO_FACTOR_METHODS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_KEEPERFILL -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.USE_KEEPERFILL,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_RECORD_HISTORY -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.ACCESS_RECORD_HISTORY,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SYNC -> showTurnOnUnlimitedDialog(
                    TurnOnKeeperUnlimitedDialogFragment.DialogType.SYNC,
                    params,
                    context.supportFragmentManager
                )
                // The 13 TURN_ON_KEEPER_FAMILY_* types use the same suffix-to-flavor pattern
                // through showTurnOnFamilyDialog. The family set includes BASIC but has no
                // PLUS_SECURE_FILE_STORAGE or USE_KEEPERFILL case.
                PlgDialogType.TURN_ON_KEEPER_FAMILY_BASIC -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.BASIC,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_RECORDS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.CREATE_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_RECORDS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.EDIT_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_DELETE_RECORDS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.DELETE_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_FOLDERS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.CREATE_FOLDERS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_FOLDERS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.EDIT_FOLDERS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_DELETE_FOLDERS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.DELETE_FOLDERS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_ADD_TWO_FACTOR_CODES -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.ADD_TWO_FACTOR_CODES,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_ACCESS_AND_RESTORE_DELETED_ITEMS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.ACCESS_AND_RESTORE_DELETED_ITEMS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_SHARE_RECORDS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.SHARE_RECORDS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_USE_ALL_TWO_FACTOR_METHODS -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.USE_ALL_TWO_FACTOR_METHODS,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_ACCESS_RECORD_HISTORY -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.ACCESS_RECORD_HISTORY,
                    params,
                    context.supportFragmentManager
                )
                PlgDialogType.TURN_ON_KEEPER_FAMILY_SYNC -> showTurnOnFamilyDialog(
                    TurnOnKeeperFamilyDialogFragment.DialogType.SYNC,
                    params,
                    context.supportFragmentManager
                )
                // From here on, each fragment is built inline with its own newInstance. A flavor
                // is passed only where one PlgDialogType name carries a variant suffix, such as
                // UNLIMITED or FAMILY.
                PlgDialogType.FREE_PLAN_RECORD_LIMIT_REACHED_UNLIMITED -> FreePlanRecordLimitReachedDialogFragment.newInstance(
                    FreePlanRecordLimitReachedDialogFragment.DialogType.UNLIMITED,
                    params
                ).show(
                    context.supportFragmentManager,
                    FreePlanRecordLimitReachedDialogFragment.TAG
                )
                PlgDialogType.FREE_PLAN_RECORD_LIMIT_REACHED_FAMILY -> FreePlanRecordLimitReachedDialogFragment.newInstance(
                    FreePlanRecordLimitReachedDialogFragment.DialogType.FAMILY,
                    params
                ).show(
                    context.supportFragmentManager,
                    FreePlanRecordLimitReachedDialogFragment.TAG
                )
                PlgDialogType.FLASH_OFFER_GET_KEEPER_UNLIMITED -> FlashOfferGetKeeperUnlimitedDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    FlashOfferGetKeeperUnlimitedDialogFragment.TAG
                )
                PlgDialogType.KEEPER_BUSINESS_STARTER -> KeeperBusinessStarterDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    KeeperBusinessStarterDialogFragment.TAG
                )
                // Three storage sizes share one fragment class and differ only in the TEN_GB,
                // FIFTY_GB or HUNDRED_GB flavor. The two fragment classes after this one follow
                // the same pattern.
                PlgDialogType.FILE_STORAGE_EXPIRED_TEN_GB -> FileStorageExpiredDialogFragment.newInstance(
                    FileStorageExpiredDialogFragment.DialogType.TEN_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    FileStorageExpiredDialogFragment.TAG
                )
                PlgDialogType.FILE_STORAGE_EXPIRED_FIFTY_GB -> FileStorageExpiredDialogFragment.newInstance(
                    FileStorageExpiredDialogFragment.DialogType.FIFTY_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    FileStorageExpiredDialogFragment.TAG
                )
                PlgDialogType.FILE_STORAGE_EXPIRED_HUNDRED_GB -> FileStorageExpiredDialogFragment.newInstance(
                    FileStorageExpiredDialogFragment.DialogType.HUNDRED_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    FileStorageExpiredDialogFragment.TAG
                )
                PlgDialogType.YOUR_FILE_STORAGE_EXPIRES_IN_HOURS_TEN_GB -> YourFileStorageExpiresInHoursDialogFragment.newInstance(
                    YourFileStorageExpiresInHoursDialogFragment.DialogType.TEN_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    YourFileStorageExpiresInHoursDialogFragment.TAG
                )
                PlgDialogType.YOUR_FILE_STORAGE_EXPIRES_IN_HOURS_FIFTY_GB -> YourFileStorageExpiresInHoursDialogFragment.newInstance(
                    YourFileStorageExpiresInHoursDialogFragment.DialogType.FIFTY_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    YourFileStorageExpiresInHoursDialogFragment.TAG
                )
                PlgDialogType.YOUR_FILE_STORAGE_EXPIRES_IN_HOURS_HUNDRED_GB -> YourFileStorageExpiresInHoursDialogFragment.newInstance(
                    YourFileStorageExpiresInHoursDialogFragment.DialogType.HUNDRED_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    YourFileStorageExpiresInHoursDialogFragment.TAG
                )
                // The types with no variant suffix call newInstance with params alone. Any
                // differences they have come from the fragment class and from the plgDialogType
                // stored in params.
                PlgDialogType.ACCOUNT_EXPIRATION_NOTICE -> AccountExpirationNoticeDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    AccountExpirationNoticeDialogFragment.TAG
                )
                // TRIAL, UNLIMITED and FAMILY expiry share one fragment class and are told apart
                // only by the flavor passed here.
                PlgDialogType.YOUR_ACCOUNT_HAS_EXPIRED_TRIAL -> YourAccountHasExpiredDialogFragment.newInstance(
                    YourAccountHasExpiredDialogFragment.DialogType.TRIAL,
                    params
                ).show(
                    context.supportFragmentManager,
                    YourAccountHasExpiredDialogFragment.TAG
                )
                PlgDialogType.YOUR_ACCOUNT_HAS_EXPIRED_UNLIMITED -> YourAccountHasExpiredDialogFragment.newInstance(
                    YourAccountHasExpiredDialogFragment.DialogType.UNLIMITED,
                    params
                ).show(
                    context.supportFragmentManager,
                    YourAccountHasExpiredDialogFragment.TAG
                )
                PlgDialogType.YOUR_ACCOUNT_HAS_EXPIRED_FAMILY -> YourAccountHasExpiredDialogFragment.newInstance(
                    YourAccountHasExpiredDialogFragment.DialogType.FAMILY,
                    params
                ).show(
                    context.supportFragmentManager,
                    YourAccountHasExpiredDialogFragment.TAG
                )
                PlgDialogType.YOUR_TRIAL_EXPIRES_IN_HOURS -> YourTrialExpiresInHoursDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    YourTrialExpiresInHoursDialogFragment.TAG
                )
                // Turning on BreachWatch uses its own fragment with no flavor. The Keeper Plus
                // BreachWatch offers below pick UNLIMITED or FAMILY instead.
                PlgDialogType.TURN_ON_BREACHWATCH -> TurnOnBreachWatchDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    TurnOnBreachWatchDialogFragment.TAG
                )
                PlgDialogType.KEEPER_PLUS_BREACHWATCH_UNLIMITED -> KeeperPlusBreachWatchDialogFragment.newInstance(
                    KeeperPlusBreachWatchDialogFragment.DialogType.UNLIMITED,
                    params
                ).show(
                    context.supportFragmentManager,
                    KeeperPlusBreachWatchDialogFragment.TAG
                )
                PlgDialogType.KEEPER_PLUS_BREACHWATCH_FAMILY -> KeeperPlusBreachWatchDialogFragment.newInstance(
                    KeeperPlusBreachWatchDialogFragment.DialogType.FAMILY,
                    params
                ).show(
                    context.supportFragmentManager,
                    KeeperPlusBreachWatchDialogFragment.TAG
                )
                PlgDialogType.PROTECT_YOUR_FAMILY -> ProtectYourFamilyDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    ProtectYourFamilyDialogFragment.TAG
                )
                // Two different types open the same GetBackedUpDialogFragment. The params still
                // hold the original plgDialogType, so ACTIVE_TRIAL and GET_BACKED_UP remain
                // distinguishable inside the fragment.
                PlgDialogType.ACTIVE_TRIAL, PlgDialogType.GET_BACKED_UP -> GetBackedUpDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    GetBackedUpDialogFragment.TAG
                )
                // Upgrade prompts exist only for 50 GB and 100 GB. TURN_ON_FILE_STORAGE_TEN_GB and
                // STORAGE_ALMOST_FULL_FIFTY_GB below take no flavor at all.
                PlgDialogType.UPGRADE_FILE_STORAGE_FIFTY_GB -> UpgradeFileStorageDialogFragment.newInstance(
                    UpgradeFileStorageDialogFragment.DialogType.FIFTY_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    UpgradeFileStorageDialogFragment.TAG
                )
                PlgDialogType.UPGRADE_FILE_STORAGE_HUNDRED_GB -> UpgradeFileStorageDialogFragment.newInstance(
                    UpgradeFileStorageDialogFragment.DialogType.HUNDRED_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    UpgradeFileStorageDialogFragment.TAG
                )
                PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB -> TurnOnFileStorageDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    TurnOnFileStorageDialogFragment.TAG
                )
                // StorageLimitReachedDialogFragment has FIFTY_GB and HUNDRED_GB flavors.
                // StorageAlmostFullDialogFragment, the next case, is mapped from a single type.
                PlgDialogType.STORAGE_LIMIT_REACHED_FIFTY_GB -> StorageLimitReachedDialogFragment.newInstance(
                    StorageLimitReachedDialogFragment.DialogType.FIFTY_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    StorageLimitReachedDialogFragment.TAG
                )
                PlgDialogType.STORAGE_LIMIT_REACHED_HUNDRED_GB -> StorageLimitReachedDialogFragment.newInstance(
                    StorageLimitReachedDialogFragment.DialogType.HUNDRED_GB,
                    params
                ).show(
                    context.supportFragmentManager,
                    StorageLimitReachedDialogFragment.TAG
                )
                PlgDialogType.STORAGE_ALMOST_FULL_FIFTY_GB -> StorageAlmostFullDialogFragment.newInstance(
                    params
                ).show(
                    context.supportFragmentManager,
                    StorageAlmostFullDialogFragment.TAG
                )
                else -> {}
            }
        } else {
            // Contexts that cannot host the dialog directly go through PlgWorkaroundActivity
            when (plgDialogType) {
                // Only three types are accepted on this path: these two and
                // TURN_ON_KEEPER_FAMILY_CREATE_RECORDS. Each is forwarded unchanged with the
                // purchase SKU, and no lifecycle check is made here. Example: a fill-login
                // activity requesting TURN_ON_KEEPER_UNLIMITED_USE_KEEPERFILL launches the
                // workaround activity.
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_RECORDS, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_KEEPERFILL -> PlgWorkaroundActivity.launch(
                    context,
                    plgDialogType,
                    appStoreIntent,
                    skuToPurchase
                )
                // Kept as its own arm but makes the same launch call as the arm above.
                PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_RECORDS -> PlgWorkaroundActivity.launch(
                    context,
                    plgDialogType,
                    appStoreIntent,
                    skuToPurchase
                )
                else -> {
                    // TAG is a Class, so the interpolation prints Class.toString(), e.g. "class
                    // com.peldenia.android_apps.keeper.businessintelligenceimpl.PaymentHelperUiUtil:
                    // Unsupported PlgDialogType: SYNC in PlgWorkaroundActivity".
                    val message =
                        "$TAG: Unsupported ${PlgDialogType::class.java.simpleName}: $plgDialogType in PlgWorkaroundActivity"
                    // Every other type throws here, including types the direct branch would show
                    // without trouble. Example: TURN_ON_KEEPER_UNLIMITED_SYNC from a
                    // non-FragmentActivity context ends in IllegalStateException, so callers on
                    // this path must pass one of the three supported types.
                    throw IllegalStateException(message)
                }
            }
        }
    }

    /**
     * Builds TurnOnKeeperUnlimitedDialogFragment with the chosen flavor and shows it under that
     * fragment's TAG. Every TURN_ON_KEEPER_UNLIMITED_* case uses this helper so the construction
     * lives in one place.
     */
    private fun showTurnOnUnlimitedDialog(
        dialogFlavor: TurnOnKeeperUnlimitedDialogFragment.DialogType,
        baseParams: BasePlgDialog.BaseParams,
        fragmentManager: FragmentManager
    ) {
        TurnOnKeeperUnlimitedDialogFragment.newInstance(
            dialogFlavor,
            baseParams
        ).show(
            fragmentManager,
            TurnOnKeeperUnlimitedDialogFragment.TAG
        )
    }

    /**
     * Builds TurnOnKeeperFamilyDialogFragment with the chosen flavor and shows it on the given
     * manager. The caller must already have checked that the host is resumed, because show()
     * commits a transaction.
     */
    private fun showTurnOnFamilyDialog(
        dialogFlavor: TurnOnKeeperFamilyDialogFragment.DialogType,
        baseParams: BasePlgDialog.BaseParams,
        fragmentManager: FragmentManager
    ) {
        TurnOnKeeperFamilyDialogFragment.newInstance(
            dialogFlavor,
            baseParams
        ).show(
            fragmentManager,
            TurnOnKeeperUnlimitedDialogFragment.TAG
        )
    }

    /**
     * Decides the outcome of a deny. It returns true when the deny is final and the host listener
     * should be told. It returns false when the activity is not resumed, or when a follow-up
     * confirmation was just shown instead.
     */
    private fun handlePlgNegative(event: PlgDialogEvent, activity: FragmentActivity): Boolean {
        // The same RESUMED guard as the show path applies. A deny received while the activity is
        // paused or stopped returns false, so no dialog is shown and onPlgDialogDismissed is not
        // called.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return false
        }
        // A deny that comes from the AreYouSure dialog itself is final. This prevents the
        // confirmation from opening again in a loop.
        if (event.isAreYouSure) {
            return true
        }
        // The params are rebuilt from the event rather than reused. The event's isKeeperAutoFill,
        // sku info, store intent and type carry over into the confirmation dialog.
        val params = BasePlgDialog.BaseParams(
            event.skuInfo,
            event.isKeeperAutoFill,
            event.appStoreIntent,
            event.plgDialogType
        )
        when (event.plgDialogType) {
            // Only a deny on the trial-expiring prompt asks for confirmation. Example: denying
            // YOUR_TRIAL_EXPIRES_IN_HOURS shows AreYouSureDialogFragment and returns false.
            // Denying that confirmation then arrives with isAreYouSure set and returns true at the
            // earlier check.
            PlgDialogType.YOUR_TRIAL_EXPIRES_IN_HOURS -> AreYouSureDialogFragment.newInstance(
                params
            ).show(
                activity.supportFragmentManager,
                AreYouSureDialogFragment.TAG
            )
            else -> return true
        }
        // This line is reached only after the AreYouSure dialog has been shown, so the caller
        // holds back the dismissal callback.
        return false
    }
}
