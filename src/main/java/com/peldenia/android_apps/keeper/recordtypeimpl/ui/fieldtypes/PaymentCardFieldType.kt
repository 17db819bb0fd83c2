/*
 * Drives a payment card field with an edit block and a read-only block, each holding a card
 * number, expiry date and CVV. Construction inflates the binding, builds the number and CVV
 * maskers, then loads mask-password settings off the main thread once the view is attached.
 * Because the maskers are built first, the settings load can configure them. setDataBinding routes
 * each element of a DataMultiple into cardData, dateData or cvvData, and setEditMode later reads
 * those to choose visibility. Card scanning is matched back to this view through a random UUID
 * tag.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.DEFAULT
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.DEFAULT_NUMERIC
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.PAYMENT_CARD_NUMBER
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader.MaskPasswordSettings
import com.peldenia.android_apps.keeper.layout.DateTextWatcher
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePaymentcardBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PaymentCardFieldType(context: Context) : BaseFieldType<FieldTypePaymentcardBinding>(context) {

    /**
     * The handler is passed to ViewCoroutineHelper and its body is empty, so exceptions it
     * receives are dropped. If the settings load throws, maskPasswordSettings keeps its previous
     * value.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    /**
     * These are lateinit and are assigned by setupMaskers during init, so they exist before
     * loadMaskPasswordSettings or anything else reads them.
     */
    private lateinit var readOnlyCardNumberMasker: TextMasker
    private lateinit var editCardNumberMasker: TextMasker
    private lateinit var readOnlyCvvMasker: TextMasker
    /**
     * Both flags start true, so masking stays on until the stored settings arrive.
     */
    private var maskPasswordSettings = MaskPasswordSettings(true, true)

    /**
     * This is set from outside. If it is never set, scanPaymentCardClicked returns without doing
     * anything.
     */
    lateinit var scanPaymentCardClickInteractor: ScanPaymentCardClickInteractor

    init {
        binding = FieldTypePaymentcardBinding.inflate(LayoutInflater.from(context), this, true)
        // This random tag is sent with each scan request, and processScanPaymentCardResult
        // compares it to drop results meant for other field views.
        tag = UUID.randomUUID().toString()
        // setReadOnly only toggles cardField.isEnabled, so these runnables pair that change with
        // setEditMode.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }

        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        // This runs after binding is assigned, because setup reads binding through a safe call and
        // would do nothing if binding were null.
        setup()
    }

    private fun setup() {
        binding?.run {
            editBlock = paymentCardEditBlock
            readOnlyBlock = roPaymentCardBlock
            expFieldTypeField.addTextChangedListener(DateTextWatcher())
            setupMaskers()
            // This is queued until the root view attaches. By then setupMaskers has already run,
            // so the lateinit maskers can be written.
            launchOnMain { loadMaskPasswordSettings() }
        }
    }

    private suspend fun loadMaskPasswordSettings() {
        maskPasswordSettings = withContext(Dispatchers.IO) {
            MaskPasswordSettingsLoader(context).loadPasswordMaskedSettingSync()
        }

        // If the local setting is false and the enterprise setting is true, masking is on and
        // showOnFocus is false, so focusing the edit field does not reveal the number. If the
        // local setting is true and the enterprise setting is false, masking is on and showOnFocus
        // is true.
        val shouldMask = maskPasswordSettings.maskPasswordsLocalSetting || maskPasswordSettings.maskPasswordsEnterpriseSetting

        editCardNumberMasker.enabled = shouldMask
        editCardNumberMasker.showOnFocus = !maskPasswordSettings.maskPasswordsEnterpriseSetting

        readOnlyCardNumberMasker.enabled = shouldMask
        readOnlyCvvMasker.enabled = shouldMask
    }

    private fun setupMaskers() {
        binding?.run {
            // Keep the current masked state when the maskers already exist
            val isMasked = if (::editCardNumberMasker.isInitialized && ::readOnlyCardNumberMasker.isInitialized && ::readOnlyCvvMasker.isInitialized) {
                editCardNumberMasker.masked
            } else {
                true
            }

            // The three maskers use different masking types. The edit CVV field has no masker of
            // its own.
            editCardNumberMasker = TextMasker(cardField, cardFieldVisibilityIcon, DEFAULT_NUMERIC).apply {
                masked = isMasked
            }

            readOnlyCardNumberMasker = TextMasker(roCardField, roCardFieldVisibilityIcon, PAYMENT_CARD_NUMBER).apply {
                masked = isMasked
            }

            readOnlyCvvMasker = TextMasker(roCvvFieldTypeField, roCvvFieldVisibilityIcon, DEFAULT).apply {
                masked = isMasked
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.paymentCardFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only the edit card number is enabled or disabled. The expiry and CVV edit fields are not
     * changed here.
     */
    override fun setReadOnly(readOnly: Boolean) {
        binding?.cardField?.isEnabled = !readOnly
    }

    /**
     * A null value does nothing, not even the base call. True registers the three edit fields with
     * their layouts before calling super, and false calls super alone.
     */
    override fun setRequired(required: Boolean?) {
        required?.let {
            if (it) {
                binding?.run {
                    requiredFields.apply {
                        add(RequiredFields(cardField, cardFieldEditLayout, R.string.required))
                        add(RequiredFields(cvvFieldTypeField, cvvFieldEditLayout, R.string.required))
                        add(RequiredFields(expFieldTypeField, expFieldEditLayout, R.string.required))
                    }
                }
            }
            super.setRequired(it)
        }
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.run {

            // The delete icon shows only for custom fields that are in edit mode.
            updateDeleteIconVisibility(editMode && isCustomField)

            cardData?.notifyChange()
            dateData?.notifyChange()
            cvvData?.notifyChange()

            // Custom fields skip the read-only number sync and the visibility rule below.
            if (isCustomField) return@run
            val cardNumber = cardData?.value
            val expDate = dateData?.value
            val cvv = cvvData?.value

            setReadOnlyCardNumber(cardData)

            // When not in edit mode, the field is hidden only if all three values are null, empty
            // or blank in their first element. For example, a blank card number and blank CVV with
            // expiry ["12/27"] still stay visible.
            root.visibility =
                    if (editMode || (!isNullOrBlank(cardNumber) || !isNullOrBlank(expDate) || !isNullOrBlank(cvv))) View.VISIBLE
                    else View.GONE
        }
    }

    private fun FieldTypePaymentcardBinding.setReadOnlyCardNumber(dataStringType: DataStringType?) {
        // Only the first string is used, and null or empty lists leave the view as it is. The
        // check ignores whitespace in the displayed text, so text that differs from the value only
        // by spacing is not set again.
        dataStringType?.value?.takeIf { it.isNotEmpty() }?.firstOrNull()?.let {
            if (it != roCardField.editableText.toString().withoutWhitespace()) {
                roCardField.setText(it)
            }
        }
    }

    private fun String.withoutWhitespace(): String = filter { !it.isWhitespace() }

    /**
     * Only the first element is checked, so ["", "x"] counts as blank.
     */
    private fun isNullOrBlank(list: List<String>?) = list.isNullOrEmpty() || list.first().isBlank()

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataMultiple) {
            binding?.run {
                // Every element is cast to DataStringType. Elements whose type matches none of the
                // three keys are ignored.
                data.value.forEach {
                    val type = (it as DataStringType).type
                    when (type) {
                        FieldTypes.Elements.CardNumber.key -> {
                            cardData = it
                            setReadOnlyCardNumber(it)
                        }
                        FieldTypes.Elements.CardExpirationDate.key -> dateData = it
                        FieldTypes.Elements.CardSecurityCode.key -> cvvData = it
                    }
                }

                // The listener is set again on every bind, which replaces the previous one.
                cardFieldScanPaymentCardIcon.setOnClickListener { scanPaymentCardClicked() }
            }
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.run {
            // The delete views are assigned before the base call.
            fieldDeleteBlock = deleteBlock
            fieldDelete = fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    /**
     * Copying reads from the read-only views, while the next method exposes the edit views for
     * interaction.
     */
    override fun getCopyableFields(): Set<Copyable> = binding?.let {
        setOf(
                CopyableEditText(it.roCardField),
                CopyableEditText(it.roExpFieldTypeField),
                CopyableEditText(it.roCvvFieldTypeField)
        )
    } ?: emptySet()

    override fun getInteractionFields(): Set<EditText> = binding?.let { setOf(it.cardField, it.expFieldTypeField, it.cvvFieldTypeField) }
            ?: emptySet()

    private fun scanPaymentCardClicked() {
        if (!::scanPaymentCardClickInteractor.isInitialized) {
            return
        }

        binding?.root?.run {
            // The tag and a reference to processScanPaymentCardResult go to the interactor, which
            // later reports a successful scan through that callback.
            scanPaymentCardClickInteractor.scanPaymentCardClicked(this@PaymentCardFieldType.tag as String, this@PaymentCardFieldType::processScanPaymentCardResult)
        }
    }

    internal fun processScanPaymentCardResult(tag: String?, successResult: ScanPaymentCardResult.Success) {
        binding?.run {
            // Results whose tag doesn't match this view's tag are ignored.
            if (tag != this@PaymentCardFieldType.tag) return@run

            // The scanned number is written to the edit field as it is. The read-only view changes
            // only through setDataBinding or setEditMode.
            cardField.setText(successResult.paymentCardDetails.number)

            // A single-digit month is zero-padded, so 3 becomes "03" while 12 stays "12".
            var month = successResult.paymentCardDetails.expirationMonth.toString()
            if (month.length == 1) {
                month = "0$month"
            }

            // A four-digit year keeps its last two digits, so 2027 becomes "27". Years of any
            // other length are used as they are, so month 3 and year 2027 give "03/27".
            var year = successResult.paymentCardDetails.expirationYear.toString()
            if (year.length == 4) {
                year = year.substring(2, 4)
            }

            expFieldTypeField.setText("$month/$year")
        }
    }

    private fun updateDeleteIconVisibility(visible: Boolean) {
        binding?.run {
            fieldFieldDelete.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        // A new helper is created per launch, around the current root view and the exception
        // handler above.
        ViewCoroutineHelper(binding?.root, exceptionHandler).launchOnAttach { block() }
    }

    companion object {
        private const val TAG = "PasswordFieldType"
    }
}
