/*
 * Shows a Compose screen saying that Duo enrollment is required, built from parcelled params
 * passed in through the fragment arguments. newInstance stores the params in the bundle, and
 * onCreateView reads them back, hides the action bar and renders the params' message with the
 * current error text. onAttach requires the host activity to implement the listener. Tapping
 * enroll checks the enroll URL: an invalid URL sets errorMsg, which redraws the screen with the
 * error, and a valid URL hands control to the activity.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.utils.CoreUtils

class DuoEnrollmentRequiredFragment : BaseFragment() {

    companion object {
        /**
         * newInstance and onCreateView share this key, so changing it on one side makes
         * onCreateView throw.
         */
        private const val DUO_ENROLLMENT_PARAMS = "DuoEnrollmentParams"
        @JvmField
        val TAG: String = DuoEnrollmentRequiredFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(duoEnrollmentParams: DuoEnrollmentParams): DuoEnrollmentRequiredFragment {
            return DuoEnrollmentRequiredFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DUO_ENROLLMENT_PARAMS, duoEnrollmentParams)
                }
            }
        }
    }

    /**
     * Compose state that starts empty, so displayEnrollUrlError's assignment recomposes the screen
     * with the message.
     */
    private var errorMsg by mutableStateOf("")

    /**
     * Set in onCreateView, which must run before enrollInDuoSecurity reads it.
     */
    internal lateinit var duoEnrollmentParams: DuoEnrollmentParams

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        // Missing params fail here with a clear message rather than later as an uninitialized
        // lateinit.
        this.duoEnrollmentParams = CoreUtils.getParcelable(args, DUO_ENROLLMENT_PARAMS, DuoEnrollmentParams::class.java)
            ?: throw IllegalStateException("'$DUO_ENROLLMENT_PARAMS' not found")
        hideToolbar()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KeeperTheme(baseFragmentActivity.isTablet()) {
                    DuoEnrollmentRequiredScreen(
                        enrollOnClick = ::enrollInDuoSecurity,
                        message = duoEnrollmentParams.message,
                        errorMsg = errorMsg
                    )
                }
            }
        }
    }

    interface DuoEnrollmentRequiredListener {
        fun duoEnrollmentClicked()
    }

    private lateinit var duoEnrollmentListener : DuoEnrollmentRequiredListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the listener fails at attach, before any enroll click can reach the
        // uninitialized field.
        if (context is DuoEnrollmentRequiredListener) {
            duoEnrollmentListener = context
        }
        else {
            throw IllegalArgumentException("Parent activity must be ${DuoEnrollmentRequiredListener::class.java}")
        }
    }

    private fun hideToolbar() {
        val actionBar = baseFragmentActivity.supportActionBar
        actionBar?.hide()

    }

    fun enrollInDuoSecurity() {

        // duoEnrollmentClicked takes no arguments, so the URL is only validated here and is not
        // handed over.
        if (!URLUtil.isValidUrl(duoEnrollmentParams.enrollUrl)) {
            displayEnrollUrlError()
        }
        else {
            duoEnrollmentListener.duoEnrollmentClicked()
        }
    }

    private fun displayEnrollUrlError() {
        errorMsg = getString(R.string.duo_enrollment_url_failure)
    }
}
