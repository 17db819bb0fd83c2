/*
 * Runs the screen where the user enters a two-factor code, chooses how long the device token stays
 * valid, and submits both to TwoFactorViewModel. onCreateView reads TwoFactorMethodParams from the
 * arguments and hands them to the view model before the layout is built, because the expiration
 * menu items come from the view model. onViewCreated then observes three streams. View state sets
 * the message, the resend link, the input type and the progress dialog. View events show toasts or
 * backup codes. Navigation events go to the host activity through EnterTotpListener.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorNavigationEvent.TwoFactorSetupComplete
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorNavigationEvent.TwoFactorValidated
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorViewEvent
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorViewEvent.DisplayBackupCodes
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorViewEvent.ToastMessage
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorVerifyCodeBinding
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorBackupCodesDialogHelper
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TwoFactorFragment : Hilt_TwoFactorFragment() {
    /**
     * Backing binding, set in setupBindings and cleared in onDestroyView so the fragment does not
     * keep the destroyed view hierarchy alive.
     */
    private var _binding: TwoFactorVerifyCodeBinding? = null
    private lateinit var twoFactorMethodParams: TwoFactorMethodParams
    private lateinit var twoFactorExpirationMenuItems: List<TwoFactorExpirationMenuItem>
    /**
     * Used when submitting until the user picks a menu entry or a menu item matches the view
     * model's preselected days.
     */
    private var deviceTokenExpiration: TwoFactorExpiration = TwoFactorExpiration.ExpireForEveryLogin
    private lateinit var progressBarLifecycleDelegate : ProgressBarLifecycleDelegate

    private val viewModel: TwoFactorViewModel by viewModels()

    /**
     * Throws if read before onCreateView or after onDestroyView. The observers are bound to
     * viewLifecycleOwner, so LiveData stops delivering to them before the binding is cleared.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val circularProgressDialog = CircularProgressDialog.newInstance()
        // Non-cancelable, so the user cannot dismiss the progress dialog while a request the view
        // state reports is still running.
        circularProgressDialog.isCancelable = false
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(circularProgressDialog, this.lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarLifecycleDelegate)

        // Must run before setupBindings, because the expiration menu built there reads
        // twoFactorExpirationMenuItems, which the view model derives from these params.
        twoFactorMethodParams = getTwoFactorFragmentParams(requireArguments())
        viewModel.twoFactorMethodParams = twoFactorMethodParams
        twoFactorExpirationMenuItems = viewModel.getTwoFactorExpirationMenuItems()

        return setupBindings(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A missing params bundle is a hard failure, since the view model and the menu cannot be set
     * up without it.
     */
    private fun getTwoFactorFragmentParams(arguments: Bundle): TwoFactorMethodParams {
        return TwoFactorMethodParams.getTwoFactorFragmentParams(arguments)
            ?: throw IllegalArgumentException("TwoFactorMethodParams not found")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvents().observe(viewLifecycleOwner, navEventObserver)
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState().observe(viewLifecycleOwner, viewStateObserver)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first, so the view model can refresh whenever the
        // screen returns to the foreground.
        viewModel.resume()
    }

    /**
     * Contract the host activity implements to learn when setup finishes or validation succeeds.
     */
    interface EnterTotpListener {
        fun twoFactorSetupComplete()
        fun twoFactorCodeEntered()
        fun twoFactorAuthValidated(result: TwoFactorActivityResult)
    }

    /**
     * Stays null if the attached context does not implement EnterTotpListener; every call goes
     * through ?., so events are then dropped.
     */
    private var callback: EnterTotpListener? = null

    /**
     * Inflates the layout with an inflater cloned into the two-factor theme context.
     */
    private fun setupBindings(inflater: LayoutInflater, container: ViewGroup?): View {
        ThemeUtil.applyBackgroundImage(requireActivity(), BackgroundImage.VAULT_OUTLINE)
        // The inflater is cloned into the two-factor themed context, so the layout's views take
        // that theme instead of the activity's.
        _binding = TwoFactorVerifyCodeBinding.inflate(
            inflater.cloneInContext(getContextThemeWrapper(requireActivity())), container, false
        )

        binding.resendCodeText.setOnClickListener {
            sendNewCode()
        }

        binding.nextButton.setOnClickListener {
            submitTotp()
        }

        binding.totpInput.addTextChangedListener(loginBindingTotpInputWatcher)
        // Only IME_ACTION_DONE submits and consumes the action; any other action returns false so
        // the default editor handling still runs.
        binding.totpInput.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                submitPromptForTwoFactor(binding.totpInput.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }

        // 2FA Expiration
        loadDeviceTokenExpirationMenu()

        return binding.root
    }

    private fun loadDeviceTokenExpirationMenu() {
        // Returns without building the menu when the fragment is not attached to an activity.
        val activity = activity ?: return
        val adapter = ArrayAdapter<String>(
            getContextThemeWrapper(activity),
            android.R.layout.simple_spinner_item,
            expirationMenuEntries
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.expirationTextView.setAdapter(adapter)
        binding.expirationTextView.onItemClickListener = expirationItemClickListener
        // Called after the adapter is set so the preselected entry's text can be shown in the
        // field.
        setExpirationMenuFromTokenExpireDaysSetting()
    }

    @StyleRes
    private val twoFactorBaseStyle: Int = R.style.Theme_Keeper_M3_TwoFactor

    /**
     * Wraps the context from DayNightUtils.createDayModeContext with the two-factor style, and is
     * shared by the inflater and the menu adapter so both use the same styling.
     */
    private fun getContextThemeWrapper(activity: Activity): Context =
        ContextThemeWrapper(
            DayNightUtils.createDayModeContext(activity),
            twoFactorBaseStyle
        )

    /**
     * Picks the first menu item whose expire days equal the view model's preselected value, stores
     * it and shows its label with filtering off, so the dropdown is not narrowed to that text. If
     * no item matches, the default expiration and the field text stay unchanged.
     */
    private fun setExpirationMenuFromTokenExpireDaysSetting() {
        val preselectedDeviceTokenExpireDays = viewModel.getPreselectedDeviceTokenExpireDays()
        twoFactorExpirationMenuItems.forEach {
            if (it.twoFactorExpiration.deviceTokenExpireDays == preselectedDeviceTokenExpireDays) {
                deviceTokenExpiration = it.twoFactorExpiration
                val item = getString(it.stringId)
                binding.expirationTextView.setText(item, false)
                return
            }
        }
    }

    /**
     * Position indexes straight into twoFactorExpirationMenuItems, because expirationMenuEntries
     * builds the adapter's strings in the same order from that list.
     */
    private val expirationItemClickListener =
        OnItemClickListener { _, _, position, _ ->
            if (position.isValidTwoFactorExpirationIndex()) {
                deviceTokenExpiration = twoFactorExpirationMenuItems[position].twoFactorExpiration
            }
        }

    /**
     * With three menu items, positions 0 through 2 pass and anything else, such as -1, is ignored.
     */
    private fun Int.isValidTwoFactorExpirationIndex() =
        this >= 0 && this < twoFactorExpirationMenuItems.size

    /**
     * Recomputed on each read. There is one label per menu item, in list order, which keeps
     * adapter positions aligned with the item list.
     */
    private val expirationMenuEntries: List<String>
        get() {
            val entries = ArrayList<String>(twoFactorExpirationMenuItems.size)
            twoFactorExpirationMenuItems.forEach {
                entries.add(getString(it.stringId))
            }
            return entries
        }

    private val viewStateObserver = object: Observer<TwoFactorViewState?> {
        override fun onChanged(viewModelState: TwoFactorViewState?) {
            // A null state is ignored, so the views keep whatever they last showed.
            if(viewModelState == null) return
            binding.totpMessage.text = viewModelState.totpChannelMessage
            binding.resendCodeText.isVisible = viewModelState.totpNeutralButtonVisible
            binding.totpInput.setInputType(viewModelState.totpFieldInputType)
            // The dialog is shown through parentFragmentManager and hidden through the same
            // delegate, so the view state alone decides whether it is visible.
            if (viewModelState.showProgressBar) {
                progressBarLifecycleDelegate.showProgressBar(parentFragmentManager)
            } else {
                progressBarLifecycleDelegate.hideProgressBar()
            }
        }
    }

    private fun sendNewCode() {
        viewModel.resendCode()
    }

    private fun submitTotp() {
        submitPromptForTwoFactor(binding.totpInput.text.toString())
    }

    /**
     * Enables the next button only while the input is non-empty. The Done key path does not check
     * this.
     */
    private val loginBindingTotpInputWatcher: TextWatcher = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            binding.nextButton.isEnabled = (s.isNotEmpty())
        }
    }

    private fun submitPromptForTwoFactor(code: String) {
        // The keyboard is hidden first, then the code goes out with the expire days of the
        // expiration currently chosen.
        dismissKeyboard()
        viewModel.submitTotp(code, deviceTokenExpiration.deviceTokenExpireDays)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity arrives here as the context, so the listener is taken only when it
        // implements the interface.
        if (context is EnterTotpListener) {
            callback = context
        }
    }

    private fun dismissKeyboard() {
        val activity = activity ?: return

        // An IllegalStateException raised while hiding the keyboard is swallowed, so submission
        // still proceeds. A missing InputMethodManager also just skips hiding.
        try {
            val systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (systemService !is InputMethodManager) {
                return
            }
            systemService.hideSoftInputFromWindow(binding.totpInput.windowToken, 0)
        } catch (ignored: IllegalStateException) {
        }
    }

    private val viewEventObserver = ViewEventObserver<TwoFactorViewEvent> { viewEvent ->
        if(viewEvent == null) return@ViewEventObserver

        // Only toast and backup-code events act. Any other TwoFactorViewEvent is ignored here.
        when(viewEvent) {
            is ToastMessage -> displayToast(viewEvent)
            is DisplayBackupCodes -> displayBackupCodes(viewEvent)
            else -> Unit
        }
    }

    private fun displayToast(viewEvent: ToastMessage) {
        // Uses DisplayUtils.makeSecureToast with a short duration instead of a plain Toast.
        DisplayUtils.makeSecureToast(requireContext(), viewEvent.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * All three dialog buttons lead to the same outcome, telling the host that setup is complete.
     * The backup codes may be copied to the clipboard.
     */
    private fun displayBackupCodes(viewEvent: DisplayBackupCodes) {
        TwoFactorBackupCodesDialogHelper(
            AndroidResourceProvider(requireContext()),
            requireActivity(),
            object : TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener {
                override fun onPositiveButtonClick() {
                    callback?.twoFactorSetupComplete()
                }
                override fun onNegativeButtonClick() {
                    callback?.twoFactorSetupComplete()
                }
                override fun onNeutralButtonClick() {
                    callback?.twoFactorSetupComplete()
                }
            }
        ).displayBackupCodes(viewEvent.backupCodes, TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy)
    }

    private val navEventObserver = ViewEventObserver<TwoFactorNavigationEvent> { viewEvent ->
        if(viewEvent == null) return@ViewEventObserver

        // Setup completion and validation are forwarded unchanged to the host. Validation carries
        // the TwoFactorActivityResult from the event.
        when(viewEvent) {
            is TwoFactorSetupComplete -> { callback?.twoFactorSetupComplete() }
            is TwoFactorValidated -> { callback?.twoFactorAuthValidated(viewEvent.result) }
        }
    }

    companion object {
        /**
         * Tag constant, presumably for identifying this fragment in transactions.
         */
        const val TAG = "TwoFactorFragment"
    }
}
