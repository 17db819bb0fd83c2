/*
 * Shows a date field that can't be typed into: tapping it, or focusing it in touch mode, opens a
 * MaterialDatePicker instead. setDataBinding stores a DataDateType and, once per instance, drops a
 * leading zero placeholder from its value list. The picker starts from the list's first value, or
 * today if there is none, and a confirmed pick writes the millis back to slot 0 and the formatted
 * text to the field. Blanking the text empties the list. setup needs the binding in place, because
 * the text watcher is attached only then.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment
import com.peldenia.android_apps.keeper.layout.TextInputEditTextDate
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeDateBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseFieldDateFieldType(context: Context): BaseFieldType<FieldTypeDateBinding>(context) {

    /**
     * Ensures the zero-date cleanup runs only on the first setDataBinding call with date data, so
     * later rebinds keep their values.
     */
    private val removeDateOfZeroHasBeenChecked = AtomicBoolean(false)
    private val checkCalendar: Calendar = Calendar.getInstance()
    private var currentDateString = ""

    /**
     * Sets up open edit and read only edit modes and sets up date field edit view.
     */
    @CallSuper
    protected open fun setup() {
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }
        binding?.also {
            setupDateFieldEditLayoutTextWatcher()
        }
    }

    /**
     * Prepares the data and layout view and sets binding variables
     * @param data field data
     */
    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataDateType) {
            binding?.apply {
                clearZeroDateIfNeeded(data)
                dateData = data
                // The keyboard is suppressed and long-press is consumed by returning true, so the
                // only way to enter a date is the click that opens the picker.
                dateFieldTypeField.showSoftInputOnFocus = false
                dateFieldTypeField.setOnLongClickListener { true }
                dateFieldTypeField.setOnClickListener { datePickerListener.onClick(it) }
            }
        }
    }

    /**
     * Opens the date picker when the date field gains focus in touch mode
     * @param v view, if null function does nothing
     * @param hasFocus true if view has input focus, false otherwise
     */
    @CallSuper
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        if (v == null) {
            return
        }
        binding?.apply {
            // Picker opens only when the field gains focus in touch mode, not when it loses focus
            // or gets focus from a keyboard.
            if (v == dateFieldTypeField && v.isInTouchMode && hasFocus) {
                datePickerListener.onClick(v)
            }
        }
    }

    private fun clearZeroDateIfNeeded(data: DataDateType) {
        if (removeDateOfZeroHasBeenChecked.compareAndSet(false, true)) {
            // For example, a value list of [0L] becomes empty, while [1700000000000L] is left
            // unchanged.
            if (data.value.isNotEmpty() && data.value.first() == ZERO_LONG) {
                data.value.removeAt(0)
            }
        }
    }

    /**
     * Data binding triggers and binds edit block
     * Hides the field outside edit mode when its date is zero
     * @param editMode true if the field should be in edit mode, false otherwise
     */
    @CallSuper
    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            dateData?.notifyChange()
            root.apply {
                // Edit mode always shows the field; otherwise it hides only when the first value
                // is 0L, so an empty list (firstOrNull null) still shows it.
                isVisible = editMode || dateData?.value?.firstOrNull() != ZERO_LONG
            }
        }
    }

    private fun setupDateFieldEditLayoutTextWatcher() {
        binding?.apply {
            dateFieldTypeField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Blank or effectively blank text empties the value list, so a cleared field
                    // stores no date rather than the old one.
                    if (s != null &&
                        (s.toString()
                            .isBlank() || TextInputEditTextDate.isEffectivelyBlank(s.toString()))
                    ) {
                        dateData?.value?.clear()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    private val datePickerListener = View.OnClickListener {
        binding?.apply {
            // Both a missing value and 0L fall back to today, e.g. an empty list gives 0L, which
            // is then swapped for todayInUtcMilliseconds().
            val dateToBeShown = (dateData?.value?.firstOrNull() ?: ZERO_LONG)
                .takeUnless { it == ZERO_LONG } ?: MaterialDatePicker.todayInUtcMilliseconds()
            checkCalendar.apply {
                timeInMillis = dateToBeShown
            }
            val datePicker =
                MaterialDatePicker.Builder.datePicker()
                    .setTitleText(dateFieldEditLayout.hint)
                    .setSelection(dateToBeShown)
                    .build()
            datePicker.addOnPositiveButtonClickListener(setDateFromPickerListener)
            // With no fragment manager found, the picker is built but never shown.
            getFragmentManager(context, this)?.let { fragmentManager ->
                datePicker.show(fragmentManager, TAG)
            }
        }
    }

    /**
     * Unwraps ContextThemeWrapper layers one at a time until a FragmentActivity is reached; any
     * other context falls back to the fragment hosting the root view, and findFragment throws if
     * the view has no fragment.
     */
    fun getFragmentManager(context: Context?, binding: FieldTypeDateBinding): FragmentManager? {
        return when (context) {
            is FragmentActivity -> context.supportFragmentManager
            is ContextThemeWrapper -> getFragmentManager(context.baseContext, binding)
            else -> binding.root.findFragment<Fragment>().activity?.supportFragmentManager
        }
    }

    private val setDateFromPickerListener =
        MaterialPickerOnPositiveButtonClickListener<Long> {
            binding?.apply {
                currentDateString = FieldDataConverter.dateTypeToString(it!!)
                dateFieldTypeField.setText(currentDateString)
                dateData?.value?.also { data ->
                    // The list may have been emptied when a zero date or blank text was cleared
                    if (data.isEmpty()) {
                        data.add(it)
                    } else {
                        data[0] = it
                    }
                }
                // Dropping focus lets a later tap gain focus again, which passes through
                // onFocusChange and reopens the picker.
                root.clearFocus()
            }
        }

    companion object {
        private const val ZERO_LONG = 0L
        private const val TAG = "DateFieldType"
    }
}
