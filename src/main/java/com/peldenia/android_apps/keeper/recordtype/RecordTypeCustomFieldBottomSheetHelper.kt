/*
 * Builds and shows a list-style bottom sheet of user custom field types, limited to the ids that
 * the caller's filter accepts. Each item gets a click listener. The payment card and address
 * reference fields open a second bottom sheet, where the user can create a new entry or link an
 * existing record. Any other field is added straight to the custom field adapter, using data from
 * the field utilities. All creation and linking goes back to the caller through the constructor's
 * callbacks.
 */
package com.peldenia.android_apps.keeper.recordtype

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.DisplayType
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeCustomFieldAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.AddressBottomSheetHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardBottomSheetHelper

/**
 * The two bottom-sheet filter parameters are factories, not predicates, so each click builds a
 * fresh predicate instead of reusing one captured at construction.
 */
class RecordTypeCustomFieldBottomSheetHelper(
    private val activity: FragmentActivity,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val customFieldAdapter: RecordTypeCustomFieldAdapter,
    private val createNewPaymentCard: () -> Unit,
    private val linkPaymentCardToRecord: (TypedRecord) -> Unit,
    private val createPaymentCardBottomSheetFilter: () -> ((TypedRecord) -> Boolean),
    private val createNewAddress: () -> Unit,
    private val linkAddressToRecord: (TypedRecord) -> Unit,
    private val createAddressBottomSheetFilter: () -> ((TypedRecord) -> Boolean),
    private val allowedFieldTypesFilter: (String) -> Boolean,
    private val parentFragmentManager: FragmentManager
) {

    /**
     * The item list is rebuilt on every call, so allowedFieldTypesFilter is re-evaluated each time
     * the sheet is shown.
     */
    fun displayCustomFieldBottomSheet() {
        SimpleBottomSheetDialogFragment()
            .setDisplayType(DisplayType.LIST)
            .setTitle(activity.getString(R.string.custom_field))
            .addItems(buildCustomFieldItems())
            .show(activity.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun buildCustomFieldItems(): List<SimpleBottomSheetItem> {
        // Items keep the enum's declaration order, and the filter sees only each field's id, so a
        // rejected id leaves no item at all.
        return RecordTypes.UserStandardCustomField.values()
            .filter { allowedFieldTypesFilter(it.id) }
            .map { userCustomField ->
                val onClickListener = createCustomFieldClickListener(userCustomField)
                SimpleBottomSheetItem(userCustomField.label, userCustomField.icon, onClickListener)
            }
    }

    private fun createCustomFieldClickListener(userCustomField: RecordTypes.UserStandardCustomField): View.OnClickListener {
        // Dispatch compares ids, so a field whose id equals PaymentRef's or AddressRef's opens a
        // linking sheet rather than being added directly.
        return when (userCustomField.id) {
            RecordTypes.UserStandardCustomField.PaymentRef.id -> createPaymentCardCustomFieldClickListener()
            RecordTypes.UserStandardCustomField.AddressRef.id -> createAddressCustomFieldClickListener()
            else -> View.OnClickListener {
                // Null is passed as the second argument, and both halves of the returned pair are
                // forwarded unchanged to the adapter.
                val fieldPair = recordTypeFieldUtils.getDataForUserCustomField(userCustomField, null)
                customFieldAdapter.addCustomField(userCustomField, fieldPair.first, fieldPair.second)
            }
        }
    }

    private fun createPaymentCardCustomFieldClickListener(): View.OnClickListener = View.OnClickListener {
        // The helper receives the application context, not the activity.
        val context = activity.applicationContext
        // The resulting sheet is shown on the activity's support fragment manager, while
        // parentFragmentManager is only handed to the helper.
        PaymentCardBottomSheetHelper.newInstance(
            context,
            { createNewPaymentCard() },
            { typedRecord: TypedRecord -> linkPaymentCardToRecord(typedRecord) },
            parentFragmentManager
        ).createPaymentBottomSheet(createPaymentCardBottomSheetFilter())
            .show(activity.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    /**
     * Same flow as the payment card listener, but with the address callbacks and address filter
     * factory.
     */
    private fun createAddressCustomFieldClickListener(): View.OnClickListener = View.OnClickListener {
        val context = activity.applicationContext
        AddressBottomSheetHelper.newInstance(
            context,
            { createNewAddress() },
            { typedRecord: TypedRecord -> linkAddressToRecord(typedRecord) },
            parentFragmentManager
        ).createAddressBottomSheet(createAddressBottomSheetFilter())
            .show(activity.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }
}
