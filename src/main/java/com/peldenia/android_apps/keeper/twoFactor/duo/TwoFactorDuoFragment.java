/*
 * A Duo two-factor screen that lets the user pick push, text message or phone call and then enter
 * the passcode that arrives. Taps on a method go to the view model, and its navigation and view
 * events, observed from onActivityCreated, are passed to the host activity through
 * DuoAuthCallback. Passcodes, typed or taken from a TOTP broadcast, go to the view model, except
 * in the recovery use case: there they are stored in AppAuthenticationParams and reported through
 * EnterTotpListener. onAttach must set the callbacks, and onCreateView must set useCase and
 * viewModel, before any handler here runs.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.common.twoFactor.ReceivedTotpBroadcastNotificationDelegate;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.databinding.TwoFactorDuoBinding;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorBackupCodesDialogHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorFragment;

import java.util.ArrayList;
import java.util.List;

public class TwoFactorDuoFragment extends BaseFragment {
    /**
     * Delay in milliseconds between showing the denial toast and telling the host through
     * duoVerificationDenied, so the message is on screen before the host reacts.
     */
    private static final long VERIFICATION_DENIED_PAUSE_MILLIS = 3000;

    public static final String TAG = TwoFactorDuoFragment.class.getSimpleName();

    /**
     * Host activity, cast in onAttach; setup completion, validation, denial and cancel all leave
     * the fragment through it.
     */
    private DuoAuthCallback duoAuthCallback;

    private TwoFactorDuoViewModel viewModel;

    private TextView duoInstructions;
    private TextView duoPushTextView;
    private TextView textMessageTextView;
    private TextView phoneCallTextView;
    private EditText duoPasscodeEditText;

    private Spinner expirationSpinner;
    /**
     * Method the user last chose. It is null until a method is tapped, resendCode refuses to
     * resend while it is null, and onDestroy clears it.
     */
    private TwoFactorDuoViewModel.DuoMethod duoMethod;

    /**
     * Empty until onCreateView replaces it with the view model's items. Spinner positions equal
     * indices in this list because getExpirationDescriptions builds the adapter in the same order.
     */
    private List<TwoFactorExpirationMenuItem> twoFactorExpirationMenuItems = new ArrayList<>();

    /**
     * Taken from the params type in onCreateView. It decides whether the expiration spinner is
     * shown and which path passcodes take.
     */
    private TwoFactorActivityReference.Companion.TwoFactorUseCase useCase;
    /**
     * Set only when the host implements EnterTotpListener; only the recovery-path submit uses it.
     */
    private TwoFactorFragment.EnterTotpListener callback;

    // Receive and respond to TOTP notifications:
    private ReceivedTotpBroadcastNotificationDelegate receivedTotpDelegate = null;

    private final ReceivedTotpBroadcastNotificationDelegate.ReceivedTotpBroadcastListener receivedTotpBroadcastListener =
            dnaIntent -> {
                // In the recovery use case the "pt" extra is handled exactly like a typed
                // passcode; otherwise the whole intent is handed to the view model.
                if (isPreLoginV3()) {
                    submitTimeBasedPasscode(dnaIntent.getStringExtra("pt"));
                } else {
                    viewModel.receivedTotpBroadcast(dnaIntent);
                }
            };

    private final ViewEventObserver<TwoFactorDuoNavigationEvent> navEventObserver =
            new ViewEventObserver<>(event -> {
                // Denial is not forwarded directly: verificationDenied first shows a toast and
                // then notifies the host after a delay.
                if (event instanceof TwoFactorDuoNavigationEvent.DuoTwoFactorSetupComplete) {
                    duoAuthCallback.duoTwoFactorSetupComplete();
                } else if (event instanceof TwoFactorDuoNavigationEvent.TwoFactorValidated) {
                    duoAuthCallback.twoFactorAuthValidated(((TwoFactorDuoNavigationEvent.TwoFactorValidated) event).getResult());
                } else if (event instanceof TwoFactorDuoNavigationEvent.DuoVerificationDenied) {
                    verificationDenied();
                }
                return null;
            });

    private final ViewEventObserver<TwoFactorDuoViewEvent> viewEventObserver =
            new ViewEventObserver<>(event -> {
                if (event instanceof TwoFactorDuoViewEvent.ToastMessage) {
                    displayToast(((TwoFactorDuoViewEvent.ToastMessage) event));
                } else if (event instanceof TwoFactorDuoViewEvent.DisplayBackupCodes) {
                    displayBackupCodes(((TwoFactorDuoViewEvent.DisplayBackupCodes) event));
                }
                return null;
            });

    private final TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener backupCodeClickListenerReceiver =
            new TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener() {
                @Override
                public void onNeutralButtonClick() {
                    // The handler is bound to the main looper, so the host callback runs on the UI
                    // thread 1500 ms after the neutral button is pressed.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            duoAuthCallback.duoTwoFactorSetupComplete();
                        }
                    }, 1500);
                }

                @Override
                public void onNegativeButtonClick() {
                    duoAuthCallback.duoTwoFactorSetupComplete();
                }

                @Override
                public void onPositiveButtonClick() {
                    duoAuthCallback.duoTwoFactorSetupComplete();
                }
            };

    private final AdapterView.OnItemSelectedListener expirationItemSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Positions outside the menu list are ignored rather than indexed.
                    // onNothingSelected does nothing, so the view model keeps the expiration it
                    // was last given.
                    if (isValidTwoFactorExpirationIndex(position)) {
                        TwoFactorExpiration twoFactorExpiration =
                                twoFactorExpirationMenuItems.get(position).getTwoFactorExpiration();
                        viewModel.twoFactorExpirationSelected(twoFactorExpiration);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and the arguments are never read, so useCase and
        // viewModel stay unset.
        if (container == null) {
            return null;
        }

        Bundle extras = getArguments();
        // Arguments carrying TwoFactorActivityParams are required; without them the fragment fails
        // with IllegalArgumentException.
        if (extras == null) {
            throw new IllegalArgumentException("no extras found");
        }

        TwoFactorActivityParams activityParams = TwoFactorActivityReference.getTwoFactorActivityParams(extras);
        if (activityParams == null) {
            throw new IllegalArgumentException("TwoFactorActivityParams not found");
        }

        // useCase must be set here, before loadDeviceTokenExpirationMenu reads it below.
        useCase = determineTwoFactorUseCase(activityParams);

        viewModel = getViewModel(requireActivity(), activityParams);

        // The inflater is cloned with a themed context so the layout is styled with the two-factor
        // light theme, whatever theme the activity uses.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_Keeper_Light_TwoFactor));
        TwoFactorDuoBinding binding = DataBindingUtil.inflate(localInflater, R.layout.two_factor_duo, container, false);

        // The delegate observes the view lifecycle, tying broadcast handling to this view;
        // onDestroyView unregisters it.
        receivedTotpDelegate = new ReceivedTotpBroadcastNotificationDelegate(this, receivedTotpBroadcastListener);
        getViewLifecycleOwner().getLifecycle().addObserver(receivedTotpDelegate);

        duoPushTextView = binding.duoPush;
        textMessageTextView = binding.duoTextMessage;
        phoneCallTextView = binding.duoPhoneCall;
        duoPasscodeEditText = binding.duoPasscode;
        duoInstructions = binding.duoInstructions;

        expirationSpinner = binding.expirationSpinner;

        setupClickListeners(binding);

        // Must be assigned before the menu is loaded, because both the adapter labels and the
        // initial selection come from this list.
        twoFactorExpirationMenuItems = viewModel.getTwoFactorExpirationMenuItems();
        loadDeviceTokenExpirationMenu();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getViewLifecycleOwner().getLifecycle().removeObserver(receivedTotpDelegate);
    }

    private TwoFactorDuoViewModel getViewModel(FragmentActivity activity, TwoFactorActivityParams activityParams) {
        TwoFactorDuoViewModelFactory viewModelFactory = new TwoFactorDuoViewModelFactory(activity.getApplication(), activityParams);
        // The provider is scoped to this fragment, so the factory only builds a view model when
        // none exists yet for it.
        return new ViewModelProvider(this, viewModelFactory).get(TwoFactorDuoViewModel.class);
    }

    private void setupClickListeners(TwoFactorDuoBinding binding) {
        // Each Duo method either gets a click handler or is hidden with GONE, according to the
        // view model's policy. Resend, cancel and submit are always wired.
        if (isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Push)) {
            binding.duoPush.setOnClickListener(view -> duoPush());
        } else {
            binding.duoPush.setVisibility(View.GONE);
        }

        if (isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.TextMessage)) {
            binding.duoTextMessage.setOnClickListener(view -> duoTextMessage());
        } else {
            binding.duoTextMessage.setVisibility(View.GONE);
        }

        if (isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Phone)) {
            binding.duoPhoneCall.setOnClickListener(view -> duoPhoneCall());
        } else {
            binding.duoPhoneCall.setVisibility(View.GONE);
        }

        binding.resendButton.setOnClickListener(view -> resendCode());
        binding.duoCancel.setOnClickListener(view -> onCancel());
        binding.duoSubmit.setOnClickListener(view -> onSubmit());
    }

    private boolean isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod duoMethod) {
        return viewModel.isDuo2faMethodAllowed(duoMethod);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateInstructionsWithPhoneNum();
    }

    private void updateInstructionsWithPhoneNum() {
        // The "XXX" placeholder in the instructions string is replaced with the phone number the
        // view model supplies.
        duoInstructions.setText(getString(R.string.duo_instructions).replace("XXX", viewModel.getDuoPhoneNumber()));
    }

    private void displayToast(TwoFactorDuoViewEvent.ToastMessage viewEvent) {
        Toast toast = Utils.makeSecureToast(requireContext(), viewEvent.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both observers use the view lifecycle owner, so events are delivered only while this
        // view exists.
        viewModel.navigationEvents().observe(getViewLifecycleOwner(), navEventObserver);

        viewModel.viewEvents().observe(getViewLifecycleOwner(), viewEventObserver);

        // Shown when the enforcement setting marks two-factor as mandatory.
        if (isTwoFactorRequired()) {
            Utils.makeSecureToast(getActivity(), R.string.two_factor_required, Toast.LENGTH_SHORT).show();
        }
    }

    private void displayBackupCodes(TwoFactorDuoViewEvent.DisplayBackupCodes backupCodes) {
        TwoFactorBackupCodesDialogHelper backupCodesDialogHelper = new TwoFactorBackupCodesDialogHelper(
                new AndroidResourceProvider(requireContext()),
                requireActivity(),
                backupCodeClickListenerReceiver
        );
        // Codes are shown with copying allowed. Every dialog button ends in
        // duoTwoFactorSetupComplete through backupCodeClickListenerReceiver.
        backupCodesDialogHelper.displayBackupCodes(backupCodes.getBackupCodes(), TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy);
    }

    private void resendCode() {
        // Resend repeats the last chosen method through handleUserSelection. If nothing was chosen
        // yet, it only shows a toast.
        if (duoMethod == null) {
            Utils.makeSecureToast(getActivity(), getString(R.string.duo_no_method_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        handleUserSelection();
    }

    private void duoPhoneCall() {
        // Each tap re-checks the policy before recording the method.
        if (!isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Phone)) {
            return;
        }
        duoMethod = TwoFactorDuoViewModel.DuoMethod.Phone;
        handleUserSelection();
    }

    private void duoTextMessage() {
        if (!isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.TextMessage)) {
            return;
        }
        duoMethod = TwoFactorDuoViewModel.DuoMethod.TextMessage;
        handleUserSelection();
    }

    private void duoPush() {
        if (!isDuo2faMethodAllowed(TwoFactorDuoViewModel.DuoMethod.Push)) {
            return;
        }
        duoMethod = TwoFactorDuoViewModel.DuoMethod.Push;
        handleUserSelection();
    }

    private void handleUserSelection() {
        // Order matters: all backgrounds are reset, the chosen one is highlighted, and further
        // method taps are disabled so one choice sends one request. A toast is shown, and only
        // then is the view model asked to send. The resend button stays active for repeats.
        clearBackgrounds();
        setSelectedMethodBackground();
        disableDuoMethodClickHandlers();
        displaySendingToast();

        viewModel.duoMethodSelected(duoMethod);
    }

    private void setSelectedMethodBackground() {
        TextView selectedItem = null;

        // duoMethod must be non-null here, since switching on null throws. Every caller sets or
        // checks it first.
        switch (duoMethod) {
            case Push:
                selectedItem = duoPushTextView;
                break;
            case TextMessage:
                selectedItem = textMessageTextView;
                break;
            case Phone:
                selectedItem = phoneCallTextView;
                break;
        }

        // The highlight is skipped when no activity is attached, because the colour is resolved
        // through it.
        if (selectedItem != null && getActivity() != null) {
            selectedItem.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.md_grey_200));
        }
    }

    private void displaySendingToast() {
        Utils.makeSecureToast(getActivity(), getString(R.string.sending_pause), Toast.LENGTH_LONG).show();
    }

    private void clearBackgrounds() {
        if (getActivity() == null) {
            return;
        }
        duoPushTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        textMessageTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        phoneCallTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    private void disableDuoMethodClickHandlers() {
        duoPushTextView.setOnClickListener(null);
        textMessageTextView.setOnClickListener(null);
        phoneCallTextView.setOnClickListener(null);
    }

    private void onCancel() {
        duoAuthCallback.cancelDuoTwoFactor();
    }

    private void onSubmit() {
        if (duoPasscodeEditText != null) {
            String passcode = duoPasscodeEditText.getText().toString();
            // Empty or blank input is ignored without any message.
            if (StringUtil.notBlank(passcode)) {
                submitTimeBasedPasscode(passcode);
            }
        }
    }

    private void submitTimeBasedPasscode(String passcode) {
        // Checked again because the TOTP broadcast path passes the "pt" extra in without checking
        // it.
        if (StringUtil.isBlank(passcode)) {
            return;
        }

        dismissKeyboard();

        // Recovery path: the passcode is kept as a one-time device token with the view model's
        // expire days, and the host is told a code was entered. Otherwise the view model receives
        // the passcode together with the current method, which may still be null if the user typed
        // a code before choosing one.
        if (isPreLoginV3()) {
            // Pre-V3 login: keep the token in the app authentication state
            AppAuthenticationParams.INSTANCE.setTotpDeviceToken(passcode,"");
            AppAuthenticationParams.INSTANCE.setDeviceTokenExpireDays(viewModel.getDeviceTokenExpireDays());
            AppAuthenticationParams.INSTANCE.setTotpTokenType("one_time");
            callback.twoFactorCodeEntered();

        } else {
            viewModel.passcodeSubmitted(passcode, duoMethod);
        }
    }

    private void dismissKeyboard() {
        if (duoPasscodeEditText != null && getActivity() != null) {
            try {
                // Any IllegalStateException while hiding the keyboard is swallowed, so submission
                // continues.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(duoPasscodeEditText.getWindowToken(), 0);
                }
            } catch (IllegalStateException ise) {
                // Ignore failures to hide the keyboard
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a DuoAuthCallback fails here with a clearer message;
            // EnterTotpListener is optional.
            duoAuthCallback = (DuoAuthCallback) context;
            if (context instanceof TwoFactorFragment.EnterTotpListener) {
                callback = (TwoFactorFragment.EnterTotpListener) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent activity must be DuoAuthCallback.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        duoMethod = null;
    }

    /**
     * Implemented by the host activity; the fragment calls it for every outcome it cannot handle
     * itself.
     */
    public interface DuoAuthCallback {
        void duoTwoFactorSetupComplete();

        void duoVerificationDenied();

        void twoFactorAuthValidated(TwoFactorActivityResult result);

        void cancelDuoTwoFactor();
    }

    private void verificationDenied() {
        Utils.makeSecureToast(getActivity(), getString(R.string.dna_verification_failed), Toast.LENGTH_LONG).show();
        // The Handler takes the current thread's looper; LiveData observers run on the main
        // thread, so the delayed call lands there too.
        new Handler().postDelayed(() -> duoAuthCallback.duoVerificationDenied(), VERIFICATION_DENIED_PAUSE_MILLIS);
    }

    private void loadDeviceTokenExpirationMenu() {

        // For setup, the spinner is made INVISIBLE, which still keeps its space in the layout.
        if (useCase == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup) {
            expirationSpinner.setVisibility(View.INVISIBLE);
        } else {
            // Without an activity, the adapter cannot be built and the spinner is left
            // unpopulated.
            if (getActivity() == null) {
                return;
            }

            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.duo_spinner_item,
                    getExpirationDescriptions());
            adapter.setDropDownViewResource(R.layout.duo_spinner_dropdown_item);

            expirationSpinner.setVisibility(View.VISIBLE);
            expirationSpinner.setAdapter(adapter);
            expirationSpinner.setOnItemSelectedListener(expirationItemSelectedListener);

            // The selection is applied only after the adapter is set, because it indexes the
            // adapter's items.
            setSpinnerFromTokenExpireDaysSetting();
        }
    }

    private void setSpinnerFromTokenExpireDaysSetting() {
        // Only a saved expire-days setting moves the spinner, and the first item whose days match
        // wins. For example, saved 30 with items of 1, 7 and 30 days selects index 2. With no
        // match, the spinner keeps its default position.
        if (AppAuthenticationParams.INSTANCE.isDeviceTokenExpireDaysSet()) {
            int index = 0;
            int savedTwoFactorExpirationDays = viewModel.getSavedTwoFactorExpirationDays();
            for (TwoFactorExpirationMenuItem twoFactorExpirationMenuItem : twoFactorExpirationMenuItems) {
                if (twoFactorExpirationMenuItem.getTwoFactorExpiration().getDeviceTokenExpireDays() == savedTwoFactorExpirationDays) {
                    expirationSpinner.setSelection(index);
                    return;
                }
                index++;
            }
        }
    }

    private boolean isValidTwoFactorExpirationIndex(int index) {
        return index >= 0 && index < twoFactorExpirationMenuItems.size();
    }

    private List<String> getExpirationDescriptions() {
        List<String> list = new ArrayList<String>();

        for (TwoFactorExpirationMenuItem twoFactorExpirationMenuItem : twoFactorExpirationMenuItems) {
            // Labels are resolved from string resources in list order, keeping spinner positions
            // aligned with twoFactorExpirationMenuItems.
            list.add(getString(twoFactorExpirationMenuItem.getStringId()));
        }

        return list;
    }

    private boolean isTwoFactorRequired() {
        return EnforcementUtil.getBoolean(Enforcement.twoFactorRequiredSetting);
    }

    private TwoFactorActivityReference.Companion.TwoFactorUseCase determineTwoFactorUseCase(TwoFactorActivityParams activityParams) {

        // Each params subtype maps to one use case, and PreV3TwoFactorAuth maps to
        // RecoveryTwoFactorAuth. Any other type is rejected with IllegalArgumentException.
        if (activityParams instanceof TwoFactorActivityParams.TwoFactorSetup) {
            return TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup;

        } else if (activityParams instanceof TwoFactorActivityParams.TwoFactorAuth) {
            return TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth;

        } else if (activityParams instanceof TwoFactorActivityParams.PreV3TwoFactorAuth) {
            return TwoFactorActivityReference.Companion.TwoFactorUseCase.RecoveryTwoFactorAuth;

        } else {
            throw new IllegalArgumentException("unexpected TwoFactorActivityParams type " + activityParams);
        }
    }

    private boolean isPreLoginV3() {
        // The pre-V3 login flow is recognised solely by the RecoveryTwoFactorAuth use case chosen
        // in determineTwoFactorUseCase.
        return this.useCase == TwoFactorActivityReference.Companion.TwoFactorUseCase.RecoveryTwoFactorAuth;
    }
}
