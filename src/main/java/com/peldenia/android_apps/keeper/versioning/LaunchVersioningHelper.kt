/*
 * Routes requests to view a record's history. An account whose free trial, family plan or
 * unlimited plan has expired gets an upsell payment dialog instead. These are checked in that
 * order, and the first match returns early. Otherwise the record is reread by uid off the main
 * thread. The version list fragment is then shown for the stored revision, with detailLogic
 * attached as its listener. displayRecordVersion opens a preview that compares one historical
 * version with the current record, choosing the typed or plain preview by the current record's
 * type.
 */
package com.peldenia.android_apps.keeper.versioning

import android.util.Log
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.DetailLogic
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LaunchVersioningHelper(
    private val baseFragmentActivity: BaseFragmentActivity,
    private val detailLogic: DetailLogic,
    private val accountPlan: AccountPlan
) {
    fun launchVersionHistory(
        record: Record, parentUid: String?,
        parentType: FolderType?
    ) {
        // Only one upsell is ever shown. If several expiry checks would match, the free-trial one
        // takes precedence, then family, then unlimited.
        if (accountPlan.expiredFreeTrial()) {
            launchExpiredFreeTrialUpsell()
            return
        }

        if (accountPlan.expiredFamily()) {
            launchExpiredFamilyUpsell()
            return
        }

        if (accountPlan.expiredUnlimited()) {
            launchExpiredUnlimitedUpsell()
            return
        }

        // Throws if the record has no uid. The passed record supplies only this uid; the revision
        // shown comes from the database copy.
        val recordUid = record.uid!!
        val recordObservable = loadRecordFromDb(recordUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The DB read runs on io and the fragment is shown on the main thread. Errors are
        // logged, and a failed load shows no fragment. The subscription is not
        // kept or disposed.
        recordObservable.subscribe({ dbRecord ->
            if (dbRecord !== Record.EMPTY) {
                // Reached only when the DAO found the record. A missing record arrives as the
                // Record.EMPTY sentinel, matched by reference, and no fragment is shown.
                showVersionHistoryFragment(
                    dbRecord.uid!!, dbRecord.revision, parentUid,
                    parentType
                )
            }
        }) { error -> Log.e(TAG, "Failed to load record for version history", error) }
    }

    /**
     * Free-trial and unlimited expiry use the same dialog type but pass different payment modes.
     */
    private fun launchExpiredFreeTrialUpsell() {
        displayRecordHistoryUpsell(1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_RECORD_HISTORY)
    }

    private fun launchExpiredFamilyUpsell() {
        displayRecordHistoryUpsell(6, PlgDialogType.TURN_ON_KEEPER_FAMILY_ACCESS_RECORD_HISTORY)
    }

    private fun launchExpiredUnlimitedUpsell() {
        displayRecordHistoryUpsell(4, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_RECORD_HISTORY)
    }

    private fun loadRecordFromDb(recordUid: String): Observable<Record> {
        // RxJava 2's fromCallable turns a null return into an error, so a missing record is mapped
        // to the Record.EMPTY sentinel instead.
        return Observable.fromCallable {
            RecordDAO.getRecordByUid(recordUid) ?: Record.EMPTY
        }
    }

    private fun showVersionHistoryFragment(recordUid: String, revision: Long, parentUid: String?, parentType: FolderType?) {
        val historyFragment =
            VersionHistoryRecordListsFragment.newInstance(recordUid, revision, parentUid, parentType)
        baseFragmentActivity.showFragment(
            historyFragment,
            VersionHistoryRecordListsFragment.TAG
        )
        // The listener is attached after the fragment is handed to showFragment. The cast throws
        // at runtime if detailLogic does not implement RecordVersionListener.
        historyFragment.recordVersionListener = detailLogic as VersionHistoryRecordListsFragment.RecordVersionListener
    }

    private fun displayRecordHistoryUpsell(paymentMode: Int, dialogType: PlgDialogType) {
        // A new provider is built on every upsell from the application context.
        val paymentHelperProvider = PaymentHelperProvider(baseFragmentActivity.applicationContext)
        paymentHelperProvider.getPaymentHelper().launchPaymentWithPlgDialog(baseFragmentActivity, paymentMode, AppInitiatedPurchase.Id.trash_bin, dialogType)
    }

    fun displayRecordVersion(
        previousRecordVersion: VersionHistoryRecord,
        currentRecord: Record,
        parentUid: String?,
        parentType: FolderType?
    ) {
        // In the typed branch, previousRecordVersion must also be a Record or the cast throws.
        // Both branches require historyVersion and activity to be non-null.
        val fragment: BaseFragment = when {
            currentRecord.isTyped -> TypedRecordPreviewFragment.newInstanceForVersionHistory(
                previousRecordVersion as Record,
                currentRecord,
                previousRecordVersion.historyVersion!!,
                previousRecordVersion.activity!!,
                parentUid,
                parentType
            )
            else -> RecordPreviewFragment.newInstanceForVersionHistory(
                previousRecordVersion,
                currentRecord,
                previousRecordVersion.historyVersion!!,
                previousRecordVersion.activity!!,
                parentUid,
                parentType
            )
        }

        // Uses the same isTyped test as the fragment choice, so the tag always matches the
        // fragment class.
        val fragmentTag =
            if (currentRecord.isTyped) TypedRecordPreviewFragment.TAG else RecordPreviewFragment.TAG

        baseFragmentActivity.showFragment(
            fragment,
            fragmentTag
        )
    }

    companion object {
        private val TAG: String = "LaunchVersioningHelper"
    }
}
