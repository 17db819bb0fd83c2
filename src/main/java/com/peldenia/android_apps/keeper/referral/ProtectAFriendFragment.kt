/*
 * Shows the referral actions and wires each button to an intent or to text that
 * ProtectAFriendViewModel builds. The view model comes from ProtectAFriendViewModelFactory and
 * survives configuration changes, while the binding is rebuilt on every onCreateView. The email
 * and text buttons stay visible only when some installed app resolves their intent. The share
 * button always starts a chooser, and the copy button puts the referral text on the clipboard.
 */
package com.peldenia.android_apps.keeper.referral

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.databinding.FragmentProtectAFriendBinding

class ProtectAFriendFragment : BaseFragment() {
    companion object {
        val TAG: String = ProtectAFriendFragment::class.java.simpleName
    }

    private lateinit var binding: FragmentProtectAFriendBinding

    private val viewModel: ProtectAFriendViewModel by viewModels {
        ProtectAFriendViewModelFactory(requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks the screen as visited once per fresh creation, not again after a state restore.
        if (savedInstanceState == null) {
            viewModel.protectAFriendScreenVisited()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_protect_a_friend,container, false)
        // The buttons are wired here because the lateinit binding exists only after inflation, and
        // touching it any earlier would throw.
        setupReferralButtons()
        return binding.root
    }

    private fun setupReferralButtons() {
        binding.email.setupPossibleIntentButton(viewModel.emailReferralIntent)
        binding.text.setupPossibleIntentButton(viewModel.textMessageReferralIntent)
        binding.more.setOnClickListener { startActivity(viewModel.genericShareReferralIntent) }
        binding.copy.setOnClickListener { copyToClipboard(viewModel.getReferralText()) }
    }

    // Hides the button when no installed app can handle the intent
    private fun Button.setupPossibleIntentButton(intent: Intent) {
        if (canLaunchIntent(intent)) {
            setOnClickListener { startActivity(intent) }
        } else {
            visibility = View.GONE
        }
    }

    private fun canLaunchIntent(intent: Intent): Boolean {
        // A null activity or a null package manager counts as not launchable, so the button is
        // hidden.
        return activity?.packageManager?.let { intent.resolveActivity(it) } != null
    }

    private fun copyToClipboard(content: String?) {
        ClipboardManager().copyToClipboard(activity, content, false, false)
    }
}
