/*
 * Turns each PasswordImporterResult reported by an import flow into a visible reaction on the
 * hosting FragmentActivity. That reaction is one of refreshing the vault, opening a folder,
 * launching a payment offer, or showing an error or restriction dialog. handleResult is the single
 * entry point: it dispatches on the result and delegates to the helper methods below, each of
 * which takes the same activity. The vault, message-dialog and payment paths first ask
 * isActivityStarted, so a result that arrives while the activity is below STARTED, or whose
 * activity lacks the needed type, is dropped with no effect. The only state kept is the
 * ResourceProvider that supplies dialog text.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.restrictions.GranularRestrictionDialogHelper
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler
import com.peldenia.android_apps.keeper.importerapi.PasswordImporterResult
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderNavigator

class PasswordImportResultHandlerImpl(
    val resourceProvider: ResourceProvider
) : PasswordImportResultHandler {
    override fun handleResult(
        activity: FragmentActivity,
        result: PasswordImporterResult
    ) {
        // Calling run on the when makes it an expression, so Kotlin requires every
        // PasswordImporterResult case to be covered. A new result type then fails to compile until
        // it gets a branch here.
        when(result) {
            // These outcomes need no follow-up UI, so they map to an empty block.
            PasswordImporterResult.Canceled,
            PasswordImporterResult.GooglePasswordImportLaunched,
            PasswordImporterResult.CredentialManagerImportResult.ImportFailed,
            PasswordImporterResult.CredentialManagerImportResult.ImportCanceled,
            PasswordImporterResult.CredentialManagerImportResult.FinishedWithoutResult -> { }
            // The refresh happens only when findVaultFolderNavigator returns non-null, meaning the
            // activity is started and implements VaultFolderNavigator. Otherwise the success is
            // ignored.
            PasswordImporterResult.CredentialManagerImportResult.ImportCompletedSuccessfully -> {
                findVaultFolderNavigator(activity)?.refreshVault()
            }
            is PasswordImporterResult.CredentialManagerImportResult.ShowFailedToCreateFolderDialog -> {
                // The dialog needs both a started lifecycle and a BaseFragmentActivity host. The
                // else Unit branch is required because the if is the value of this when branch.
                if (isActivityStarted(activity) && activity is BaseFragmentActivity) {
                    DialogUtils.displayMessageDialog(
                        activity,
                        MessageProperties(
                            messageType = result.messageType,
                            titleText = result.titleText,
                            messageText = result.messageText,
                            positiveText = result.positiveText,
                            negativeText = result.negativeText
                        )
                    )
                } else Unit
            }
            is PasswordImporterResult.CredentialManagerImportResult.LaunchPaymentWithPlgDialog -> {
                // A new PaymentHelperProvider is built for each result, and the payment mode,
                // analytics id and dialog type are passed through unchanged.
                if (isActivityStarted(activity)) {
                    PaymentHelperProvider(activity).getPaymentHelper().launchPaymentWithPlgDialog(
                        activity,
                        result.paymentMode,
                        result.analyticsId,
                        result.plgDialogType
                    )
                } else Unit
            }
            is PasswordImporterResult.CredentialManagerImportResult.OpenUserFolder -> {
                // The navigator refreshes the vault and then opens the folder given by folderUid.
                // Nothing happens if no started navigator is found.
                findVaultFolderNavigator(activity)?.refreshVaultAndOpenFolder(result.folderUid)
            }
            // Unlike the branches above, the three restriction dialogs are shown without a
            // lifecycle check.
            PasswordImporterResult.ShowCreatingRestrictedDialog -> {
                showCreatingRestrictedDialog(activity)
            }
            PasswordImporterResult.ShowImportRestrictedDialog -> {
                showImportRestrictedDialog(activity)
            }
            PasswordImporterResult.ShowLoginRecordTypeDisallowed -> {
                showLoginRecordTypeDisallowedDialog(activity)
            }
            is PasswordImporterResult.CredentialManagerImportResult.OpenDriveFolder -> {
                findVaultFolderNavigator(activity)?.refreshVaultAndOpenFolder(result.folderUid)
            }
        }.run { }
    }

    /**
     * This is true for STARTED and RESUMED, and false for CREATED, INITIALIZED and DESTROYED.
     */
    fun isActivityStarted(activity: FragmentActivity): Boolean {
        val lifecycle = activity.lifecycle
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * The activity itself is returned as the navigator. A null result stands for both cases: not
     * started, or not a VaultFolderNavigator.
     */
    fun findVaultFolderNavigator(activity: FragmentActivity): VaultFolderNavigator? {
        return if (isActivityStarted(activity) && activity is VaultFolderNavigator) {
            activity
        } else {
            null
        }
    }

    /**
     * A fresh GranularRestrictionDialogHelper is built on the activity's supportFragmentManager
     * for each call. Nothing is cached between results.
     */
    fun showCreatingRestrictedDialog(activity: FragmentActivity) {
        val granularRestrictionDialogHelper = GranularRestrictionDialogHelper(activity, activity.supportFragmentManager)
        granularRestrictionDialogHelper.createRestrictions.showCreatingRestricted()
    }

    fun showImportRestrictedDialog(activity: FragmentActivity) {
        val granularRestrictionDialogHelper = GranularRestrictionDialogHelper(activity, activity.supportFragmentManager)
        granularRestrictionDialogHelper.importRestrictions.showImportRestricted()
    }

    /**
     * All texts come from resourceProvider, and the dialog is added under KeeperDialogFragment.TAG
     * on the activity's supportFragmentManager.
     */
    fun showLoginRecordTypeDisallowedDialog(activity: FragmentActivity) {
        val dialogFragment = KeeperDialogFragment.Builder(DialogTypes.Error, activity)
            .title(resourceProvider.getString(R.string.Error))
            .message(resourceProvider.getString(R.string.enforcementRecordTypeDisabled))
            .positiveButtonText(resourceProvider.getString(R.string.OK))
            .build()
        dialogFragment.show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
    }
}
