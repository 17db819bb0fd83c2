/*
 * Shows a modal dialog with a title, one text field and two buttons, whose texts come from the
 * arguments newInstance stores. onCreate sets the style, onCreateDialog blocks outside-touch
 * cancelling, onCreateView binds the views and then fills the texts and wires the listeners, and
 * onViewCreated asks for the keyboard. The positive button hands the typed text to the Listener
 * set through setInputListener and closes the dialog, while the negative button only closes it.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class InputDialogFragment : DialogFragment() {

    interface Listener {
        fun onInputCompleted(input: String)
    }

    companion object {
        @JvmField
        val TAG: String = InputDialogFragment::class.java.simpleName

        private const val TITLE_TEXT = "title_text"
        private const val HINT_LABEL_TEXT = "hint_label_text"
        private const val POSITIVE_TEXT = "positive_text"
        private const val NEGATIVE_TEXT = "negative_text"

        /**
         * @param title [Required] Dialog title.
         * @param inputLabel [Required] Label of the input field.
         * @param positiveText [Required] Text to display on the positive button.
         * @param negativeText [Required] Text to display on the negative button.
         *
         * @return Instance of [InputDialogFragment].
         */
        @JvmStatic
        fun newInstance(
            title: String,
            inputLabel: String,
            positiveText: String,
            negativeText: String
        ): InputDialogFragment {
            // Texts go into the arguments Bundle, so they are read back in initText rather than
            // held in fields.
            val dialog = InputDialogFragment()
            val args = Bundle()
            args.putString(TITLE_TEXT, title)
            args.putString(HINT_LABEL_TEXT, inputLabel)
            args.putString(POSITIVE_TEXT, positiveText)
            args.putString(NEGATIVE_TEXT, negativeText)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Bound in onCreateView; any use before that throws.
     */
    private lateinit var title: TextView
    private lateinit var input: TextInputEditText
    private lateinit var inputLayout: TextInputLayout
    private lateinit var positive: Button
    private lateinit var negative: Button
    /**
     * Optional, and not stored in the arguments; with no listener the positive button just closes
     * the dialog.
     */
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.KeeperAlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_input, container, false)
        title = view.findViewById(R.id.title)
        input = view.findViewById(R.id.input)
        inputLayout = view.findViewById(R.id.inputLayout)
        positive = view.findViewById(R.id.positive)
        negative = view.findViewById(R.id.negative)
        // Both calls need the views bound just above, so they must stay after the findViewById
        // calls.
        initText()
        initListeners()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog window exists here because onCreateDialog runs before the view is created.
        showKeyboard()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onPause() {
        super.onPause()
        // The dialog closes whenever the host pauses, for example when the app goes to the
        // background, so any typed text is lost.
        dismiss()
    }

    private fun initText() {
        arguments?.let {
            val titleText = it.getString(TITLE_TEXT)
            val hintLabel = it.getString(HINT_LABEL_TEXT)
            val positiveText = it.getString(POSITIVE_TEXT)
            val negativeText = it.getString(NEGATIVE_TEXT)
            title.text = titleText
            positive.text = positiveText
            negative.text = negativeText
            inputLayout.hint = hintLabel
            // A null or blank title hides the title view completely.
            title.visibility = if (StringUtil.notBlank(titleText)) View.VISIBLE else View.GONE
        }
    }

    private fun initListeners() {
        positive.setOnClickListener {
            // The text is passed as typed, without trimming.
            listener?.onInputCompleted(input.text.toString())
            dismiss()
        }
        negative.setOnClickListener {
            dismiss()
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Enabled only for non-blank text, so "  " keeps it disabled; before the first
                // edit the button keeps whatever state the layout gives it.
                positive.isEnabled = StringUtil.notBlank(s.toString())
            }

        })
    }

    private fun showKeyboard() {
        // Asks for the soft keyboard to be shown when the window gets focus.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    fun setInputListener(listener: Listener) {
        this.listener = listener
    }
}
