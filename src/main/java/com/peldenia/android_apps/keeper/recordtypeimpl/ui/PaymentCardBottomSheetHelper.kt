/*
 * Builds a bottom sheet that lists existing payment card records to link, plus a "new" action
 * guarded by an enforcement check. createPaymentBottomSheet takes the payment records from
 * PaymentCardDataHelper and keeps those the caller's filter accepts. It turns each kept record
 * into an extended list item, and clicking the item passes that record to the link listener. The
 * new action runs the permission check on an IO thread. Back on the main thread, it then either
 * calls the create listener or shows the record-type-disabled dialog. newInstance wires in the
 * real dependencies from a Context.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentCardBottomSheetHelper(
    private val paymentCardDataHelper: PaymentCardDataHelper,
    private val resourceProvider: ResourceProvider,
    private val createNewPaymentCardClickListener: () -> Unit,
    private val linkPaymentCardClickListener: (TypedRecord) -> Unit,
    private val parentFragmentManager: FragmentManager,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
) {
    /**
     * Items are built eagerly when this is called, so records are read and filtered on the calling
     * thread, and the sheet shows the records as they are at that moment.
     */
    fun createPaymentBottomSheet(paymentCardFilter: (TypedRecord) -> Boolean): SimpleBottomSheetDialogFragment {
        return SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.EXTENDED_LIST)
            .setTitle(getString(R.string.add_payment_card))
            .addItems(buildPaymentItems(paymentCardFilter))
            .onNew { decorateClickListenerWithEnforcementCheck().invoke() }
            .setNewText(getString(R.string.new_payment_card))
    }

    private fun buildPaymentItems(paymentCardFilter: (TypedRecord) -> Boolean): List<SimpleBottomSheetDialogFragment.SimpleBottomSheetItem> {
        val paymentCardSecondaryItems = paymentCardDataHelper.getAllPaymentRecords()
        val paymentCardsFilteredItems = paymentCardSecondaryItems.filter { paymentCardFilter(it) }

        return paymentCardsFilteredItems.map { paymentCardItem ->
            val paymentCardDisplay =
                paymentCardDataHelper.getRecordTypePaymentCardDisplay(paymentCardItem)

            // Each item shows the card display's title and the short masked form of its number.
            SimpleBottomSheetDialogFragment.ExtendedBottomSheetItem(
                fieldTitle = paymentCardDisplay.title,
                field = paymentCardDisplay.shortMaskedCardNumber(),
            ) { linkPaymentCardClickListener(paymentCardItem) }
        }
    }

    private fun getString(resId: Int) = resourceProvider.getString(resId)

    /**
     * Each invocation of the returned lambda starts a new subscription whose Disposable is not
     * kept. The empty error handler means a failed check calls neither the create listener nor the
     * dialog.
     */
    private fun decorateClickListenerWithEnforcementCheck(): () -> Unit = {
        recordTypeEnforcementHelper
            .let { helper ->
                Observable
                    .fromCallable { helper.isPaymentCardRecordAllowed() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.subscribe(
                { handleIfAllowed(it) },
                { }
            )
    }

    /**
     * observeOn puts this on the main thread, so the listener and the dialog may touch the UI.
     */
    private fun handleIfAllowed(isAllowed: Boolean) =
        if (isAllowed) createNewPaymentCardClickListener()
        else RecordTypeEnforcementHelper.showEnforcementRecordTypeDisabledDialog(
            parentFragmentManager,
            resourceProvider
        )
    companion object {
        // The data and resource helpers get the application context, while EnforcementHelper gets
        // the context passed in.
        fun newInstance(
            context: Context,
            createNewPaymentCardClickListener: () -> Unit,
            linkPaymentCardClickListener: (TypedRecord) -> Unit,
            parentFragmentManager: FragmentManager
        ) = PaymentCardBottomSheetHelper(
            PaymentCardDataHelper.newInstance(context.applicationContext),
            AndroidResourceProvider(context.applicationContext),
            createNewPaymentCardClickListener,
            linkPaymentCardClickListener,
            parentFragmentManager,
            RecordTypeEnforcementHelper(
                RecordTemplateProcessor(),
                EnforcementHelper.newInstance(context)
            )
        )
    }
}
