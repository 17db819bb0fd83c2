/*
 * Shows one bank account entry, made of account type, other type, routing number and account
 * number, as an editable block and a read-only block. setDataBinding splits a DataMultiple into
 * the four DataStringType values held on the binding. Edit and read-only modes are swapped through
 * the toggle runnables, which call setEditMode and setReadOnly. The read-only routing and account
 * numbers are masked by TextMasker objects, which are rebuilt by a text watcher whenever those
 * fields change. The account type is picked from a bottom sheet, and that choice writes the value
 * back and shows or hides the other-type input.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeBankaccountBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

class BankAccountFieldType(context: Context) : BaseFieldType<FieldTypeBankaccountBinding>(context) {

    override fun baseLabelResId() = R.string.rt_label_bankAccount

    /**
     * Both maskers are lateinit and are first assigned in setup(), which runs from init, so they
     * must not be read before construction finishes.
     */
    private lateinit var readOnlyAccountNumberMasker: TextMasker
    private lateinit var readOnlyRoutingNumberMasker: TextMasker
    private var maskPasswordSettings: MaskPasswordSettingsLoader.MaskPasswordSettings = MaskPasswordSettingsLoader.MaskPasswordSettings(true, true)
    private val exceptionHandler = object : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler.Key

        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    /**
     * A new TextMasker replaces the old one on each call but keeps the old masked flag, so a value
     * the user has unmasked stays visible after its text changes. The first call has no masker to
     * copy from and starts masked. When binding is null, nothing is assigned.
     */
    private fun setupRoutingNumberMasker() {
        binding?.let { binding ->
            val masked = if (::readOnlyRoutingNumberMasker.isInitialized) readOnlyRoutingNumberMasker.masked else true
            readOnlyRoutingNumberMasker = TextMasker(
                binding.roRoutingNumber,
                binding.roRoutingNumberFieldVisibilityIcon,
                TextMasker.MaskingType.LAST_FOUR_VISIBLE
            ).apply {
                this.masked = masked
            }
        }
    }

    private fun setupAccountNumberMasker() {
        binding?.let { binding ->
            val masked = if (::readOnlyAccountNumberMasker.isInitialized) readOnlyAccountNumberMasker.masked else true
            readOnlyAccountNumberMasker = TextMasker(
                binding.roAccountNumber,
                binding.roAccountNumberFieldVisibilityIcon,
                TextMasker.MaskingType.LAST_FOUR_VISIBLE
            ).apply {
                this.masked = masked
            }
        }
    }

    // Rebuilds the masker whenever the read-only text changes, detaching itself meanwhile.
    private inner class RemaskerTextWatcher(
        val textField: TextInputEditText? = null,
        val setupMasker: () -> Unit
    ) : TextWatcher {
        /**
         * Holds the text passed to beforeTextChanged, so that afterTextChanged can skip edits that
         * leave the text unchanged.
         */
        var beforeText: CharSequence? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeText = s
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * The watcher detaches itself while the masker is rebuilt and then attaches again. Without
         * that, any text the new masker writes into the same field would call this watcher again
         * and recurse.
         */
        override fun afterTextChanged(s: Editable?) {
            if (beforeText != s?.toString() && binding != null) {
                textField?.removeTextChangedListener(this@RemaskerTextWatcher)
                setupMasker()
                textField?.addTextChangedListener(this@RemaskerTextWatcher)
            }
        }
    }

    /**
     * Order matters here: the binding is inflated first, then the toggle runnables are set, and
     * setup() runs last because it reads the binding.
     */
    init {
        // The binding must be set before setup(), which reads it through binding.
        binding = FieldTypeBankaccountBinding.inflate(LayoutInflater.from(context), this, true)
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        setup()
    }

    private fun setup() {
        binding?.let { binding ->
            editBlock = binding.bankAccountEditBlock
            readOnlyBlock = binding.roBankAccountBlock
            binding.roRoutingNumber.addTextChangedListener(
                RemaskerTextWatcher(
                    binding.roRoutingNumber,
                    { setupRoutingNumberMasker() }
                )
            )
            binding.roAccountNumber.addTextChangedListener(
                RemaskerTextWatcher(
                    binding.roAccountNumber,
                    { setupAccountNumberMasker() }
                )
            )
        }
        setupRoutingNumberMasker()
        setupAccountNumberMasker()

        readOnlyAccountNumberMasker.enabled = true
        readOnlyRoutingNumberMasker.enabled = true
    }

    /**
     * No privacy-screen fields are reported for this type, whatever the value of enable.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return emptySet()
    }

    override fun setVisible(visible: Boolean) {
        binding?.let { it.bankAccountFieldType.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * Read-only mode disables both number layouts and detaches the account-type chooser; leaving
     * read-only mode enables them and attaches it.
     */
    override fun setReadOnly(readOnly: Boolean) {
        binding?.let { binding ->
            binding.accountNumberLayout.isEnabled = !readOnly
            binding.routingNumberLayout.isEnabled = !readOnly

            initAccountType(!readOnly);
        }
    }

    /**
     * A null value returns at once without calling super. True first registers the routing and
     * account fields as required and then delegates; false only delegates.
     */
    override fun setRequired(required: Boolean?) {
        required?.let { requiredBoolean ->
            if (requiredBoolean) {
                binding?.let { binding ->
                    requiredFields.add(
                        RequiredFields(
                            binding.routingField,
                            binding.routingNumberLayout,
                            R.string.required
                        )
                    )
                    requiredFields.add(
                        RequiredFields(
                            binding.accountField,
                            binding.accountNumberLayout,
                            R.string.required
                        )
                    )
                }
            }
            super.setRequired(required)
        }
    }

    /**
     * Every bound value is refreshed first. The block stays visible in edit mode, and outside edit
     * mode only while the account type, account number or routing number has a value. For example,
     * if only otherTypeData has a value, the block is GONE in read-only mode.
     */
    override fun setEditMode(editMode: Boolean) {
        binding?.let { binding ->
            binding.accountTypeData?.notifyChange()
            binding.otherTypeData?.notifyChange()
            binding.accountData?.notifyChange()
            binding.routingData?.notifyChange()
            binding.root.visibility =
                if (editMode || binding.accountTypeData?.hasValue() == true || binding.accountData?.hasValue() == true || binding.routingData?.hasValue() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Each element is cast to DataStringType and routed by its type key; an element with an
     * unknown key is ignored. initAccountType(true) runs once per element inside the loop, which
     * reattaches the chooser listeners each time.
     */
    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataMultiple) {
            binding?.let { binding ->
                for (type in data.value) {
                    type as DataStringType
                    when (type.type) {
                        FieldTypes.Elements.AccountType.key -> {
                            binding.accountTypeData = type
                        }
                        FieldTypes.Elements.OtherType.key -> {
                            binding.otherTypeData = type
                        }
                        FieldTypes.Elements.AccountNumber.key -> {
                            binding.accountData = type
                        }
                        FieldTypes.Elements.RoutingNumber.key -> {
                            binding.routingData = type
                        }
                    }

                    initAccountType(true)
                }
            }
        }
    }

    /**
     * The delete views are assigned before the base implementation runs, so they are already in
     * place when it is called.
     */
    override fun setupEditListeners(
        position: Int,
        listener: FieldMultipleInterface
    ) {
        binding?.let { binding ->
            fieldDeleteBlock = binding.deleteBlock
            fieldDelete = binding.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    /**
     * Only the read-only views can be copied. Without a binding the set is empty.
     */
    override fun getCopyableFields(): Set<Copyable> {
        val binding = binding ?: return emptySet()
        return setOf(
            CopyableEditText(binding.roAccountType),
            CopyableEditText(binding.roRoutingNumber),
            CopyableEditText(binding.roAccountNumber)
        )
    }

    /**
     * The editable routing and account inputs are returned. Without a binding the set is empty.
     */
    override fun getInteractionFields(): Set<EditText> {
        val binding = binding ?: return emptySet()
        return setOf(binding.routingField, binding.accountField)
    }

    /**
     * Enabling attaches a fresh chooser listener to both the dropdown and its end icon. Disabling
     * clears only the dropdown's listener; the end icon keeps whatever listener was set before.
     */
    private fun initAccountType(enable: Boolean) {
        binding?.let { binding ->
            if (enable) {
                binding.chooseAccountDropDown.setOnClickListener(setupChooseAccountBottomSheet(binding))
                binding.chooseAccountDropDownLayout.setEndIconOnClickListener(
                    setupChooseAccountBottomSheet(
                        binding
                    )
                )
            } else {
                binding.chooseAccountDropDown.setOnClickListener(null)
            }
        }
    }

    /**
     * The items are rebuilt on every click. The preselected item is the one whose localized title
     * equals the first entry of the account type value. If no title matches, indexOfFirst gives
     * -1, getOrNull gives null, and nothing is preselected. get(0) requires that list to have at
     * least one element.
     */
    private fun setupChooseAccountBottomSheet(binding: FieldTypeBankaccountBinding): OnClickListener {
        return OnClickListener { v ->
            val chooseAccountItems = buildChooseAccountItems(binding)
            val currentAccount = binding.accountTypeData?.value?.get(0)
            val selectedItemIndex = chooseAccountItems.indexOfFirst {
                context.getString(it.titleRes) == currentAccount
            }

            // The sheet is shown only when a FragmentManager can be found from the view's context;
            // otherwise the click does nothing visible.
            SimpleBottomSheetDialogFragment().setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST).setTitle(context.getString(
                R.string.account_type))
                .addItems(chooseAccountItems)
                .selectedItem(chooseAccountItems.getOrNull(selectedItemIndex))
                .also { fragment ->
                    getFragmentManager(context)
                        ?.let { fragment.show(it, SimpleBottomSheetDialogFragment.TAG) }
                }
        }
    }

    /**
     * The checking and savings items store their localized title, clear the other-type value and
     * hide its input. The other item stores its title and shows the other-type input, but leaves
     * any earlier other-type text in place.
     */
    private fun buildChooseAccountItems(binding: FieldTypeBankaccountBinding): MutableList<SimpleBottomSheetItem> {
        val chooseAccountItems = mutableListOf<SimpleBottomSheetItem>()
        chooseAccountItems.add(SimpleBottomSheetItem(
            titleRes = R.string.bank_checking,
            {
                binding.accountTypeData?.value?.let { it[0] = context.getString(R.string.bank_checking) }
                binding.otherTypeData?.value?.let { it[0] = "" }
                binding.otherTypeData?.notifyChange()
                binding.accountTypeData?.notifyChange()
                binding.otherTypeLayout.visibility = View.GONE
            }))
        chooseAccountItems.add(SimpleBottomSheetItem(
            titleRes = R.string.bank_savings,
            {
                binding.accountTypeData?.value?.let { it[0] = context.getString(R.string.bank_savings) }
                binding.otherTypeData?.value?.let { it[0] = "" }
                binding.otherTypeData?.notifyChange()
                binding.accountTypeData?.notifyChange()
                binding.otherTypeLayout.visibility = View.GONE
            }))
        chooseAccountItems.add(SimpleBottomSheetItem(
            titleRes = R.string.website_other,
            {
                binding.accountTypeData?.value?.let { it[0] = context.getString(R.string.website_other) }
                binding.accountTypeData?.notifyChange()
                binding.otherTypeLayout.visibility = View.VISIBLE
            }))
        return chooseAccountItems
    }

    /**
     * ContextThemeWrapper layers are unwrapped recursively through baseContext until an
     * AppCompatActivity is reached. Any other kind of context, or null, yields null.
     */
    fun getFragmentManager(context: Context?): FragmentManager? {
        return when (context) {
            is AppCompatActivity -> (context as AppCompatActivity).supportFragmentManager
            is ContextThemeWrapper -> getFragmentManager(context.baseContext)
            else -> null
        }
    }

    private fun launchOnMain(
        taskInMain: suspend CoroutineScope.() -> Unit
    ) {
        // The task is passed to ViewCoroutineHelper together with the root view, which is null
        // when there is no binding, and the exception handler declared above.
        ViewCoroutineHelper(binding?.root, exceptionHandler)
            .launchOnAttach { taskInMain() }
    }
}
