/*
 * Runs the Duo two-factor screen, where the user picks push, text message or phone call, or types
 * a passcode, and the view model does the work. Picking a method highlights its row, turns off
 * taps on all three method rows, shows a "sending" toast and passes the method to the view model.
 * A passcode typed by the user or delivered by a TOTP broadcast also goes to the view model. The
 * view model's uiState drives toasts, the backup-codes dialog and the progress dialog, and its
 * navigation events go to the host activity through DuoAuthCallback. The host must implement
 * DuoAuthCallback, which onAttach checks before any view work starts.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.twoFactor.ReceivedTotpBroadcastNotificationDelegate
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorDuoBinding
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorBackupCodesDialogHelper
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class TwoFactorDuoFragment : Hilt_TwoFactorDuoFragment() {

    /**
     * Scoped to this fragment, so its state and pending work survive view re-creation but not the
     * fragment itself.
     */
    private val viewModel: TwoFactorDuoViewModel by viewModels()

    private var callback: TwoFactorFragment.EnterTotpListener? = null

    private var _binding: TwoFactorDuoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window fails
     * checkNotNull with IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Filled in onCreateView, and its order is the order of the expiration menu rows, so a clicked
     * row position indexes straight into this list.
     */
    private var twoFactorExpirationMenuItems: List<TwoFactorExpirationMenuItem> = mutableListOf()

    /**
     * Holds the last method the user picked, so resend can repeat it; it stays null until the
     * first pick and is cleared in onDestroy.
     */
    private var duoMethod: TwoFactorDuoViewModel.DuoMethod? = null
    private lateinit var duoAuthCallback: DuoAuthCallback

    private lateinit var receivedTotpDelegate: ReceivedTotpBroadcastNotificationDelegate

    internal lateinit var progressBarLifecycleDelegate: ProgressBarLifecycleDelegate

    /**
     * Null until onCreateView; it picks the inflater theme and whether the expiration menu is
     * shown.
     */
    private var useCase: TwoFactorUseCase? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fragment arguments must carry TwoFactorMethodParams; the requireNotNull below fails fast
        // with a clear message when they are absent.
        val params = TwoFactorMethodParams.getTwoFactorFragmentParams(requireArguments())

        val progressDialog = CircularProgressDialog.newInstance().apply { isCancelable = false }
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(progressDialog, lifecycle)
        requireNotNull(params) { "TwoFactorMethodParams not found" }
        // Must be set before inflating, since getDuoLayoutInflater branches on it.
        useCase = params.determineTwoFactorUseCase()
        viewModel.twoFactorMethodParams = params
        _binding = TwoFactorDuoBinding.inflate(getDuoLayoutInflater(inflater), container, false)
        receivedTotpDelegate =
            ReceivedTotpBroadcastNotificationDelegate(this, receivedTotpBroadcastListener)
        // Tied to the view lifecycle and removed again in onDestroyView, so broadcasts are only
        // handled while a view exists.
        viewLifecycleOwner.lifecycle.addObserver(receivedTotpDelegate)
        setupClickListeners(binding)
        // The items must be loaded before loadDeviceTokenExpirationMenu, which builds its adapter
        // and preselection from them.
        twoFactorExpirationMenuItems = viewModel.getTwoFactorExpirationMenuItems()
        loadDeviceTokenExpirationMenu()
        return binding.root
    }

    /**
     * For the auth use case, views inflate under the M3 theme wrapped around the activity; the
     * setup use case keeps the caller's inflater unchanged.
     */
    private fun getDuoLayoutInflater(defaultInflater: LayoutInflater): LayoutInflater {
        var inflater = defaultInflater
        if (useCase == TwoFactorUseCase.TwoFactorAuth) {
            val contextTheme =
                ContextThemeWrapper(requireActivity(), R.style.Theme_Keeper_M3)
            inflater = defaultInflater.cloneInContext(contextTheme)
        }
        return inflater
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(receivedTotpDelegate)
        _binding = null
    }

    /**
     * A method row gets a click handler only if the view model allows that method, and is hidden
     * otherwise. Resend repeats the last picked method; with none picked it only shows a toast.
     */
    private fun setupClickListeners(binding: TwoFactorDuoBinding) {
        if (viewModel.isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Push))
            binding.duoPush.setOnClickListener { duoPush() }
        else binding.duoPush.visibility = View.GONE

        if (viewModel.isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.TextMessage))
            binding.duoTextMessage.setOnClickListener { duoTextMessage() }
        else binding.duoTextMessage.visibility = View.GONE

        if (viewModel.isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Phone))
            binding.duoPhoneCall.setOnClickListener { duoPhoneCall() }
        else binding.duoPhoneCall.visibility = View.GONE
        binding.resendButton.setOnClickListener {
            duoMethod?.let { method ->
                resendCode(method)
            } ?: DisplayUtils.makeSecureToast(
                getActivity(),
                getString(R.string.duo_no_method_selected),
                Toast.LENGTH_SHORT
            ).show()
        }
        binding.duoCancel.setOnClickListener { onCancel() }
        binding.duoSubmit.setOnClickListener { onSubmit() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The instruction string's "XXX" placeholder is replaced by the phone number from the view
        // model.
        updateInstructionsWithPhoneNum()

        viewModel.navigationEvents().observe(viewLifecycleOwner, navEventObserver)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and restarts when it comes
            // back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // Toast and backup codes are one-shot. After showing one, the view model is
                    // told, so a later emission or re-collection does not show it again.
                    it.toastMessage?.let { msg ->
                        DisplayUtils.makeSecureToast(getActivity(), msg, Toast.LENGTH_SHORT).show()
                        viewModel.toastDisplayed()
                    }
                    it.backupCodes?.let { backupCodeEvent ->
                        displayBackupCodes(backupCodeEvent.backupCodes)
                        viewModel.backupCodesDisplayed()
                    }
                    // Every emission sets the progress dialog to match showProgress.
                    if (it.showProgress) progressBarLifecycleDelegate.showProgressBar(parentFragmentManager)
                    else progressBarLifecycleDelegate.hideProgressBar()
                }
            }
        }

        if (viewModel.isTwoFactorRequired)
            DisplayUtils.makeSecureToast(activity, R.string.two_factor_required, Toast.LENGTH_SHORT).show()
    }

    private fun updateInstructionsWithPhoneNum() {
        binding.duoInstructions.text = getString(R.string.duo_instructions)
            .replace("XXX", viewModel.getDuoPhoneNumber())
    }

    /**
     * Setup-complete and validated events go straight to the host; a denial first shows a toast
     * and waits. Any other event is ignored.
     */
    private val navEventObserver = ViewEventObserver<TwoFactorDuoNavigationEvent> { event ->
        when (event) {
            is TwoFactorDuoNavigationEvent.DuoTwoFactorSetupComplete -> duoAuthCallback.duoTwoFactorSetupComplete()
            is TwoFactorDuoNavigationEvent.TwoFactorValidated -> duoAuthCallback.twoFactorAuthValidated(event.result)
            is TwoFactorDuoNavigationEvent.DuoVerificationDenied -> verificationDenied()
            else -> null
        }
    }

    internal fun displayBackupCodes(backupCodes: List<String>) {
        // The dialog allows copying the codes, and any of its three buttons leads to
        // duoTwoFactorSetupComplete on the host.
        TwoFactorBackupCodesDialogHelper(
            AndroidResourceProvider(requireContext()),
            requireActivity(),
            backupCodeClickListenerReceiver
        ).displayBackupCodes(backupCodes, TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy)
    }

    private val backupCodeClickListenerReceiver =
        object : TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener {

        override fun onPositiveButtonClick() {
            duoAuthCallback.duoTwoFactorSetupComplete()
        }

        // The neutral button differs from the other two only in waiting 1500 ms before notifying
        // the host.
        override fun onNeutralButtonClick() {
            // pause then notify Duo Callback of setup complete.
            Handler(Looper.getMainLooper()).postDelayed({
                duoAuthCallback.duoTwoFactorSetupComplete()
            }, 1500)
        }

        override fun onNegativeButtonClick() {
            duoAuthCallback.duoTwoFactorSetupComplete()
        }

    }

    /**
     * Goes through the same path as a first pick: highlight, disable rows, toast, and send to the
     * view model.
     */
    private fun resendCode(duoMethod: TwoFactorDuoViewModel.DuoMethod) =
        handleUserSelection(duoMethod)

    /**
     * Checks the permission again even though the row only gets a listener when allowed; it then
     * records the choice for resend.
     */
    private fun duoPhoneCall() {
        if (!viewModel.isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Phone)) return
        duoMethod = TwoFactorDuoViewModel.DuoMethod.Phone
        handleUserSelection(TwoFactorDuoViewModel.DuoMethod.Phone)
    }

    private fun duoTextMessage() {
        if (!viewModel.isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.TextMessage)) return
        duoMethod = TwoFactorDuoViewModel.DuoMethod.TextMessage
        handleUserSelection(TwoFactorDuoViewModel.DuoMethod.TextMessage)
    }

    private fun duoPush() {
        if (!viewModel.isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Push)) return
        duoMethod = TwoFactorDuoViewModel.DuoMethod.Push
        handleUserSelection(TwoFactorDuoViewModel.DuoMethod.Push)
    }

    /**
     * Backgrounds are reset before the new highlight, so only one row stays coloured. The rows
     * lose their listeners until the view is recreated, so after a pick only resend can trigger
     * another send.
     */
    private fun handleUserSelection(duoMethod: TwoFactorDuoViewModel.DuoMethod) {
        clearBackgrounds()
        setSelectedMethodBackground(duoMethod)
        disableDuoMethodClickHandlers()
        displaySendingToast()
        viewModel.duoMethodSelected(duoMethod)
    }

    /**
     * Without an attached activity no theme colour can be resolved, so the highlight is skipped.
     * The when is exhaustive over the three DuoMethod values.
     */
    private fun setSelectedMethodBackground(duoMethod: TwoFactorDuoViewModel.DuoMethod) {
        val context = activity ?: return
        val selectedMethod = when (duoMethod) {
            TwoFactorDuoViewModel.DuoMethod.Push -> binding.duoPush
            TwoFactorDuoViewModel.DuoMethod.TextMessage -> binding.duoTextMessage
            TwoFactorDuoViewModel.DuoMethod.Phone -> binding.duoPhoneCall
        }
        selectedMethod.setBackgroundColor(
            ThemeUtil.getThemeColorInt(context, R.attr.colorTertiary)
        )
    }

    private fun displaySendingToast() {
        val sendingPause = getString(R.string.sending_pause)
        DisplayUtils.makeSecureToast(activity, sendingPause, Toast.LENGTH_LONG).show()
    }

    /**
     * Puts all three rows back to colorSurface. It is a no-op when the fragment has no activity.
     */
    private fun clearBackgrounds() {
        val context = activity ?: return
        val colorSurface = ThemeUtil.getThemeColorInt(context, R.attr.colorSurface)
        with(binding) {
            duoPush.setBackgroundColor(colorSurface)
            duoTextMessage.setBackgroundColor(colorSurface)
            duoPhoneCall.setBackgroundColor(colorSurface)
        }
    }

    private fun disableDuoMethodClickHandlers() {
        binding.duoPush.setOnClickListener(null)
        binding.duoTextMessage.setOnClickListener(null)
        binding.duoPhoneCall.setOnClickListener(null)
    }

    private fun onCancel() = duoAuthCallback.cancelDuoTwoFactor()

    /**
     * A blank or whitespace-only passcode gets an invalid-passcode toast and is never sent.
     */
    private fun onSubmit() {
        val timeBasedPasscode =
            binding.duoPasscode.text.toString()
        if (timeBasedPasscode.isBlank()) DisplayUtils.makeSecureToast(
            requireContext(),
            getString(R.string.two_factor_invalid_totp),
            Toast.LENGTH_LONG
        ).show()
        else submitTimeBasedPasscode(timeBasedPasscode)
    }

    /**
     * Repeats the blank check, so this path never sends an empty passcode even if it gets another
     * caller.
     */
    private fun submitTimeBasedPasscode(timeBasedPasscode: String) {
        if (timeBasedPasscode.isBlank()) return
        dismissKeyboard()
        viewModel.passcodeSubmitted(timeBasedPasscode)
    }

    /**
     * Hides the soft keyboard from the passcode field's window. It does nothing without an
     * activity and swallows IllegalStateException.
     */
    private fun dismissKeyboard() {
        val currentActivity = activity ?: return
        try {
            val inputMethodManager =
                currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.duoPasscode.windowToken, 0)
        } catch (_: IllegalStateException) {
            // ignored
        }
    }

    /**
     * The host context must implement DuoAuthCallback, or the cast error is rethrown with a
     * message naming that interface. EnterTotpListener is optional and only stored if present.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            duoAuthCallback = context as DuoAuthCallback
            if (context is TwoFactorFragment.EnterTotpListener)
                callback = context
        } catch (ex: ClassCastException) {
            throw ClassCastException("Parent activity must be ${DuoAuthCallback::class.java.simpleName}.")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forgets the picked method, so a new fragment instance starts with resend showing "no
        // method selected".
        duoMethod = null
    }

    private val receivedTotpBroadcastListener =
        object : ReceivedTotpBroadcastNotificationDelegate.ReceivedTotpBroadcastListener {
            override fun receivedTotp(intent: Intent?) {
                // Null intents are dropped; non-null ones are handed to the view model to handle.
                intent?.let { viewModel.receivedTotpBroadcast(it) }
            }
        }

    /**
     * The long toast shows first, and the host is told only after
     * VERIFICATION_DENIED_PAUSE_MILLIS.
     */
    private fun verificationDenied() {
        DisplayUtils.makeSecureToast(
            getActivity(),
            getString(R.string.dna_verification_failed),
            Toast.LENGTH_LONG
        ).show()
        // pause then notify Activity callback of a denied verification.
        Handler(Looper.getMainLooper()).postDelayed({
            duoAuthCallback.duoVerificationDenied()
        }, VERIFICATION_DENIED_PAUSE_MILLIS)
    }

    /**
     * In setup the menu is INVISIBLE, so it keeps its layout space but cannot be seen; in auth it
     * is visible. Rows come from the expiration items in list order, then the saved preselection
     * is applied.
     */
    private fun loadDeviceTokenExpirationMenu() {
        val context = getActivity() ?: return

        val visibility = if (useCase == TwoFactorUseCase.TwoFactorSetup) View.INVISIBLE
        else View.VISIBLE

        binding.expirationSpinner.visibility = visibility
        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            getExpirationMenuEntries()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.expirationTextView.setAdapter(adapter)

        binding.expirationTextView.onItemClickListener = expirationItemClickListener
        setExpirationMenuFromTokenExpireDaysSetting()
    }

    /**
     * Out-of-range positions are ignored; a valid one maps to its item's expiration, which is
     * passed to the view model.
     */
    private val expirationItemClickListener = AdapterView.OnItemClickListener {
            _: AdapterView<*>?, _: View?, position: Int, _: Long ->
        if (isValidTwoFactorExpirationIndex(position)) {
            val twoFactorExpiration = twoFactorExpirationMenuItems[position].twoFactorExpiration
            viewModel.twoFactorExpirationSelected(twoFactorExpiration)
        }
    }

    /**
     * Shows the first item whose deviceTokenExpireDays equals the preselected value, with
     * filtering off so no dropdown opens. If none match, the field text stays unchanged.
     */
    private fun setExpirationMenuFromTokenExpireDaysSetting() {
        val deviceTokenExpireDays = viewModel.preselectedDeviceTokenExpireDays
        twoFactorExpirationMenuItems.forEach { item ->
            if (item.twoFactorExpiration.deviceTokenExpireDays == deviceTokenExpireDays) {
                val deviceExpiration = getString(item.stringId)
                binding.expirationTextView.setText(deviceExpiration, false)
                return
            }
        }
    }

    private fun isValidTwoFactorExpirationIndex(position: Int): Boolean =
        position in twoFactorExpirationMenuItems.indices

    private fun getExpirationMenuEntries() =
        twoFactorExpirationMenuItems.map { getString(it.stringId) }

    /**
     * Exhaustive mapping from the params subtype to the use case; a new params subtype will not
     * compile until it is added here.
     */
    private fun TwoFactorMethodParams.determineTwoFactorUseCase(): TwoFactorUseCase =
        when (this) {
            is TwoFactorMethodParams.TwoFactorSetup -> TwoFactorUseCase.TwoFactorSetup
            is TwoFactorMethodParams.TwoFactorAuth -> TwoFactorUseCase.TwoFactorAuth
        }

    /**
     * Implemented by the host activity. The fragment reports setup completion, a validated result,
     * a denial or a cancel only through these methods.
     */
    interface DuoAuthCallback {
        fun duoTwoFactorSetupComplete()
        fun twoFactorAuthValidated(result: TwoFactorActivityResult)
        fun duoVerificationDenied()
        fun cancelDuoTwoFactor()
    }

    companion object {
        /**
         * Wait before reporting a denial, so the long toast can be read first.
         */
        private const val VERIFICATION_DENIED_PAUSE_MILLIS: Long = 3000
        const val TAG = "TwoFactorDuoFragment"
    }
}
