/*
 * Binds one editable phone row made of a type menu, a country dial-code menu and a number field,
 * each reporting changes to the adapter's Listener together with the row's adapterPosition.
 * Listeners are attached once per holder, and bindTo later fills the views from a PhoneEditRow.
 * Number edits are reduced to digits, and when the text starts with "+", the digits of the dial
 * code last chosen in this holder's menu are removed first. If the row's country code can't be
 * selected, the menu falls back to the device default country.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.RowPersonalInfoEditPhoneBinding
import com.peldenia.android_apps.keeper.utils.StringUtil

internal class PhoneEditViewHolder(
    private val binding: RowPersonalInfoEditPhoneBinding,
    private val listener: PhoneEditRecyclerAdapter.Listener
) : RecyclerView.ViewHolder(binding.root) {

    /** The code last selected in this row's menu; only its digits are stripped from the number. */
    private var selectedCountryDialCode: CountryDialCode? = null

    /**
     * Views are wired only once here, so handlers read adapterPosition when an event fires to find
     * the row this holder currently shows.
     */
    init {
        val context = binding.root.context
        initPhoneType(context)
        initCountryCode(context)
        initPhoneNumber()
    }

    private fun initPhoneType(context: Context) {
        val phoneTypes = listOf(
            context.getString(R.string.android_phonetype_home),
            context.getString(R.string.android_phonetype_mobile),
            context.getString(R.string.android_phonetype_work)
        )
        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_dropdown_item_1line,
            phoneTypes
        )

        binding.phoneTypeMenu.apply {
            setAdapter(adapter)
            setFilterResults(false)

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val value = s?.toString() ?: ""
                    // Every text change is reported, including text set by bindTo; a null Editable
                    // is sent as an empty string.
                    listener.onPhoneTypeChanged(value, adapterPosition)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

    }

    private fun initCountryCode(context: Context) {
        val spinnerAdapter = ArrayAdapter<CharSequence>(context, R.layout.spinner_country_codes, android.R.id.text1)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        binding.phoneCountryCodeMenu.apply {
            setCountryDialCodesSpinnerAdapter(spinnerAdapter)
            // The chosen code is stored before the listener is notified, so later number edits
            // strip this code.
            setSelectionListener { dialCode: CountryDialCode ->
                selectedCountryDialCode = dialCode
                // The listener receives the code without its plus sign, e.g. "+44" becomes "44".
                val countryCode = dialCode.dialCode().replace("+", "")
                listener.onPhoneCountryCodeChanged(countryCode, adapterPosition)
            }
        }
    }

    private fun initPhoneNumber() {
        binding.phoneNumber.apply {
            // The cap counts every character in the field, including separators the formatting
            // watcher inserts, not only digits.
            filters = arrayOf(InputFilter.LengthFilter(PHONE_LENGTH))
            // Separators this watcher inserts never reach the listener, because phoneNumberChanged
            // keeps only digits.
            addTextChangedListener(PhoneNumberFormattingTextWatcher())
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val phoneNumber = s?.toString() ?: ""
                    phoneNumberChanged(phoneNumber)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Called when the phone number text changes. Keeps only the digits, removes
     * a leading country dial code if the text starts with "+", and passes the result to the listener.
     * @param phoneNumber the text out of the phone number edit text.
     */
    private fun phoneNumberChanged(phoneNumber: String) {
        val digitsOnly = StringUtil.onlyDigits(phoneNumber)
        // Holds at most one code and stays empty until the menu's selection listener has run, in
        // which case nothing is stripped.
        val possibleCountryDialCodes = setOfNotNull(selectedCountryDialCode)
        // Leading whitespace is ignored: "+1 415 555 0100" with "+1" selected loses the 1, while
        // "1 415 555 0100" is sent whole.
        val withoutCountryDialCodes = if (phoneNumber.trimStart().startsWith("+")) {
            removeCountryDialCodes(digitsOnly, possibleCountryDialCodes)
        } else {
            digitsOnly
        }

        listener.onPhoneNumberChanged(withoutCountryDialCodes, adapterPosition)
    }

    private fun removeCountryDialCodes(phone: String, possibleCountryDialCodes: Set<CountryDialCode>): String {
        // Blank input is returned unchanged.
        if (phone.isBlank()) {
            return phone
        }
        // The first code in the set's iteration order that prefixes the number wins. For example,
        // "14155550100" with "+1" selected becomes "4155550100". Any number that starts with
        // the selected code loses those digits.
        for (dialCode in possibleCountryDialCodes) {
            val codeDigits = StringUtil.onlyDigits(dialCode.dialCode())
            if (phone.startsWith(codeDigits)) {
                // codeDigits contains only digits, so as a regex it matches literally, and since
                // the number starts with it, the first match is the prefix.
                val trimmedPhone = phone.replaceFirst(codeDigits.toRegex(), "")
                return trimmedPhone
            }
        }

        return phone
    }

    fun bindTo(phoneEditRow: PhoneEditRow) {
        // Setting text fires the watchers above, so binding reports the row's own values back to
        // the listener at this position.
        binding.phoneNumber.setText(phoneEditRow.phone)
        binding.phoneTypeMenu.setText(phoneEditRow.type)
        // The handler is replaced on each bind so delete passes the row object bound now.
        binding.deletePhone.setOnClickListener { listener.onPhoneDeleteClicked(phoneEditRow) }

        val countryCodeSelected = binding.phoneCountryCodeMenu.selectDialCode(phoneEditRow.countryCode)
        if (!countryCodeSelected) {
            // if the selected country isn't found just set it to device default country
            binding.phoneCountryCodeMenu.selectDeviceDefaultCountryCode()
        }
    }

    fun focusPhoneField() {
        binding.phoneNumber.requestFocus()
    }

    companion object {
        /**
         * Maximum characters in the number field, counted on the formatted text rather than on
         * digits alone.
         */
        private const val PHONE_LENGTH = 15
    }
}
