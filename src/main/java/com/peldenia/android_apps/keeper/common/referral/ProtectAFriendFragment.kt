/*
 * Shows referral share options whose intents and text come from ProtectAFriendViewModel, which its
 * factory builds from the application. The email and text buttons are hidden when no app can
 * handle their intent. "More" opens a generic share, and "copy" puts the referral text on the
 * clipboard. The screen visit is recorded once for each fresh creation.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.databinding.FragmentProtectAFriendBinding

class ProtectAFriendFragment : BaseFragment() {
    private lateinit var binding : FragmentProtectAFriendBinding
    private val viewModel: ProtectAFriendViewModel by viewModels {
        ProtectAFriendViewModelFactory(requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checking saved state keeps the visit from being recorded again after rotation or a
        // process restore.
        if (savedInstanceState == null) {
            viewModel.protectAFriendScreenVisited()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_protect_a_friend, container, false)
        setupReferralButtons()
        return binding.root
    }

    private fun setupReferralButtons() {
        with(binding) {
            setupPossibleIntentButton(email, viewModel.getEmailReferralIntent())
            setupPossibleIntentButton(text, viewModel.getTextMessageReferralIntent())
            // Unlike email and text, the generic share intent is not checked and is fetched anew
            // on each click.
            more.setOnClickListener {
                startActivity(viewModel.getGenericShareReferralIntent())
            }
            copy.setOnClickListener {
                copyToClipboard(viewModel.referralText)
            }
        }
    }

    /**
     * The intent is fetched once when the view is built, and every click launches that same Intent
     * object.
     */
    private fun setupPossibleIntentButton(button: Button, intent: Intent) {
        if (canLaunchIntent(intent)) {
            button.setOnClickListener {
                startActivity(intent)
            }
        } else {
            button.visibility = View.GONE
        }
    }

    private fun canLaunchIntent(intent: Intent): Boolean {
        // Returns false while the fragment is detached. resolveActivity returns null when no
        // installed activity matches the intent.
        return activity?.let { intent.resolveActivity(it.packageManager) != null } ?: false
    }

    private fun copyToClipboard(content: String) {
        ClipboardManager().copyToClipboard(activity, content, false, false)
    }

    companion object {
        val TAG: String = ProtectAFriendFragment::class.java.simpleName
    }
}
