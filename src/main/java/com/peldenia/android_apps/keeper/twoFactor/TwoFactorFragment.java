/*
 * Collects a two-factor code, either while two-factor is being set up or while it is checked at
 * login, and picks one of two layouts from the params in its arguments. onCreateView reads those
 * params, builds the view model and inflates either the setup binding or the login binding. Later
 * methods reach the live binding through isTwoFactorAuth. A submitted code either goes into the
 * shared AppAuthenticationParams and back to the host (pre-v3 login) or goes to the view model
 * with the chosen expiration. Observers registered in onActivityCreated turn view-model state and
 * events into widget updates, toasts, a backup-code dialog or calls on the host's
 * EnterTotpListener.
 */
package com.peldenia.android_apps.keeper.twoFactor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.theme.background.BackgroundImage;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.common.view.CircularProgressDialog;
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate;
import com.peldenia.android_apps.keeper.databinding.TwoFactorEdittextBinding;
import com.peldenia.android_apps.keeper.databinding.TwoFactorVerifyCodeBinding;

import java.util.ArrayList;
import java.util.List;

public class TwoFactorFragment extends BaseFragment {
    public final static String TAG = "TwoFactorFragment";
    /**
     * The host activity, set in onAttach only when it implements EnterTotpListener; otherwise it
     * stays null.
     */
    private EnterTotpListener callback;
    private TwoFactorViewModel viewModel;
    /**
     * Backs the expiration spinner, and a spinner position indexes this list directly.
     * setupBindings replaces it with the static list in setup mode and with the view model's list
     * in login mode.
     */
    private List<TwoFactorExpirationMenuItem> twoFactorExpirationMenuItems = new ArrayList<>();

    /**
     * The setup-mode layout; it is assigned only when the params are TwoFactorSetup.
     */
    private TwoFactorEdittextBinding settingsBinding;
    /**
     * The login-mode layout; it is assigned only when the params are not TwoFactorSetup.
     */
    private TwoFactorVerifyCodeBinding loginBinding;
    private TwoFactorActivityParams twoFactorActivityParams;
    /**
     * Days sent along with a submitted code. It is 0 until itemSelectedListener records a valid
     * spinner selection.
     */
    private int deviceTokenExpiration;

    private ProgressBarLifecycleDelegate progressBarLifecycleDelegate;

    /**
     * Attached only to the login code field. An empty field disables Next and "1" enables it, so
     * the button reflects whether any text is present.
     */
    private final TextWatcher loginBindingTotpInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            loginBinding.nextButton.setEnabled(editable.length() > 0);
        }
    };

    private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions outside the current list, such as -1, leave the previously recorded
            // expiration unchanged.
            if (isValidTwoFactorExpirationIndex(position)) {
                TwoFactorExpiration twoFactorExpiration = twoFactorExpirationMenuItems
                        .get(position)
                        .getTwoFactorExpiration();
                deviceTokenExpiration = twoFactorExpiration.getDeviceTokenExpireDays();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Copies view state onto whichever binding is live. Login mode toggles the resend text, while
     * setup mode toggles a neutral button and also the two-factor image.
     */
    private final androidx.lifecycle.Observer<TwoFactorViewState> viewStateObserver = new androidx.lifecycle.Observer<TwoFactorViewState>() {
        @Override
        public void onChanged(TwoFactorViewState twoFactorViewState) {
            // A null state changes nothing, not even the progress bar.
            if (twoFactorViewState == null) {
                return;
            }
            if (isTwoFactorAuth()) {
                loginBinding.totpMessage.setText(twoFactorViewState.getTotpChannelMessage());
                int neutralButtonVisibility = visibilityBooleanToViewVisibility(twoFactorViewState.getTotpNeutralButtonVisible());
                loginBinding.resendCodeText.setVisibility(neutralButtonVisibility);
                int fieldInputType = twoFactorViewState.getTotpFieldInputType();
                loginBinding.totpInput.setInputType(fieldInputType);
            } else {
                settingsBinding.totpMessage.setText(twoFactorViewState.getTotpChannelMessage());
                int neutralButtonVisibility = visibilityBooleanToViewVisibility(twoFactorViewState.getTotpNeutralButtonVisible());
                settingsBinding.totpNeutralButton.setVisibility(neutralButtonVisibility);
                int imageVisibility = visibilityBooleanToViewVisibility(twoFactorViewState.getImageTwoFactorVisible());
                settingsBinding.imageTwoFactor.setVisibility(imageVisibility);
                int fieldInputType = twoFactorViewState.getTotpFieldInputType();
                settingsBinding.totpInput.setInputType(fieldInputType);
            }
            if (twoFactorViewState.getShowProgressBar()) {
                // The delegate is created in onCreateView, so this check only matters if a state
                // arrives before that.
                if (progressBarLifecycleDelegate != null) {
                    progressBarLifecycleDelegate.showProgressBar(getParentFragmentManager());
                }
            } else {
                if (progressBarLifecycleDelegate != null) {
                    progressBarLifecycleDelegate.hideProgressBar();
                }
            }
        }
    };

    /**
     * Only toast and backup-code events are handled; other event types are ignored. The lambda
     * returns null because the observer's function type expects a return value.
     */
    private final ViewEventObserver<TwoFactorViewEvent> viewEventObserver = new ViewEventObserver<>(twoFactorViewEvent -> {
        if (twoFactorViewEvent instanceof TwoFactorViewEvent.ToastMessage) {
            displayToast((TwoFactorViewEvent.ToastMessage) twoFactorViewEvent);
        } else if (twoFactorViewEvent instanceof TwoFactorViewEvent.DisplayBackupCodes) {
            displayBackupCodes((TwoFactorViewEvent.DisplayBackupCodes) twoFactorViewEvent);
        }
        return null;
    });

    /**
     * Navigation events are forwarded to the host and silently dropped when no callback was
     * attached.
     */
    private final ViewEventObserver<TwoFactorNavigationEvent> navEventObserver = new ViewEventObserver<>(twoFactorNavigationEvent -> {
        if (twoFactorNavigationEvent instanceof TwoFactorNavigationEvent.TwoFactorSetupComplete) {
            if (callback != null) {
                callback.twoFactorSetupComplete();
            }
        } else if (twoFactorNavigationEvent instanceof TwoFactorNavigationEvent.TwoFactorValidated) {
            if (callback != null) {
                callback.twoFactorAuthValidated(((TwoFactorNavigationEvent.TwoFactorValidated) twoFactorNavigationEvent).getResult());
            }
        }
        return null;
    });

    /**
     * Every button of the backup-code dialog ends setup. The neutral button waits 1500 ms first,
     * while the positive and negative buttons report completion immediately.
     */
    private final TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener backupCodeClickListenerReceiver = new TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener() {
        @Override
        public void onNeutralButtonClick() {
            // The callback is read when the posted runnable runs on the main looper, not when the
            // button is clicked.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (callback != null) {
                    callback.twoFactorSetupComplete();
                }
            }, 1500); // 1.5 seconds
        }

        @Override
        public void onPositiveButtonClick() {
            if (callback != null) {
                callback.twoFactorSetupComplete();
            }
        }

        @Override
        public void onNegativeButtonClick() {
            if (callback != null) {
                callback.twoFactorSetupComplete();
            }
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        CircularProgressDialog progressBar = CircularProgressDialog.newInstance();
        // A non-cancelable dialog cannot be dismissed by the back button or an outside tap while a
        // request is running.
        progressBar.setCancelable(false);
        progressBarLifecycleDelegate = new ProgressBarLifecycleDelegate(progressBar, getLifecycle());
        // The delegate observes this fragment's lifecycle and is removed again in onDestroy.
        getLifecycle().addObserver(progressBarLifecycleDelegate);
        Bundle args = getArguments();
        // The fragment cannot choose a mode without its arguments, so missing arguments or params
        // fail fast.
        if (args == null) {
            throw new IllegalArgumentException("no extras found");
        }
        twoFactorActivityParams = TwoFactorActivityReference.getTwoFactorActivityParams(args);
        if (twoFactorActivityParams == null) {
            throw new IllegalArgumentException("TwoFactorActivityParams not found");
        }
        // ViewModelProvider(this, ...) scopes the view model to this fragment, so the same
        // instance is returned after a configuration change. The factory receives both the
        // activity and the params.
        viewModel = getViewModel(requireActivity(), twoFactorActivityParams);
        // This has to run after viewModel is assigned, because the login branch reads its menu
        // items from the view model.
        return setupBindings(inflater, twoFactorActivityParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers bound to the view lifecycle owner stop with the view. Registering them here,
        // after onCreateView, guarantees the bindings already exist when the first state arrives.
        viewModel.navigationEvents().observe(getViewLifecycleOwner(), navEventObserver);
        viewModel.viewEvents().observe(getViewLifecycleOwner(), viewEventObserver);
        viewModel.viewState().observe(getViewLifecycleOwner(), viewStateObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is told every time the fragment resumes, not just the first time.
        viewModel.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressBarLifecycleDelegate != null) {
            getLifecycle().removeObserver(progressBarLifecycleDelegate);
        }
    }

    private View setupBindings(LayoutInflater inflater, TwoFactorActivityParams twoFactorActivityParams) {
        // TwoFactorSetup selects the setup layout, and any other params type takes the login
        // layout.
        if (twoFactorActivityParams instanceof TwoFactorActivityParams.TwoFactorSetup) {
            settingsBinding = TwoFactorEdittextBinding.inflate(inflater);
            settingsBinding.totpNeutralButton.setOnClickListener(view -> sendNewCode());
            settingsBinding.totpPositiveButton.setOnClickListener(view -> submitTotp());
            // The keyboard's Done action submits the field text directly, bypassing submitTotp and
            // its nullToEmpty call; other editor actions are left to the default handling.
            settingsBinding.totpInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    submitPromptForTwoFactor(settingsBinding.totpInput.getText().toString());
                    return true;
                }
                return false;
            });
            twoFactorExpirationMenuItems = TwoFactorExpirationMenuItem.getTwoFactorExpirationMenuItems();
            loadDeviceTokenExpirationMenu();
            return settingsBinding.getRoot();
        } else {
            // Only the login layout applies the background image, and it does so before inflating.
            ThemeUtil.applyBackgroundImage(requireActivity(), BackgroundImage.VAULT_OUTLINE);
            loginBinding = TwoFactorVerifyCodeBinding.inflate(inflater);
            loginBinding.resendCodeText.setOnClickListener(view -> sendNewCode());
            loginBinding.nextButton.setOnClickListener(view -> submitTotp());
            loginBinding.totpInput.addTextChangedListener(loginBindingTotpInputWatcher);
            loginBinding.totpInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    submitPromptForTwoFactor(loginBinding.totpInput.getText().toString());
                    return true;
                }
                return false;
            });
            twoFactorExpirationMenuItems = viewModel.getTwoFactorExpirationMenuItems();
            loadDeviceTokenExpirationMenu();
            return loginBinding.getRoot();
        }
    }

    private void loadDeviceTokenExpirationMenu() {
        // The adapter needs a context. When the fragment is detached, the spinner gets no adapter
        // and the expiration stays at its current value.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Labels are added in list order, so adapter position n shows the label of
        // twoFactorExpirationMenuItems item n.
        ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, getExpirationMenuEntries());
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (isTwoFactorAuth()) {
            loginBinding.expirationSpinner.setAdapter(spinnerArrayAdapter);
            loginBinding.expirationSpinner.setOnItemSelectedListener(itemSelectedListener);
        } else {
            settingsBinding.expirationSpinner.setAdapter(spinnerArrayAdapter);
            settingsBinding.expirationSpinner.setOnItemSelectedListener(itemSelectedListener);
        }
        // This runs after the adapter and listener are set, so a restored selection has an item to
        // point at and a listener to report to.
        setSpinnerFromTokenExpireDaysSetting();
    }

    /**
     * Selects the first menu item whose days equal the saved setting. For example, items with 1,
     * 30 and 0 days and a saved 30 give position 1. When nothing is saved or nothing matches, the
     * spinner keeps its default position.
     */
    private void setSpinnerFromTokenExpireDaysSetting() {
        if (!AppAuthenticationParams.INSTANCE.isDeviceTokenExpireDaysSet()) {
            return;
        }
        int position = 0;
        for (TwoFactorExpirationMenuItem menuItem : twoFactorExpirationMenuItems) {
            int menuTokenExpireDays = menuItem.getTwoFactorExpiration().getDeviceTokenExpireDays();
            if (menuTokenExpireDays == AppAuthenticationParams.INSTANCE.getDeviceTokenExpireDays()) {
                if (isTwoFactorAuth()) {
                    loginBinding.expirationSpinner.setSelection(position);
                } else {
                    settingsBinding.expirationSpinner.setSelection(position);
                }
                return;
            }
            // The position counts items in list order, matching the adapter built from the same
            // list.
            position++;
        }
    }

    private boolean isValidTwoFactorExpirationIndex(int position) {
        return position >= 0 && position < twoFactorExpirationMenuItems.size();
    }

    private List<String> getExpirationMenuEntries() {
        List<String> entries = new ArrayList<>();
        for (TwoFactorExpirationMenuItem item : twoFactorExpirationMenuItems) {
            // Each label comes from the item's string resource id through getString, which
            // requires the fragment to be attached.
            entries.add(getString(item.getStringId()));
        }
        return entries;
    }

    private void sendNewCode() {
        viewModel.resendCode();
    }

    private void submitTotp() {
        // The buttons read from whichever binding is live and pass an empty string rather than
        // null.
        if (isTwoFactorAuth()) {
            submitPromptForTwoFactor(StringUtil.nullToEmpty(loginBinding.totpInput.getText().toString()));
        } else {
            submitPromptForTwoFactor(StringUtil.nullToEmpty(settingsBinding.totpInput.getText().toString()));
        }
    }

    private void submitPromptForTwoFactor(String totpCode) {
        // The keyboard is hidden before either submission path runs.
        dismissKeyboard();
        // Pre-v3 login skips the view model. The code is stored as a one-time token together with
        // the chosen expiration days, and then the host is notified. This path requires callback
        // to be set.
        if (isPreLoginV3()) {
            AppAuthenticationParams.INSTANCE.setTotpDeviceToken(totpCode, "");
            AppAuthenticationParams.INSTANCE.setDeviceTokenExpireDays(deviceTokenExpiration);
            AppAuthenticationParams.INSTANCE.setTotpTokenType("one_time");
            callback.twoFactorCodeEntered();
        } else {
            // The code and expiration days go to the view model, and the outcome comes back
            // through the observed navigation and view events.
            viewModel.submitTotp(totpCode, deviceTokenExpiration);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement EnterTotpListener receives no setup, validation or
        // code-entered calls.
        if (context instanceof EnterTotpListener) {
            this.callback = (EnterTotpListener) context;
        }
    }

    private void dismissKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An IllegalStateException thrown while hiding the keyboard is swallowed, so a failure
        // here never blocks the submission that follows.
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                if (isTwoFactorAuth()) {
                    // The window token of the live code field identifies which window's soft input
                    // to hide.
                    inputManager.hideSoftInputFromWindow(loginBinding.totpInput.getWindowToken(), 0);
                } else {
                    inputManager.hideSoftInputFromWindow(settingsBinding.totpInput.getWindowToken(), 0);
                }
            }
        } catch (IllegalStateException ignored) {
        }
    }

    private TwoFactorViewModel getViewModel(FragmentActivity fragmentActivity, TwoFactorActivityParams twoFactorActivityParams) {
        TwoFactorViewModelFactory twoFactorViewModelFactory =
                new TwoFactorViewModelFactory(fragmentActivity, twoFactorActivityParams);
        // The factory receives the activity and the params, so the view model can be built with
        // constructor arguments.
        return new ViewModelProvider(this, twoFactorViewModelFactory).get(TwoFactorViewModel.class);
    }

    private void displayBackupCodes(TwoFactorViewEvent.DisplayBackupCodes displayBackupCodes) {
        AndroidResourceProvider resourceProvider = new AndroidResourceProvider(requireContext());
        TwoFactorBackupCodesDialogHelper dialogHelper = new TwoFactorBackupCodesDialogHelper(
                resourceProvider, requireActivity(), backupCodeClickListenerReceiver);
        // AllowCopy is passed for the backup codes, and the dialog's button clicks go to
        // backupCodeClickListenerReceiver.
        dialogHelper.displayBackupCodes(
                displayBackupCodes.getBackupCodes(),
                TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy);
    }

    private void displayToast(TwoFactorViewEvent.ToastMessage toastMessage) {
        // The message from the event is shown for Toast.LENGTH_SHORT.
        Utils.makeSecureToast(requireContext(), toastMessage.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Both TwoFactorAuth and PreV3TwoFactorAuth count as login mode; TwoFactorSetup, or any other
     * type, does not.
     */
    private boolean isTwoFactorAuth() {
        return twoFactorActivityParams instanceof TwoFactorActivityParams.TwoFactorAuth ||
                twoFactorActivityParams instanceof TwoFactorActivityParams.PreV3TwoFactorAuth;
    }

    /**
     * This check narrows login mode to the pre-v3 case only.
     */
    private boolean isPreLoginV3() {
        return twoFactorActivityParams instanceof TwoFactorActivityParams.PreV3TwoFactorAuth;
    }

    private int visibilityBooleanToViewVisibility(boolean toBeVisible) {
        // GONE rather than INVISIBLE means a hidden widget takes no space in the layout.
        return toBeVisible ? View.VISIBLE : View.GONE;
    }

    /**
     * Callbacks that the host activity implements. twoFactorSetupComplete ends setup,
     * twoFactorAuthValidated passes the validated result, and twoFactorCodeEntered is called only
     * on the pre-v3 login path.
     */
    public interface EnterTotpListener {
        void twoFactorSetupComplete();
        void twoFactorAuthValidated(TwoFactorActivityResult twoFactorActivityResult);

        void twoFactorCodeEntered();
    }
}
