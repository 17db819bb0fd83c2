/*
 * Shows one payment card field of a typed record, with an edit block and a read-only block whose
 * card number, CVV and PIN go through TextMaskers. Construction inflates the binding, sets the
 * mode toggles and builds the maskers, then launches a coroutine that loads the mask-password
 * settings on the IO dispatcher and enables masking if either setting asks for it. A
 * PaymentCardDataHelper must be supplied before fillPaymentItem, which stores the record and
 * pushes the helper's display data into the binding.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.view.LayoutInflater

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePaymentItemBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddPaymentItem(context: Context) :
    BaseFieldType<RecordtypePaymentItemBinding>(context) {

    companion object {
        private const val TAG = "AddPaymentItem"
    }

    // Swallows coroutine failures so they do not crash the view
    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        // The empty body drops every failure, so a failed settings load leaves the maskers'
        // enabled state as it was and nothing is reported.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    private var typedRecord : TypedRecord? = null

    private lateinit var paymentCardDataHelper: PaymentCardDataHelper

    private lateinit var readOnlyCardNumberMasker: TextMasker

    private lateinit var readOnlyCvvMasker: TextMasker

    private lateinit var readOnlyPinMasker: TextMasker

    /**
     * Only loadMaskPasswordSettings replaces this value; the default is never applied to the
     * maskers itself.
     */
    private var maskPasswordSettings: MaskPasswordSettingsLoader.MaskPasswordSettings =
        MaskPasswordSettingsLoader.MaskPasswordSettings(true, true)

    init {
        binding = RecordtypePaymentItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Each toggle sets the edit and read-only flags to opposite values, so switching mode
        // always flips both together.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }
        // Runs after binding is assigned, because setupMaskers and the block assignments both read
        // binding and do nothing while it is null.
        setup()
    }

    private fun setup() {
        setupMaskers()
        binding?.also {
            editBlock = it.paymentCardEditBlock
            readOnlyBlock = it.paymentCardReadOnlyBlock
            // The launched block writes to all three maskers, so setupMaskers must run before this
            // launch, as it does above.
            launchOnMain { loadMaskPasswordSettings() }
        }
    }

    private suspend fun loadMaskPasswordSettings() {
        maskPasswordSettings = ioContext {
            MaskPasswordSettingsLoader(context).loadPasswordMaskedSettingSync()
        }
        // Masking is on if either flag is true; local false with enterprise true gives true, and
        // only both false turns it off.
        val shouldMaskFields = maskPasswordSettings.maskPasswordsLocalSetting
                || maskPasswordSettings.maskPasswordsEnterpriseSetting
        readOnlyCardNumberMasker.enabled = shouldMaskFields
        readOnlyCvvMasker.enabled = shouldMaskFields
        readOnlyPinMasker.enabled = shouldMaskFields
    }

    /**
     * The three maskers are assigned together in setupMaskers, but each is checked, so a
     * half-built set counts as not initialized.
     */
    private fun maskersInitialized() = ::readOnlyCardNumberMasker.isInitialized
            && ::readOnlyCvvMasker.isInitialized
            && ::readOnlyPinMasker.isInitialized

    private fun setupMaskers() {
        binding?.also {
            // Keep the current masked state when the maskers are recreated
            val isMasked = if(maskersInitialized()) { readOnlyCardNumberMasker.masked } else { true }
            // The state carried over comes from the card number masker alone and is applied to all
            // three; only the card number uses the payment card masking type.
            readOnlyCardNumberMasker = TextMasker(it.roCardField, it.roCardFieldVisibilityIcon, TextMasker.MaskingType.PAYMENT_CARD_NUMBER)
            readOnlyCardNumberMasker.masked = isMasked
            readOnlyCvvMasker = TextMasker(it.roCvvFieldTypeField, it.roCvvFieldVisibilityIcon, TextMasker.MaskingType.DEFAULT)
            readOnlyCvvMasker.masked = isMasked
            readOnlyPinMasker = TextMasker(it.roPinField, it.roPinFieldVisibilityIcon, TextMasker.MaskingType.DEFAULT)
            readOnlyPinMasker.masked = isMasked
        }
    }

    fun fillPaymentItem(typedRecord: TypedRecord) {
        this.typedRecord = typedRecord
        // Retries setup when the binding was missing at construction; a successful retry also
        // launches another settings load.
        if (!maskersInitialized()) { setup() }
        displayPaymentCardInfo(typedRecord)
    }

    /**
     * With no binding the field offers nothing to copy.
     */
    override fun getCopyableFields(): Set<Copyable> {
        binding?.also {
            return setOf(
                CopyableEditText(it.roCardField),
                CopyableEditText(it.roExpFieldTypeField),
                CopyableEditText(it.roCvvFieldTypeField),
                CopyableEditText(it.roNameOnCardField),
                CopyableEditText(it.roPinField)
            )
        }
        return emptySet()
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.also {
            // The non-custom delete handler reads multipleListener at click time, not the listener
            // argument passed here.
            if (isCustomField) {
                fieldDeleteBlock = it.deleteBlock
                fieldDelete = it.fieldFieldDelete
            } else {
                it.fieldFieldDelete.setOnClickListener {
                    multipleListener.onItemDelete(position)
                }
            }
        }
        super.setupEditListeners(position, listener)
    }

    fun setPaymentCardDataHelper(paymentCardDataHelper: PaymentCardDataHelper){
        this.paymentCardDataHelper = paymentCardDataHelper
    }

    private fun displayPaymentCardInfo(typedRecord: TypedRecord) {
        binding?.also {
            // paymentCardDataHelper is lateinit, so reaching this before setPaymentCardDataHelper
            // throws UninitializedPropertyAccessException.
            val data = paymentCardDataHelper.getRecordTypePaymentCardDisplay(typedRecord)
            it.setPinData(data.pin)
            it.setCardholderNameData(data.cardholderName)
            // The edit block only gets the short masked number, while the full number goes to the
            // read-only field behind its masker.
            it.setCardNumberForEdit(data.shortMaskedCardNumber())
            it.setCardTitle(data.title)
            it.setCardNumberData(data.cardNumber)
            it.setDateData(data.expiration)
            it.setCvvData(data.cardSecurityCode)
        }
    }

    /**
     * Builds a fresh ViewCoroutineHelper on each call with the current root, which is null when
     * there is no binding, and the silent exception handler.
     */
    private fun launchOnMain(
        block: suspend CoroutineScope.() -> Unit
    ) = ViewCoroutineHelper(binding?.root, exceptionHandler).launchOnAttach { block() }

    /**
     * Runs the block on Dispatchers.IO and hands its result back to the calling coroutine, so the
     * masker updates that follow run in the caller's context.
     */
    private suspend fun <T> ioContext(
        block: suspend CoroutineScope.() -> T
    ) = withContext(Dispatchers.IO, block)

}
