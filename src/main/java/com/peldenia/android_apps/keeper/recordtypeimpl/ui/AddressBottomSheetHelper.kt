/*
 * Builds a bottom sheet that lists the app's address records for linking, plus a "new address"
 * action gated by a record-type enforcement check. createAddressBottomSheet gets addresses through
 * AddressDataHelper, keeps those that pass the caller's filter and turns each into an item whose
 * click passes the record to linkAddressClickListener. The new action runs the enforcement query
 * on the io scheduler and returns to the main thread. There, handleIfAllowed either calls
 * createNewAddressClickListener or shows the disabled-type dialog.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.ExtendedBottomSheetItem
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class AddressBottomSheetHelper(private val addressDataHelper: AddressDataHelper,
                                        private val resourceProvider: ResourceProvider,
                                        private val createNewAddressClickListener: () -> Unit,
                                        private val linkAddressClickListener: (TypedRecord) -> Unit,
                                        private val parentFragmentManager: FragmentManager,
                                        private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper) {

    companion object {
        /**
         * The resource provider holds the application context rather than the passed one, while
         * EnforcementHelper.newInstance receives the context as given.
         */
        fun newInstance(context: Context,
                        createNewAddressClickListener: () -> Unit,
                        linkAddressClickListener: (TypedRecord) -> Unit,
                        parentFragmentManager: FragmentManager): AddressBottomSheetHelper {
            return AddressBottomSheetHelper(AddressDataHelper.newInstance(),
                    AndroidResourceProvider(context.applicationContext),
                    createNewAddressClickListener,
                    linkAddressClickListener,
                    parentFragmentManager,
                    RecordTypeEnforcementHelper(RecordTemplateProcessor(),
                            EnforcementHelper.newInstance(context)))
        }
    }

    fun createAddressBottomSheet(addressFilter: (TypedRecord) -> Boolean): SimpleBottomSheetDialogFragment {
        // The item list is built once, here, so address changes made later only show up in a newly
        // created sheet.
        return SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.EXTENDED_LIST)
                .setTitle(getString(R.string.add_address))
                .addItems(buildAddressItems(addressFilter))
                .onNew { decorateClickListenerWithEnforcementCheck().invoke() }
                .setNewText(getString(R.string.new_address))
    }

    /**
     * Items keep the order of getAppAddresses, and records the filter rejects are dropped; if none
     * pass, the list is empty.
     */
    private fun buildAddressItems(addressFilter: (TypedRecord) -> Boolean): List<SimpleBottomSheetItem> {
        return addressDataHelper.getAppAddresses()
                .filter(addressFilter)
                .map { record ->
                    val recordTypeAddressDisplay = addressDataHelper.getRecordTypeAddressDisplay(record)
                    // Each item shows the display title and first street line, and its click
                    // closes over that record.
                    ExtendedBottomSheetItem(
                            recordTypeAddressDisplay.title,
                            recordTypeAddressDisplay.street1) { linkAddressClickListener(record) }
                }
    }

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    @SuppressLint("CheckResult")
    private fun decorateClickListenerWithEnforcementCheck(): () -> Unit {
        return {
            // The check runs on the io scheduler and its result is delivered on the main thread,
            // because handleIfAllowed may show a dialog through the fragment manager. An error is
            // consumed by the empty handler, so the tap then has no visible effect.
            Observable.fromCallable {
                recordTypeEnforcementHelper.isAddressRecordAllowed()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { handleIfAllowed(it) },
                            {}
                    )
        }
    }

    @VisibleForTesting
    fun handleIfAllowed(isAllowed: Boolean) {
        // Exactly one path runs per result: allowed starts creation, otherwise the dialog explains
        // that the record type is disabled.
        if (isAllowed) {
            createNewAddressClickListener()
        } else {
            RecordTypeEnforcementHelper.showEnforcementRecordTypeDisabledDialog(parentFragmentManager, resourceProvider)
        }
    }

}
