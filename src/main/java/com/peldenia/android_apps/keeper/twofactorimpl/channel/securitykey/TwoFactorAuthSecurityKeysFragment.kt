/*
 * Runs the security-key step of two-factor sign-in. On first creation, the fragment checks that
 * its arguments hold TwoFactorAuth params, hands them to the view model and starts authentication.
 * After that, the view model drives the screen through two event streams observed on the view
 * lifecycle. View events show toasts, show blocking dialogs or launch a FIDO2 sign-in intent
 * sender. Navigation events are forwarded to the host through SecurityKeyAuthCallback. FIDO2
 * results and dialog acknowledgements flow back into the view model, and onAttach makes sure the
 * host implements the callback before any navigation event can arrive.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSecurityKeyBinding
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class TwoFactorAuthSecurityKeysFragment : Hilt_TwoFactorAuthSecurityKeysFragment() {

    /**
     * Assigned in onAttach from the host context; navigation observers are registered only in
     * onViewCreated, which runs after attach, so the lateinit is set before it is read.
     */
    private lateinit var callback: SecurityKeyAuthCallback

    private val viewModel: TwoFactorAuthSecurityKeyViewModel by viewModels()
    private val viewEventObserver = ViewEventObserver<TwoFactorAuthSecurityKeyViewEvent> { event ->
        when (event) {
            is TwoFactorAuthSecurityKeyViewEvent.ToastMessage -> {
                DisplayUtils.makeSecureToast(requireContext(), event.message, Toast.LENGTH_LONG).show()
            }
            is TwoFactorAuthSecurityKeyViewEvent.DialogMessage -> {
                displayDialog(
                    event.message,
                    event.titleResId,
                    event.positiveButtonResId,
                    event.dialogAcknowledgeCode
                )
            }
            is TwoFactorAuthSecurityKeyViewEvent.BeginFido2SignIn -> {
                // WebauthnHelper returns the sender request through this lambda, and fido2Launcher
                // launches it. Its result comes back through onFido2SignInResult, not through this
                // observer, as does a null result when the helper could not create the request.
                WebauthnHelper().launchSignInRequest(requireContext(), event.signInRequest) { senderRequest ->
                    if (senderRequest != null) fido2Launcher.launch(senderRequest) else viewModel.onFido2SignInResult(null)
                }
            }
        }
    }

    /**
     * Each handled navigation event maps to exactly one callback method. LoginTokenExpired is
     * reported through twoFactorAuthValidated with its failure rather than through a separate
     * method, and the else branch ignores any other event.
     */
    private val navigationEventObserver =
        ViewEventObserver<TwoFactorAuthSecurityKeyNavigationEvent> { event ->
            when (event) {
                TwoFactorAuthSecurityKeyNavigationEvent.CancelSecurityKey2fa -> {
                    callback.securityKey2faCanceled()
                }
                is TwoFactorAuthSecurityKeyNavigationEvent.SecurityKeySignInComplete -> {
                    callback.twoFactorAuthValidated(event.result)
                }
                is TwoFactorAuthSecurityKeyNavigationEvent.LoginTokenExpired -> {
                    callback.twoFactorAuthValidated(event.failure)
                }
                TwoFactorAuthSecurityKeyNavigationEvent.SignInWithSecurityKeyFailed -> {
                    callback.securityKeySignInFailed()
                }
                TwoFactorAuthSecurityKeyNavigationEvent.UnableToLoginWithAnySecurityKey -> {
                    callback.unableToLoginWithAnySecurityKey()
                }
                else -> {}
            }
        }

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is started. Every result, including a cancelled one, is passed to the view model
     * without filtering.
     */
    val fido2Launcher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        viewModel.onFido2SignInResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applied to the hosting activity, so the background covers the whole screen rather than
        // only this fragment's view.
        ThemeUtil.applyBackgroundImage(requireActivity(), BackgroundImage.VAULT_OUTLINE)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = TwoFactorSecurityKeyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so events
        // are never delivered to a view that no longer exists.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        viewModel.navigationEvents().observe(viewLifecycleOwner, navigationEventObserver)

        // Reading the params already throws IllegalArgumentException when the arguments or params
        // are missing. Any params subtype other than TwoFactorAuth is rejected here with
        // IllegalStateException, and this check runs on every view creation.
        val params = twoFactorMethodParams
        if (params !is TwoFactorMethodParams.TwoFactorAuth) {
            throw IllegalStateException("illegal state, invalid params " + params.javaClass.getSimpleName())
        }
        // Only on first creation; when the fragment is restored with saved state, beginAuth is not
        // called again, so a sign-in already in progress is not restarted.
        if (savedInstanceState == null) {
            viewModel.setTwoFactorMethodParams(params)
            viewModel.beginAuth()
        }
    }

    private val twoFactorMethodParams: TwoFactorMethodParams
        get() {
            // Recomputed from the fragment arguments on every access; nothing is cached.
            val args = getArguments() ?: throw IllegalArgumentException("arguments are required")
            return TwoFactorMethodParams.getTwoFactorFragmentParams(args)
                ?: throw IllegalArgumentException("TwoFactorMethodParams are required")
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach makes a host that lacks the callback crash immediately rather than
        // later, when the first navigation event arrives.
        if (context is SecurityKeyAuthCallback) {
            callback = context
        } else {
            throw IllegalArgumentException(
                "caller must implement " + SecurityKeyAuthCallback::class.java.getSimpleName()
            )
        }
    }

    /**
     * The dialog cannot be cancelled and is not dismissed on pause, so the user can leave it only
     * through the positive button. That button reports dialogAcknowledgeCode, which lets the view
     * model tell which dialog was acknowledged.
     */
    private fun displayDialog(
        message: String,
        @StringRes titleResId: Int,
        @StringRes positiveButtonResId: Int,
        dialogAcknowledgeCode: Int
    ) {
        val dialog = KeeperDialogFragment.Builder()
            .title(getString(titleResId))
            .message(message)
            .positiveButtonText(getString(positiveButtonResId))
            .noIcon()
            .cancelable(false)
            .dismissOnPause(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            viewModel.dialogAcknowledged(dialogAcknowledgeCode)
                        }
                    }
                )
            )
            .build()
        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Implemented by the host activity, as onAttach enforces; its methods are invoked only from
     * navigationEventObserver.
     */
    interface SecurityKeyAuthCallback {
        fun twoFactorAuthValidated(result: TwoFactorActivityResult)
        fun securityKey2faCanceled()
        fun securityKeySignInFailed()
        fun unableToLoginWithAnySecurityKey()
    }

    companion object {
        const val TAG = "TwoFactorAuthSecurityKeysFragment"

        @JvmStatic
        fun newInstance(): TwoFactorAuthSecurityKeysFragment {
            return TwoFactorAuthSecurityKeysFragment()
        }
    }
}
