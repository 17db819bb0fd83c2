/*
 * Shows a single-field text input dialog whose title, hint, button labels and optional length
 * limit travel in the fragment arguments. newInstance fills those arguments, and onCreateView
 * inflates the view binding, applies the text, wires the listeners and then the length filter. The
 * positive button passes the typed text to the listener and closes the dialog, and it is enabled
 * only while the input holds non-blank text. The dialog also closes whenever the fragment pauses.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.DialogFragment

import com.peldenia.android_apps.keeper.dialogs.databinding.DialogInputBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class InputDialogFragment : DialogFragment() {

    private var _binding: DialogInputBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * This is a plain field that is not kept in the arguments, so a fragment recreated by the
     * system starts with a null listener, and a positive click then only dismisses.
     */
    var listener: Listener? = null

    interface Listener {
        fun onInputCompleted(input: String)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String,
            inputLabel: String,
            positiveText: String,
            negativeText: String,
            maxInputLength: Int? = null
        ): InputDialogFragment {
            val frag = InputDialogFragment()
            val args = Bundle()
            args.putString(TITLE_TEXT, title)
            args.putString(HINT_LABEL_TEXT, inputLabel)
            args.putString(POSITIVE_TEXT, positiveText)
            args.putString(NEGATIVE_TEXT, negativeText)
            // The limit is written only when given, so setMaxInputLength can use containsKey to
            // tell "no limit" apart from a stored value.
            maxInputLength?.let {
                args.putInt(MAX_INPUT_LENGTH_KEY, it)
            }
            frag.arguments = args
            return frag
        }

        private const val TITLE_TEXT = "title_text"
        private const val HINT_LABEL_TEXT = "hint_label_text"
        private const val POSITIVE_TEXT = "positive_text"
        private const val NEGATIVE_TEXT = "negative_text"
        private const val MAX_INPUT_LENGTH_KEY = "max_input_length_key"
        @JvmField
        val TAG: String = InputDialogFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_Keeper_M3_MaterialAlertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside does not close the dialog, so it closes only through the buttons, a
        // pause or other cancel paths.
        dialog.setCanceledOnTouchOutside(false)
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    /**
     * Any pause, such as the app moving to the background, closes the dialog without calling the
     * listener, so typed input is lost.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before the three setup calls, because each one reads it.
        _binding = DialogInputBinding.inflate(inflater, container, false)
        initText()
        initListeners()
        setMaxInputLength()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initText() {
        // Without arguments, the layout's own texts stay in place.
        val arguments = this.arguments ?: return
        val title = arguments.getString(TITLE_TEXT)
        val hint = arguments.getString(HINT_LABEL_TEXT)
        val positive = arguments.getString(POSITIVE_TEXT)
        val negative = arguments.getString(NEGATIVE_TEXT)

        binding.title.text = title
        binding.positive.text = positive
        binding.negative.text = negative
        binding.inputLayout.hint = hint

        // A null, empty or whitespace-only title, such as "  ", hides the title view instead of
        // leaving an empty gap.
        binding.title.visibility = if (title.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun initListeners() {
        binding.positive.setOnClickListener {
            // The text is passed as typed, so surrounding spaces are kept.
            listener?.onInputCompleted(binding.input.text.toString())
            dismiss()
        }
        binding.negative.setOnClickListener {
            dismiss()
        }
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This runs only after an edit, so the button's state before the first keystroke
                // comes from the layout; "  " disables the button and " a" enables it.
                binding.positive.isEnabled = s?.toString()?.isNotBlank() ?: false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val imManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.input.setOnFocusChangeListener { focusedView, hasFocus ->
            if (hasFocus) {
                // The keyboard is forced up each time the field gains focus.
                imManager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    private fun setMaxInputLength() {
        val arguments = this.arguments ?: return
        if (arguments.containsKey(MAX_INPUT_LENGTH_KEY)) {
            val maxLength: Int = arguments.getInt(MAX_INPUT_LENGTH_KEY, 0)
            // Zero or negative values leave the input unlimited; with 20, the filter refuses
            // characters past the twentieth.
            if (maxLength > 0) {
                val filterArray = arrayOfNulls<InputFilter>(1)
                filterArray[0] = InputFilter.LengthFilter(maxLength)
                // Assigning the array replaces any filters the field already had.
                binding.input.filters = filterArray
            }
        }
    }
}
