/*
 * Waits for a two-factor approval that arrives on the device as a broadcast, shows a waiting
 * message, and reports each outcome to the hosting activity through OnDeviceListener. onCreateView
 * reads the parameters from the arguments, gets an activity-scoped view model, registers the
 * broadcast delegate on the view lifecycle and starts a 45-second timer. onActivityCreated then
 * subscribes to the view model's events and sets the prompt text. A received broadcast cancels the
 * timer and goes to the view model, which answers with navigation events or view events that the
 * two observers route to the callback or the UI.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.twoFactor.ReceivedTotpBroadcastNotificationDelegate;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams;
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.databinding.TwoFactorOnDeviceBinding;
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorBackupCodesDialogHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TwoFactorOnDeviceFragment extends BaseFragment {
    public static final String TAG = TwoFactorOnDeviceFragment.class.getSimpleName();

    /**
     * Seconds to wait for a broadcast before the view model is told the request timed out, counted
     * from onCreateView.
     */
    private static final int ON_DEVICE_TOKEN_TIMEOUT_SECONDS = 45;
    /**
     * How long the denial message stays on screen before the host is told: 3000 ms, that is 3
     * seconds.
     */
    private static final long VERIFICATION_DENIED_PAUSE_MILLIS = 3000;
    private String prompt;
    private TwoFactorOnDeviceBinding binding;
    private TwoFactorOnDeviceViewModel viewModel;
    private Handler uiThreadHandler;
    private OnDeviceListener callback;
    private ReceivedTotpBroadcastNotificationDelegate receivedTotpDelegate = null;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable timeoutDisposable = null;
    /**
     * Set when the timer fires while the fragment is below STARTED, so onResume can deliver the
     * timeout later. It is cleared whenever the timeout is handed to the view model.
     */
    private boolean timeoutOccurred;

    /**
     * Routes one-off UI events from the view model; event types other than these two are ignored.
     */
    private final ViewEventObserver<TwoFactorOnDeviceViewEvent> viewEventObserver =
            new ViewEventObserver<>(event -> {
                if (event instanceof TwoFactorOnDeviceViewEvent.ToastMessage) {
                    displayToast((TwoFactorOnDeviceViewEvent.ToastMessage) event);
                } else if (event instanceof TwoFactorOnDeviceViewEvent.DisplayBackupCodes) {
                    displayBackupCodes((TwoFactorOnDeviceViewEvent.DisplayBackupCodes) event);
                }
                return null;
            });

    /**
     * Maps each navigation event to the matching OnDeviceListener call, except denial, which first
     * shows a message and delays the callback.
     */
    private final ViewEventObserver<TwoFactorOnDeviceNavigationEvent> navEventObserver =
            new ViewEventObserver<>(event -> {
                if (event instanceof TwoFactorOnDeviceNavigationEvent.OnDeviceTokenReceived) {
                    callback.onDeviceTokenReceived();
                } else if (event instanceof TwoFactorOnDeviceNavigationEvent.TwoFactorValidated) {
                    TwoFactorOnDeviceNavigationEvent.TwoFactorValidated validatedEvent =
                            (TwoFactorOnDeviceNavigationEvent.TwoFactorValidated) event;

                    callback.twoFactorAuthValidated(validatedEvent.getResult());
                } else if (event instanceof TwoFactorOnDeviceNavigationEvent.OnDeviceVerificationDenied) {
                    onDeviceVerificationDenied();
                } else if (event instanceof TwoFactorOnDeviceNavigationEvent.OnDeviceTimeoutOccurred) {
                    callback.onDeviceTimeout();
                }
                return null;
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without a container no view is inflated and none of the setup below runs.
        if (container == null) {
            return null;
        }

        Bundle extras = getArguments();
        // Arguments are required: a missing bundle or unparseable params fails fast with
        // IllegalArgumentException.
        if (extras == null) {
            throw new IllegalArgumentException("no extras found");
        }

        TwoFactorActivityParams params = TwoFactorActivityReference.getTwoFactorActivityParams(extras);
        if (params == null) {
            throw new IllegalArgumentException("TwoFactorActivityParams not found");
        }

        // Reset because each new view starts a fresh timer, and a stale flag would make onResume
        // report a timeout at once.
        timeoutOccurred = false;
        // Scoped to the activity, so the same view model instance outlives this view and is reused
        // if the view is recreated.
        viewModel = getViewModel(requireActivity(), params);
        receivedTotpDelegate = new ReceivedTotpBroadcastNotificationDelegate(this, receivedTotpBroadcastListener);
        // Ties the delegate to the view lifecycle; it is removed again in onDestroyView.
        getViewLifecycleOwner().getLifecycle().addObserver(receivedTotpDelegate);
        setupTimeoutMonitor();

        binding = TwoFactorOnDeviceBinding.inflate(inflater);

        return binding.getRoot();
    }

    private TwoFactorOnDeviceViewModel getViewModel(
            FragmentActivity activity,
            TwoFactorActivityParams params) {
        TwoFactorOnDeviceViewModelFactory factory =
                new TwoFactorOnDeviceViewModelFactory(activity.getApplication(), params);
        // The factory is only used when the activity has no instance yet; otherwise the existing
        // view model is returned and these params are not applied.
        return new ViewModelProvider(activity, factory).get(TwoFactorOnDeviceViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both observers use the view lifecycle owner, so events arrive only while the view is at
        // least started and stop when it is destroyed.
        viewModel.navigationEvents().observe(getViewLifecycleOwner(), navEventObserver);
        viewModel.viewEvents().observe(getViewLifecycleOwner(), viewEventObserver);

        if (getActivity() == null) {
            return;
        }

        Bundle extras = getArguments();
        if (extras != null) {
            prompt = extras.getString("prompt");
        }

        // A non-blank "prompt" argument is shown as is; a null or blank one falls back to the
        // generic waiting text.
        if (StringUtil.notBlank(prompt)) {
            binding.onDeviceTotpMessage.setText(prompt);
        } else {
            binding.onDeviceTotpMessage.setText(R.string.dna_waiting_general);
        }

        // Bound to the current thread's looper, the main thread here; the backup-code dialog
        // listener uses it for its delayed callback.
        uiThreadHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Delivers a timeout that fired while the fragment was stopped; otherwise the view model
        // is told to resume waiting.
        if (timeoutOccurred) {
            timeoutOccurred = false;
            viewModel.onDeviceTimeout();
        } else {
            viewModel.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes a still-pending timer so it cannot fire after the view is gone, while
        // leaving the composite reusable for the next view.
        compositeDisposable.clear();
        getViewLifecycleOwner().getLifecycle().removeObserver(receivedTotpDelegate);
    }

    private void setupTimeoutMonitor() {
        // Emits once after 45 seconds. observeOn moves the tick to the main thread, where the
        // lifecycle check and view model call run; errors are swallowed.
        timeoutDisposable = Flowable.timer(ON_DEVICE_TOKEN_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> timeoutOccurred(), error -> {/* ignored */});
        compositeDisposable.add(timeoutDisposable);
    }

    private void cancelTimeoutMonitor() {
        // Null until the first setup. Disposing a timer that already fired or was disposed has no
        // further effect.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    private void timeoutOccurred() {
        timeoutOccurred = true;
        // If the fragment is at least STARTED, the timeout goes to the view model now and the flag
        // is cleared. Otherwise the flag stays set. Example: the timer fires at 45 s while the app
        // is in the background, the flag stays true, and the next onResume calls onDeviceTimeout.
        if (isLifeCycleAtLeastStarted()) {
            timeoutOccurred = false;
            viewModel.onDeviceTimeout();
        }
    }

    private boolean isLifeCycleAtLeastStarted() {
        // Checks the fragment's own lifecycle, not the view lifecycle used by the observers.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private void onDeviceVerificationDenied() {
        // Replaces the waiting prompt so the denial is visible during the pause below.
        binding.onDeviceTotpMessage.setText(R.string.dna_verification_failed);

        // Pause to show message then stop waiting for token.
        new Handler().postDelayed(() -> callback.onDeviceVerificationDenied(),
                VERIFICATION_DENIED_PAUSE_MILLIS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnDeviceListener; any other context fails the attach with a
            // message naming the context.
            callback = (OnDeviceListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnDeviceListener");
        }
    }

    /**
     * All three dialog buttons end in onDeviceTokenReceived; only the neutral one waits 1500 ms
     * first, using the handler created in onActivityCreated.
     */
    private final TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener backupCodeClickListenerReceiver =
            new TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener() {
                @Override
                public void onNeutralButtonClick() {
                    uiThreadHandler.postDelayed(() -> callback.onDeviceTokenReceived(), 1500);
                }

                @Override
                public void onNegativeButtonClick() {
                    callback.onDeviceTokenReceived();
                }

                @Override
                public void onPositiveButtonClick() {
                    callback.onDeviceTokenReceived();
                }
            };

    /**
     * Builds a new dialog helper for each event, with copying the codes to the clipboard allowed.
     */
    private void displayBackupCodes(TwoFactorOnDeviceViewEvent.DisplayBackupCodes displayBackupCodes) {
        TwoFactorBackupCodesDialogHelper backupCodesDialogHelper = new TwoFactorBackupCodesDialogHelper(
                new AndroidResourceProvider(requireContext()),
                requireActivity(),
                backupCodeClickListenerReceiver);
        backupCodesDialogHelper.displayBackupCodes(
                displayBackupCodes.getBackupCodes(),
                TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy);
    }

    /**
     * Cancels the timeout before passing the intent on, so a late timer tick cannot report a
     * timeout after a response arrived.
     */
    private final ReceivedTotpBroadcastNotificationDelegate.ReceivedTotpBroadcastListener receivedTotpBroadcastListener = intent -> {
        cancelTimeoutMonitor();
        viewModel.receivedTotpBroadcast(intent);
    };

    private void displayToast(TwoFactorOnDeviceViewEvent.ToastMessage toastMessage) {
        Utils.makeSecureToast(requireContext(), toastMessage.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Contract the host activity must meet. The observers and handlers above call it on the main
     * thread.
     */
    public interface OnDeviceListener {
        void onDeviceTokenReceived();
        void twoFactorAuthValidated(TwoFactorActivityResult result);
        void onDeviceTimeout();
        void onDeviceVerificationDenied();
    }
}
