/*
 * Shows help text in a frameless dialog that fills the screen, with web addresses in the text made
 * tappable. onCreate sets the frameless style, onCreateView inflates the layout, fills the text
 * and makes the close icon dismiss the dialog, and onStart stretches the window once it exists.
 * The text is fetched from LearnMoreTextProvider, using the fragment's context, each time the view
 * is created.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.presentation

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.databinding.SecurityQuestionLearnMoreBinding
import com.peldenia.android_apps.keeper.options.securityquestion.domain.LearnMoreTextProvider

class LearnMoreDialogFragment : DialogFragment() {
    
    
    /**
     * Assigned only in onCreateView, so reading it before inflation throws.
     */
    private lateinit var binding: SecurityQuestionLearnMoreBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.LearnMoreDialog)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SecurityQuestionLearnMoreBinding.inflate(inflater)
        
        // Must run after the binding is assigned above, because it writes into the inflated text
        // view.
        setupLearnMoreText()
        
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        
        return binding.root
    }
    private fun setupLearnMoreText() {
        val learnMoreText = getLearnMoreText()

        val spannableString = SpannableString(learnMoreText)
        spannableString.also {
            // Only web URLs become link spans, and text with no URLs is left unchanged.
            Linkify.addLinks(it, Linkify.WEB_URLS)
        }
        
        binding.learnMoreText.apply {
            text = spannableString
            // Without this movement method the link spans would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun getLearnMoreText(): String {
        // This throws if the fragment is not attached, but it is only reached from onCreateView.
        val context = requireContext()
        val resourceProvider: ResourceProvider = AndroidResourceProvider(context)
        val provider = LearnMoreTextProvider(resourceProvider)
        return provider.getLearnMoreText()
    }
    
    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, and the safe calls skip resizing
        // when there is no dialog.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
    }
    
    companion object {
        fun newInstance() = LearnMoreDialogFragment()
        val TAG = "LearnMoreDialogFragment"
    }
}
