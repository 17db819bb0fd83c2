/*
 * Decides whether a record's history can be opened for the current account plan and opens it if
 * so. Plans that need a purchase or upgrade get a payment dialog instead. Otherwise the record is
 * looked up again by uid off the main thread, and openRecordHistory passes the result through
 * observeRecord, loadRecord and onRecordLoaded to showVersionFragment. showVersionFragment shows a
 * folder record fragment for the loaded revision. The companion functions keep no state and
 * receive the helper as an argument.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.di.FragmentCreatorProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Objects

class LaunchVersioningHelper(private val baseFragmentActivity: BaseFragmentActivity, private val accountPlan: AccountPlan) {

    /**
     * Every upsell goes through here with the same purchase id, trash_bin, and differs only in
     * payment mode and dialog type. A new payment helper is built from the application context on
     * each call.
     */
    private fun launchPurchase(paymentMode: Int, plgDialogType: PlgDialogType) {
        PaymentHelperProvider(Objects.requireNonNull(baseFragmentActivity.applicationContext)).getPaymentHelper().launchPaymentWithPlgDialog(baseFragmentActivity, paymentMode, AppInitiatedPurchase.Id.trash_bin, plgDialogType)
    }

    private fun showFamilyAccessUpsell() {
        launchPurchase(6, PlgDialogType.TURN_ON_KEEPER_FAMILY_ACCESS_RECORD_HISTORY)
    }

    private fun showUnlimitedUpsell() {
        launchPurchase(1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_RECORD_HISTORY)
    }

    /**
     * Shows the same dialog type as showUnlimitedUpsell; only the payment mode passed differs.
     */
    private fun showUnlimitedUpsellAlt() {
        launchPurchase(4, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_RECORD_HISTORY)
    }

    /**
     * Checks run in this order, so a free plan sees only the unlimited upsell, an expired family
     * plan the family upsell, and a plan that can still upgrade to unlimited the alternative
     * upsell. The history screen opens only when no purchase or upgrade is needed.
     */
    fun openRecordHistory(record: Record, folderParams: FolderParams?) {
        if (accountPlan.isKeeperFreePlan()) {
            showUnlimitedUpsell()
        } else if (accountPlan.expiredFamily()) {
            showFamilyAccessUpsell()
        } else if (accountPlan.showGetUnlimitedUpgrade()) {
            showUnlimitedUpsellAlt()
        } else {
            // A record without a uid opens nothing and reports nothing.
            val recordUid = record.uid ?: return

            // The lookup runs on the io scheduler and the result is handled on the main thread,
            // where the fragment is shown.
            observeRecord(recordUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { loadedRecord -> LaunchVersioningHelper.onRecordLoaded(this, folderParams, loadedRecord) }, Consumer { throwable -> LaunchVersioningHelper.onLoadError(throwable) })
        }
    }

    private fun observeRecord(recordUid: String): Observable<Record> {
        // fromCallable defers loadRecord until subscription, so the DAO lookup runs on the
        // scheduler chosen by subscribeOn rather than the caller's thread.
        return Observable.fromCallable { loadRecord(recordUid) }
    }

    private fun showVersionFragment(recordUid: String, revision: Long, folderParams: FolderParams?) {
        val fragmentCreator = FragmentCreatorProvider(baseFragmentActivity).getFragmentCreator()
        // Without folder params the record is placed in the root folder.
        val holder = fragmentCreator.createFolderRecordFragment(recordUid, revision, folderParams ?: FolderParams.RootFolderParams)

        baseFragmentActivity.showFragment(holder.fragment, holder.tag)
    }

    companion object {
        private val TAG = LaunchVersioningHelper::class.java.simpleName

        private fun onRecordLoaded(helper: LaunchVersioningHelper, folderParams: FolderParams?, record: Record) {
            val recordUid = record.uid
            // The identity test catches the EMPTY sentinel that loadRecord returns for an unknown
            // uid. In that case, or when the loaded record has no uid, no screen opens. The
            // revision shown comes from the freshly loaded record, not from the record the caller
            // passed.
            if (record !== Record.EMPTY && recordUid != null) {
                helper.showVersionFragment(recordUid, record.revision, folderParams)
            }
        }

        // Load failures are ignored.
        private fun onLoadError(throwable: Throwable) {
        }

        // Falls back to the empty record when no record has this uid.
        private fun loadRecord(recordUid: String): Record {
            return RecordDAO.getRecordByUid(recordUid) ?: Record.EMPTY
        }
    }
}
