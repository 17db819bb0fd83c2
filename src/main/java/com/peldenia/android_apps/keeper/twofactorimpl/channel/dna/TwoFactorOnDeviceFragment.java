/*
 * Waits up to 45 seconds for a two-factor TOTP or verify-or-deny broadcast and reports the outcome
 * to the host activity. onCreateView hands method params to an activity-scoped view model,
 * registers both broadcast delegates on the view lifecycle and starts the timer. A broadcast
 * cancels the timer and forwards its data to the view model, whose navigation events reach the
 * host through OnDeviceListener. A timeout that fires while the fragment is not started is kept in
 * a flag and reported in onResume.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna;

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

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.twoFactor.ReceivedTotpBroadcastNotificationDelegate;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.common.wear.async.AwaitingTotpTask;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult;
import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorOnDeviceBinding;
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorBackupCodesDialogHelper;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.wear.common.WearMessageData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class TwoFactorOnDeviceFragment extends Hilt_TwoFactorOnDeviceFragment {

  public static final String TAG = "TwoFactorOnDeviceFragment";

  /**
   * Keeps the verification-failed text visible for 3 seconds before the host is told.
   */
  private static final long VERIFICATION_DENIED_PAUSE_MILLIS = 3000L;
  private static final int ON_DEVICE_TOKEN_TIMEOUT_SECONDS = 45;

  /**
   * Host activity, cast in onAttach; every navigation event and backup-code button ends up here.
   */
  private OnDeviceListener callback;

  private TwoFactorOnDeviceBinding binding;
  private String prompt;

  /**
   * Created at the end of onActivityCreated; only the neutral backup-code button uses it, to delay
   * its callback.
   */
  private Handler uiThreadHandler;
  private TwoFactorOnDeviceViewModel viewModel;
  /**
   * Holds the timer subscription; onDestroyView clears it so the timer cannot fire after the view
   * is gone.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private Disposable timeoutDisposable = null;
  /**
   * Set when the timer fires below STARTED; onResume consumes it.
   */
  private boolean timeoutOccurred = false;

  /**
   * Dispatches view events by subtype; any other subtype is ignored.
   */
  private final ViewEventObserver<TwoFactorOnDeviceViewEvent> viewEventObserver = new ViewEventObserver<>(event -> {
    if (event instanceof TwoFactorOnDeviceViewEvent.ToastMessage) {
      displayToast((TwoFactorOnDeviceViewEvent.ToastMessage) event);
    } else if (event instanceof TwoFactorOnDeviceViewEvent.DisplayBackupCodes) {
      displayBackupCodes((TwoFactorOnDeviceViewEvent.DisplayBackupCodes) event);
    } else if (event instanceof TwoFactorOnDeviceViewEvent.TriggerAwaitingTotp) {
      triggerAwaitingTotp(((TwoFactorOnDeviceViewEvent.TriggerAwaitingTotp) event).getTwoFactorMode());
    }
    return null;
  });

  /**
   * Maps navigation events to host callbacks; a denial first updates the text and calls back after
   * a pause.
   */
  private final ViewEventObserver<TwoFactorOnDeviceNavigationEvent> navEventObserver = new ViewEventObserver<>(event -> {
    if (event instanceof TwoFactorOnDeviceNavigationEvent.OnDeviceTokenReceived) {
      callback.onDeviceTokenReceived();
    } else if (event instanceof TwoFactorOnDeviceNavigationEvent.TwoFactorValidated) {
      callback.twoFactorAuthValidated(((TwoFactorOnDeviceNavigationEvent.TwoFactorValidated) event).getResult());
    } else if (event instanceof TwoFactorOnDeviceNavigationEvent.OnDeviceVerificationDenied) {
      onDeviceVerificationDenied();
    } else if (event instanceof TwoFactorOnDeviceNavigationEvent.OnDeviceTimeoutOccurred) {
      callback.onDeviceTimeout();
    }
    return null;
  });

  private final TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener backupCodeClickListenerReceiver = new TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener() {
    @Override
    public void onNeutralButtonClick() {
      // Neutral waits 1.5 seconds before moving on; the other two buttons proceed at once.
      uiThreadHandler.postDelayed(() -> callback.onDeviceTokenReceived(), 1500L);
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
   * The timer is cancelled before the view model handles the TOTP, so a late timeout cannot follow
   * a received token.
   */
  private final ReceivedTotpBroadcastNotificationDelegate.ReceivedTotpBroadcastListener receivedTotpBroadcastListener = intent -> {
    cancelTimeoutMonitor();
    viewModel.receivedTotpBroadcast(intent);
  };

  /**
   * Same order: cancel the timer, read the passcode from the intent, then validate it through the
   * view model.
   */
  private final DnaSetupVerifyOrDenyBroadcastNotificationDelegate.DnaSetupVerifyOrDenyBroadcastListener dnaSetupVerifyOrDenyBroadcastListener = intent -> {
    cancelTimeoutMonitor();
    String passcode = TwoFactorActivityReference.dnaSetupVerifyOrDenyPasscode(intent);
    viewModel.twoFactorAddValidate(passcode);
  };

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater,
                           @Nullable final ViewGroup container,
                           @Nullable final Bundle savedInstanceState) {
    // Without a container no view is made, and no delegates or timer are set up.
    if (container == null) {
      return null;
    }

    // Both the arguments and the parsed TwoFactorMethodParams are required; if either is missing,
    // an IllegalArgumentException is thrown.
    Bundle extras = getArguments();
    if (extras == null) {
      throw new IllegalArgumentException("no extras found");
    }

    TwoFactorMethodParams twoFactorMethodParams = TwoFactorMethodParams.getTwoFactorFragmentParams(extras);
    if (twoFactorMethodParams == null) {
      throw new IllegalArgumentException("TwoFactorMethodParams not found");
    }

    // Reset for each new view, so a flag left over from an earlier view is not replayed.
    timeoutOccurred = false;
    // Activity scope lets the view model and its state outlive this view.
    viewModel = getViewModel(requireActivity());
    viewModel.setTwoFactorMethodParams(twoFactorMethodParams);

    ReceivedTotpBroadcastNotificationDelegate receivedTotpBroadcastNotificationDelegate =
        new ReceivedTotpBroadcastNotificationDelegate(this, receivedTotpBroadcastListener);
    DnaSetupVerifyOrDenyBroadcastNotificationDelegate dnaSetupVerifyOrDenyBroadcastNotificationDelegate =
        new DnaSetupVerifyOrDenyBroadcastNotificationDelegate(this, dnaSetupVerifyOrDenyBroadcastListener);

    // Broadcast listening follows the view lifecycle, not the fragment's.
    getViewLifecycleOwner().getLifecycle().addObserver(receivedTotpBroadcastNotificationDelegate);
    getViewLifecycleOwner().getLifecycle().addObserver(dnaSetupVerifyOrDenyBroadcastNotificationDelegate);

    setupTimeoutMonitor();

    binding = TwoFactorOnDeviceBinding.inflate(inflater);
    return binding.getRoot();
  }

  private TwoFactorOnDeviceViewModel getViewModel(FragmentActivity activity) {
    return new ViewModelProvider(activity).get(TwoFactorOnDeviceViewModel.class);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Events arrive only while the view's lifecycle is active.
    viewModel.navigationEvents().observe(getViewLifecycleOwner(), navEventObserver);
    viewModel.viewEvents().observe(getViewLifecycleOwner(), viewEventObserver);

    if (getActivity() == null) {
      return;
    }

    Bundle args = this.getArguments();
    if (args != null) {
      prompt = args.getString("prompt");
    }
    // A blank or absent prompt argument falls back to the general waiting text.
    if (StringUtil.notBlank(prompt)) {
      binding.onDeviceTotpMessage.setText(prompt);
    } else {
      binding.onDeviceTotpMessage.setText(R.string.dna_waiting_general);
    }
    uiThreadHandler = new Handler();
  }

  @Override
  public void onResume() {
    super.onResume();

    // A timeout missed while stopped is reported once, here, in place of resume().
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
    compositeDisposable.clear();
  }

  private void setupTimeoutMonitor() {
    // Emits one tick after 45 seconds on the main thread; errors are swallowed, so a failed timer
    // reports nothing.
    timeoutDisposable = Flowable.timer(ON_DEVICE_TOKEN_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tick -> timeoutOccurred(), throwable -> {
          // Don't do anything
        });
    compositeDisposable.add(timeoutDisposable);
  }

  private void cancelTimeoutMonitor() {
    // Null until setupTimeoutMonitor runs.
    if (timeoutDisposable != null) {
      timeoutDisposable.dispose();
    }
  }

  private void timeoutOccurred() {
    timeoutOccurred = true;

    // Reports right away only when started; otherwise the flag stays true for onResume.
    if (isLifeCycleAtLeastStarted()) {
      timeoutOccurred = false;
      viewModel.onDeviceTimeout();
    }
  }

  private boolean isLifeCycleAtLeastStarted() {
    return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
  }

  private void onDeviceVerificationDenied() {
    binding.onDeviceTotpMessage.setText(R.string.dna_verification_failed);
    new Handler().postDelayed(() -> callback.onDeviceVerificationDenied(), VERIFICATION_DENIED_PAUSE_MILLIS);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    try {
      // The host must implement OnDeviceListener; otherwise this rethrows the exception with a
      // message naming the context.
      callback = (OnDeviceListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context + " must implement OnDeviceListener");
    }
  }

  private void triggerAwaitingTotp(WearMessageData.TwoFactorMode twoFactorMode) {
    // A null mode throws NullPointerException before the task is built.
    Objects.requireNonNull(twoFactorMode);
    final AwaitingTotpTask task = new AwaitingTotpTask(requireContext().getApplicationContext(), "", twoFactorMode);
    task.execute();
  }

  private void displayBackupCodes(TwoFactorOnDeviceViewEvent.DisplayBackupCodes displayBackupCodes) {
    // Shows the codes with copying allowed; the button choice returns through
    // backupCodeClickListenerReceiver.
    new TwoFactorBackupCodesDialogHelper(new AndroidResourceProvider(requireContext()), requireActivity(), backupCodeClickListenerReceiver)
        .displayBackupCodes(displayBackupCodes.getBackupCodes(), TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy);
  }

  private void displayToast(TwoFactorOnDeviceViewEvent.ToastMessage toastMessage) {
    DisplayUtils.makeSecureToast(requireContext(), toastMessage.getMessage(), Toast.LENGTH_SHORT).show();
  }

  /**
   * Contract the host activity must implement; onAttach enforces it.
   */
  public interface OnDeviceListener {

    void onDeviceTokenReceived();

    void twoFactorAuthValidated(TwoFactorActivityResult result);

    void onDeviceVerificationDenied();

    void onDeviceTimeout();
  }
}
