/*
 * Gives the app's screens a shared base. Each resume is gated on the session: the startup gate, a
 * finish request, device checks, lock, key derivation and login. The class also manages a
 * content-fragment container with its own back-stack handling, plus an optional drawer and a left
 * or right menu. Results from the login and payment screens become pending actions that the next
 * onResume consumes; downloading the account summary is one, and its view-model state then drives
 * restriction syncing and post-login setup. Receivers, the session-timeout subscription, the
 * shared messenger and cookie syncing start in onStart or onResume and stop in onStop or onPause.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.analytics.AnalyticsEvent;
import com.peldenia.android_apps.keeper.bi.EmergencyCheckUI;
import com.peldenia.android_apps.keeper.billing.PaymentActivity;
import com.peldenia.android_apps.keeper.fastfill.TourActivity;
import com.peldenia.android_apps.keeper.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.help.HelpActivity;
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordActivity;
import com.peldenia.android_apps.keeper.login.LoginActivity;
import com.peldenia.android_apps.keeper.payment.ProfileQueueDispatcher;
import com.peldenia.android_apps.keeper.restrictions.RestrictionsChangedReceiver;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountSummaryViewModel;
import unnamed.AccountSummaryViewModelFactory;
import unnamed.ActivityHandler;
import unnamed.AlertDialogs;
import unnamed.ApiException;
import unnamed.AppSession;
import unnamed.ChoiceDialog;
import unnamed.ConfirmationDialog;
import unnamed.ConfirmationDialogHost;
import unnamed.DecryptionErrors;
import unnamed.DeviceManagement;
import unnamed.DeviceUtils;
import unnamed.DialogAnalytics;
import unnamed.DialogBuilder;
import unnamed.DisplayCheck;
import unnamed.EmergencyCheckMode;
import unnamed.EnforcementsSyncer;
import unnamed.ErrorHandler;
import unnamed.FeatureCheck;
import unnamed.FileHeaderParser;
import unnamed.InternetSyncTask;
import unnamed.KeyDerivation;
import unnamed.KeyException;
import unnamed.LeftMenu;
import unnamed.LoginCache;
import unnamed.LoginManager;
import unnamed.LoginResponseHandler;
import unnamed.LoginState;
import unnamed.LoginStateRequest;
import unnamed.MessengerHolder;
import unnamed.NavigationDrawer;
import unnamed.PostLoginSetup;
import unnamed.PreferenceStore;
import unnamed.ProgressTransformer;
import unnamed.PurchaseContext;
import unnamed.PurchaseLauncher;
import unnamed.PurchaseRequest;
import unnamed.ReliablePipeSupport;
import unnamed.RequestCode;
import unnamed.ResponseValidator;
import unnamed.RestrictionAction;
import unnamed.RestrictionsSyncer;
import unnamed.ResultCode;
import unnamed.RightMenu;
import unnamed.RootCheck;
import unnamed.SessionStore;
import unnamed.SessionTimer;
import unnamed.StartupGate;
import unnamed.StatusBar;
import unnamed.StringUtils;
import unnamed.SyncStatus;
import unnamed.ThemeUtils;
import unnamed.TourPrompt;
import unnamed.UiUtils;
import unnamed.ccy;
import unnamed.cda;
import unnamed.cdb;
import unnamed.cdp;
import unnamed.cix;
import unnamed.cja;
import unnamed.cjb;
import unnamed.ht;
import unnamed.jc;
import unnamed.jg;
import unnamed.jl;
import unnamed.kk;
import unnamed.kr;
import unnamed.la;

/**
 * Subclasses supply getScreenName and may override the login and restriction hooks. Through its
 * interfaces the activity hosts confirmation dialogs and receives InternetSyncTask completion
 * callbacks.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity
        implements ConfirmationDialogHost, InternetSyncTask.Callback {
	private static final String TAG = "BaseFragmentActivity";
	
	public NavigationDrawer drawer;
	/**
	 * When false, neither setContentView nor onResume touches the action bar; set it through
	 * setHandleActionBar before setContentView for it to affect the initial setup.
	 */
	private boolean handleActionBarFlag = true;

	/**
	 * listener and customView are static, not part of the arguments bundle. Every instance uses
	 * whatever the latest newDialog, newDialogWithListener or newContentDialog call stored, and a
	 * content view is held only until a dialog takes it.
	 */
	public static class MessageDialogFragment extends jc {
		private static View customView;
		private static PositiveClickListener listener;

		/**
		 * Writes the same bundle as newDialog; only the stored listener differs, so a positive
		 * click calls it instead of dismissing.
		 */
		public static MessageDialogFragment newDialogWithListener(String title, String message, String buttonText, PositiveClickListener positiveListener) {
			MessageDialogFragment fragment = new MessageDialogFragment();
			listener = positiveListener;
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("message", message);
			args.putString("button_text", buttonText);
			fragment.setArguments(args);
			return fragment;
		}
		
		/**
		 * Clears the stored listener, so a positive click on this dialog just dismisses it.
		 */
		public static MessageDialogFragment newDialog(String title, String message, String buttonText) {
			MessageDialogFragment fragment = new MessageDialogFragment();
			listener = null;
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("message", message);
			args.putString("button_text", buttonText);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * The view waits in customView for onCreateDialog to take it. No message is put in the
		 * bundle, so the message read back there is null.
		 */
		public static MessageDialogFragment newContentDialog(String title, View view, String buttonText) {
			customView = view;
			MessageDialogFragment fragment = new MessageDialogFragment();
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("button_text", buttonText);
			args.putBoolean("set_content", true);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Called on a positive click in place of the default dismiss; closing the dialog is then
		 * up to the listener.
		 */
		public interface PositiveClickListener{
			void onPositiveClickListener();
		}

		/**
		 * Reads the bundle written by the factory methods; set_content is false when absent, as
		 * for newDialog and newDialogWithListener. The custom view is taken and the static
		 * cleared, so the same view is never attached to a second dialog.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String title = getArguments().getString("title");
			String message = getArguments().getString("message");
			String buttonText = getArguments().getString("button_text");
			Boolean setContent = getArguments().getBoolean("set_content");

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
					.setIcon(2131230812)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(buttonText, (dialog, which) -> onPositiveClicked(dialog, which));

			if(setContent){
				builder.setView(customView);
				customView = null;
			}

			return builder.create();
		}

		/**
		 * With a listener present the dialog is left open for the listener to deal with; without
		 * one it is dismissed.
		 */
		private static void onPositiveClicked(DialogInterface dialog, int which){
			if(listener!=null){
				listener.onPositiveClickListener();
			}
			else {
				dialog.dismiss();
			}
		}

		/**
		 * Set only when the host context implements DialogBuilder.DialogListener; otherwise it
		 * stays null and onDismiss notifies nobody.
		 */
		private DialogBuilder.DialogListener dismissListener;

		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			if (context instanceof DialogBuilder.DialogListener) {
				dismissListener = (DialogBuilder.DialogListener) context;
				dismissListener.onDialogShown();
			}
		}

		/**
		 * A fragment recreated from saved state is dismissed at once rather than shown again,
		 * since the listener and content view it would use are not in the saved arguments.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (savedInstanceState!=null) {
				dismiss();
			}
		}
		
		/**
		 * The dialog is dismissed whenever it pauses, so it does not survive the host going to the
		 * background.
		 */
		@Override
		public void onPause() {
			super.onPause();
			dismiss();
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			if (dismissListener != null) {
				dismissListener.onDialogDismissed();
			}
		}
	}

	public static class UnauthorizedDeviceDialogFactory {
		/**
		 * The shown event is logged before the dialog is built and returned, so it counts even if
		 * the caller never shows it. Positive opens device management, negative logs a dismissal.
		 * Neutral logs a purchase and launches a PurchaseRequest of 1 with the unauthorized_device
		 * source, the same source name the analytics event carries.
		 */
		public static jc createUnauthorizedDeviceDialog(Context context) {
			PurchaseContext.Source type = PurchaseContext.Source.unauthorized_device;
			DialogAnalytics event = new DialogAnalytics(context, Analytics.AnalyticsEventType.app_initiated_purchase, type.name());
			DialogBuilder.ButtonCallbacks callback = new DialogBuilder.ButtonCallbacks() {
				@Override
				public void onPositiveClick(DialogInterface dialog) {
					dialog.dismiss();
					DeviceManagement.open(context);
				}
				
				@Override
				public void onNegativeClick(DialogInterface dialog) {
					dialog.dismiss();
					event.trackDismissed();
				}
				
				@Override
				public void onNeutralClick(DialogInterface dialog) {
					dialog.dismiss();
					event.trackPurchase();
					PurchaseLauncher.launch(context, new PurchaseRequest(1, type));
				}
			};
			event.trackShown();
			return ChoiceDialog.create(context, callback);
		}
	}

	/**
	 * Work queued by onActivityResult or onLoginActivityResult and done at most once on a later
	 * onResume: UpdateEmergencyCheckUI by showEmergencyCheckIfPending, DownloadAccountSummary by
	 * refreshAccountSummary.
	 */
	enum PendingAction {
		UpdateEmergencyCheckUI, DownloadAccountSummary,
	}

	/**
	 * Returns true when the fragment consumed the back press; closeTopFragmentIfHandled always
	 * passes false for restartLock.
	 */
	public interface BackPressHandler {
		boolean handleBackPressed(boolean restartLock);
	}

	/**
	 * YES skips theming before super.onCreate, action bar setup, the lock and login checks in
	 * onResume, and the tablet menu closing on configuration changes.
	 */
	public enum LoginMode {
		YES, NO
	}

	private ActivityHandler handler;
	private Messenger messenger;
	/**
	 * Only read while handleActionBarFlag is true; chooses between the full updateActionBar call
	 * in onResume and a title-only update.
	 */
	protected boolean handleActionBar = true;
	private LeftMenu leftMenu;
	private RightMenu rightMenu;
	/**
	 * Subscriptions from syncLoginState, subscribeDecryptionErrors and startSessionTimeout are
	 * added here, and c() is called on it first thing in onPause.
	 */
	public cda disposables = new cda();
	private boolean tablet;
    /**
     * Whether replaceFragment has already shown the first fragment; saved across recreation and
     * cleared by resetInitialBackState.
     */
    private boolean firstFragmentShown;
	private AccountSummaryViewModel viewModel;
	/**
	 * Created in onCreate only when both restriction checks pass; when null, registering and
	 * unregistering do nothing.
	 */
	private  BroadcastReceiver restrictionsReceiver = null;
	private LoginMode loginMode;
	/**
	 * Receives each LoginState loaded by syncLoginState.
	 */
	public cjb<LoginState> loginStateSubject = cja.b();
	private LoginManager loginManager;
	private StatusBar.Controller statusBarController;
	private Snackbar snackbar;
	private View contentView;
	/**
	 * A synchronized set, so each add and remove is atomic, and an action queued twice is still
	 * present only once and runs once.
	 */
	private Set<PendingAction> pendingActions = Collections.synchronizedSet(new HashSet<>());
	/**
	 * Stays null when onCreate returns early on AppSession.finishRequested, hence the null checks
	 * in the timer methods below.
	 */
	private SessionTimer sessionTimer;

	public boolean isTablet() {
		return tablet;
	}

	/**
	 * Matters only before onCreate, which turns any non-null value into YES.
	 */
	public void setPreLogin(LoginMode loginMode) {
		this.loginMode = loginMode;
	}

	/**
	 * Passes each account-summary state from the view model to handleRestrictionState.
	 */
	private kk<AccountSummaryViewModel.State> loginObserver = state -> handleRestrictionState(state);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Example: without a setPreLogin call loginMode is null and becomes NO;
		// setPreLogin(LoginMode.NO) leaves it non-null, so it becomes YES.
		loginMode = (loginMode == null) ? LoginMode.NO : LoginMode.YES;
		if (LoginMode.NO == loginMode) {
			// Theme and window style are applied before super.onCreate so they are in place when
			// the window and its views are created.
			ThemeUtils.applyTheme(this);
			ThemeUtils.applyWindowStyle(this);
		}

		super.onCreate(savedInstanceState);

		// The flag is cleared before finishing and nothing below runs, leaving handler, viewModel,
		// loginManager and sessionTimer null.
		if (AppSession.finishRequested) {
			AppSession.finishRequested = false;
			finish();
			return;
		}

		ReliablePipeSupport.prepareActivity(this);

		readOrientation();

		// Keep the soft keyboard hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		handler = new ActivityHandler(this);
		messenger = new Messenger(handler);

		tablet = DeviceUtils.isTablet(this);

		viewModel = createViewModel();
		viewModel.getState().a(this, loginObserver);

		// Restores the flag so that after recreation the next replaceFragment is treated as a
		// later fragment, not the first one.
		if (savedInstanceState != null) {
			firstFragmentShown = savedInstanceState.getBoolean(SAVED_FIRST_FRAGMENT_SHOWN);
		}

		if (ReliablePipeSupport.supportsRestrictions()) {
			if (RestrictionsSyncer.isSupported(this)) {
				restrictionsReceiver = new RestrictionsChangedReceiver();
			}
		}

		CookieSyncManager.createInstance(this);

		initLoginManager();

		getSupportFragmentManager().a(() -> syncDrawerWithBackStack());

		// Built here but only subscribed to and started by startSessionTimeout in onResume.
		sessionTimer = new SessionTimer(createSessionRequest(), AppSession.current);
	}

    /**
     * Puts the menu icon back once the back stack is empty. This covers the
     * drawer-without-left-menu case, where replaceFragment switched to the back icon.
     */
    private void syncDrawerWithBackStack() {
      if (isBackStackEmpty() && !hasLeftMenu() && drawer != null) {
          drawer.showMenuIcon();
      }
  }

	private AccountSummaryViewModel createViewModel() {
      return kr.a(this, new AccountSummaryViewModelFactory(getApplication())).a(AccountSummaryViewModel.class);
  }

	/**
	 * Does nothing while logged out or offline, leaving loginManager as it was. Otherwise each
	 * call builds a new LoginManager with no progress UI. If that fails with ApiException or
	 * KeyException, ErrorHandler handles it and the previous value, possibly null, stays.
	 */
	private void initLoginManager() {
		if (!AppSession.current.isLoggedIn() || AppSession.current.isOfflineMode()) {
			return;
		}

		SessionStore sessionStore = new SessionStore(PreferenceStore.getInstance(), FileHeaderParser.DEFAULT);

		try {
			loginManager = new LoginManager(this, new ProgressTransformer(this, ProgressTransformer.ProgressStyle.NONE), sessionStore, FileHeaderParser.parse(KeyDerivation.Iteration.getIterations()), new ProfileQueueDispatcher());
		} catch (ApiException | KeyException e1) {
			ErrorHandler.handle(this);
		}
	}

	/**
	 * Loads only when logged in and online, with a drawer whose state is still LoginState.DEFAULT.
	 * initLoginManager runs first so the request gets a freshly built manager. A loaded state goes
	 * to emitLoginState; any error is dropped by ignoreSyncError.
	 */
	private void syncLoginState() {
		if (!AppSession.current.isLoggedIn() || AppSession.current.isOfflineMode() || drawer == null || !drawer.getLoginState().equals(LoginState.DEFAULT)) {
			return;
		}

		initLoginManager();

		disposables.a(new LoginStateRequest(loginManager)
				.load()
				.b(cix.b())
				.a(ccy.a())
				.a(this::emitLoginState, e -> ignoreSyncError(e)));
	}

	private static void ignoreSyncError(Throwable e) throws Exception {
	}

	private void emitLoginState(LoginState loginState) throws Exception {
		loginStateSubject.a_(loginState);
	}

	/**
	 * Supplies the action bar title that onResume sets for non-login screens.
	 */
	public abstract String getScreenName();

	public void onLoginSuccess() {
	}

	public NavigationDrawer getDrawer() {
		return drawer;
	}

	/**
	 * drawer is null until initDrawer runs, so this must only be called after it.
	 */
	public void setDrawerEnabled(boolean enabled) {
		drawer.setEnabled(enabled);
	}

	/**
	 * Order: an open drawer just closes. Otherwise the fragment handlers are asked first, then the
	 * left menu, then the back stack. Only when nothing can be popped does the default back
	 * behavior run.
	 */
	@Override
	public void onBackPressed() {
		if (drawer != null && drawer.isOpen()) {
			drawer.close();
		} else {

			if (closeTopFragmentIfHandled()) {
				return;
			}

			// A left menu whose handleBackPress returns false ends the back press here; true lets
			// it continue to navigateBack.
			if (hasLeftMenu() && !getLeftMenu().handleBackPress()) {
				return;
			}
			if (!navigateBack()) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Lets the content fragment, or the left menu's fragment when the back stack is empty, handle the back press first.
	 * Returns true if it was handled.
	 */
	private boolean closeTopFragmentIfHandled() {
		if (getContentFragment() instanceof BackPressHandler &&
				((BackPressHandler) getContentFragment()).handleBackPressed(false)) {
			return true;
		}

		// The left menu's fragment is consulted only after the content fragment declined or is not
		// a BackPressHandler.
		return hasLeftMenu() && isBackStackEmpty() &&
				getLeftMenu().getPanel().getFragment() instanceof BackPressHandler &&
				((BackPressHandler) getLeftMenu().getPanel().getFragment()).handleBackPressed(false);
	}

	protected void closeDrawer() {
		if (drawer == null) return;
		drawer.close();
	}

	/**
	 * Subclasses create the drawer here; until then every drawer-related call in this class is
	 * skipped or, for setDrawerEnabled, unusable.
	 */
	protected void initDrawer(AppCompatActivity activity) {
		initDrawer(activity, false);
	}

	protected void initDrawer(AppCompatActivity activity, boolean hasGlobalSearch) {
		drawer = new NavigationDrawer(activity, hasGlobalSearch);
	}

	/**
	 * Syncs the drawer after the activity's saved state has been restored.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (drawer != null) {
			drawer.syncState();
		}
	}

	/**
	 * Restarts the activity when the locale changes.
	 */
	protected void restartOnLocaleChange() {
		restartWithIntent(getIntent());
	}

	/**
	 * Restart the activity, using the specified intent. If null intent specified use the current intent.
	 */
	protected void restartWithIntent(Intent newIntent) {
		if (newIntent == null) newIntent = getIntent();
		// The no-animation flag plus overridePendingTransition(0, 0) swap the activities without a
		// visible transition. The flag is added to the passed intent itself, so when that is the
		// current intent it keeps the flag.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		startActivity(newIntent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Uses the tablet layout on tablets and the phone layout otherwise.
	 */
	public void setContentView(int phoneResId, int tabletResId) {
		setContentView(isTablet() ? tabletResId : phoneResId);
	}

	@Override
	public void setContentView(int layoutResId) {
		// The status bar controller and menus are created after the layout is set, anew on each
		// call. A supported left menu wins over a right one, so at most one of them is created.
		super.setContentView(layoutResId);
		statusBarController = StatusBar.attach(this);

		if (LeftMenu.isSupported(this)) {
			leftMenu = new LeftMenu(this);
		} else if (RightMenu.isSupported(this)) {
			rightMenu = new RightMenu(this);
		}

		// Pre-login screens and screens with handleActionBarFlag off get no action bar setup.
		if (LoginMode.NO == loginMode && handleActionBarFlag) {
			UiUtils.setupActionBar(this, true);
		}
	}

	/**
	 * The drawer toggle gets the first chance. The home button pops one back-stack entry or, with
	 * an empty stack, finishes the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawer != null) {
			if (drawer.onOptionsItemSelected(item)) return true;
		}

		if (item.getItemId() == android.R.id.home) {
			if (!navigateBack()) finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * On tablets outside login mode, menus close on every configuration change. LoginActivity
	 * restyles its window and layout whatever its login mode.
	 */
	@Override
	public void onConfigurationChanged(Configuration newOnfig) {
		super.onConfigurationChanged(newOnfig);
		if (drawer != null) drawer.onConfigurationChanged(newOnfig);

		if (LoginMode.NO == loginMode) {
			ThemeUtils.updateForConfiguration(this);

			if (isTablet()) {
				closeMenus();
			}
		}

		if (this instanceof LoginActivity) {
			ThemeUtils.applyWindowStyle(this);
			ThemeUtils.updateLoginLayout(this);
		}
	}


	/**
	 * Closes the left menu if there is one, otherwise the right menu, never both.
	 */
	private void closeMenus() {
		if (hasLeftMenu()) {
			getLeftMenu().close();
		} else if (hasRightMenu()) {
			getRightMenu().close();
		}
	}

	public void readOrientation() {
		Configuration configuration = getResources().getConfiguration();
		int orientation = configuration.orientation;

		orientation = configuration.orientation;

		int keyboardHidden = configuration.hardKeyboardHidden;
	}

	@Override
	public void onStart() {
		registerLocaleReceiver();

		super.onStart();
	}

	/**
	 * Registers only when not already registered, so repeated onStart calls add one receiver. A
	 * locale change restarts the activity with its current intent.
	 */
	private void registerLocaleReceiver() {
		if (localeReceiver == null) {
			localeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					restartOnLocaleChange();
				}
			};
			registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
		}
	}

	/**
	 * Reapplies the hidden keyboard mode from onCreate when the activity returns from being
	 * stopped.
	 */
	@Override
	public void onRestart() {
		super.onRestart();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onStop() {
		unregisterLocaleReceiver();

		super.onStop();
	}

	/**
	 * Set back to null so the next onStart registers afresh.
	 */
	private void unregisterLocaleReceiver() {
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
	}

	/**
	 * Non-null only between onStart and onStop.
	 */
	private BroadcastReceiver localeReceiver;

	/**
	 * A login result sets the login-pending flag before handling;
	 * onRestrictionsAndEnforcementsLoaded clears it. A successful payment queues the
	 * emergency-check update for the next onResume. Other request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RequestCode.LOGIN_ACTIVITY_REQUEST.getCode() == requestCode) {
			AppSession.current.setLoginPending(true);
			onLoginActivityResult(resultCode, data);
		} else if (RequestCode.PAYMENT_ACTIVITY_REQUEST.getCode() == requestCode && Activity.RESULT_OK == resultCode
				&& PaymentActivity.Result.fromIntent(data).isSuccessful()) {
			pendingActions.add(PendingAction.UpdateEmergencyCheckUI);
		}
	}

	/**
	 * This method is invoked when LoginActivity has returned no response.
	 */
	public void onNoLoginResponse() {
	}

	/**
	 * This method is invoked with the result of LoginActivity.
	 */
	public void onLoginActivityResult(int resultCode, Intent data) {

		// Example: a "response" extra that parses and validates as success queues
		// DownloadAccountSummary, and with a derived key present it also goes to
		// processLoginResponse. An unparsable response is dropped, but the recovery dialog check
		// and runSyncAndRefresh still run.
		if (data != null && StringUtils.isNotEmpty(data.getStringExtra("response"))) {
			try {
				JSONObject response = new JSONObject(data.getStringExtra("response"));

				if (ResponseValidator.isSuccess(response)) {
					pendingActions.add(PendingAction.DownloadAccountSummary);
				}

				if (StringUtils.isNotEmpty(KeyDerivation.Iteration.getKey())) {
					processLoginResponse(response);
				}
			} catch (JSONException je) {
			}
		} else {
			onNoLoginResponse();
		}

		// Shown for the account-recovery result code whatever the response contained.
		if (ResultCode.ACCOUNT_RECOVERY_SUCCESS_RESULT.getCode() == resultCode) {
			new DialogBuilder.Builder()
					.setTitle(getString(2131820781))
					.setMessage(getString(2131821659))
					.setButtonText(getString(2131820711))
					.build()
					.show(getSupportFragmentManager(), "success");
		}

		runSyncAndRefresh();
	}

	/**
	 * Success goes to LoginResponseHandler, with this activity as both of its first two arguments
	 * plus the derived key; any other response goes to ResultsActivity through onServerLoginFail.
	 */
	private void processLoginResponse(JSONObject response) {
		if (ResponseValidator.isSuccess(response)) {
            new LoginResponseHandler().handle(response, this, this, KeyDerivation.Iteration.getKey());
        } else {
            onServerLoginFail(response);
        }
    }

	/**
	 * Shows the failed server response in ResultsActivity.
	 */
	public void onServerLoginFail(JSONObject jsonResponse) {
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing ResultsActivity in the task is reused and the
		// activities above it are closed.
		Intent resultsIntent = new Intent(this, ResultsActivity.class);
		resultsIntent.putExtra("response", jsonResponse.toString());
		resultsIntent.setAction(ResultsActivity.ACTION_SHOW_RESPONSE);
		resultsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(resultsIntent);
	}

	/**
	 * isInMultiWindowMode exists from API 24; it is reached only when
	 * ReliablePipeSupport.supportsMultiWindow() is true, because the || short-circuits.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public void onPause() {
		disposables.c();

		if (drawer != null && !drawer.isLockedOpen()) {
			drawer.close();
		}

		if (AppSession.current.isLocked()) {
			ReliablePipeSupport.onPauseWhileLocked(this);
		}

		AppSession.current.markPaused();
		// A session paused in multi-window mode stays active; otherwise it is marked inactive.
		if (!ReliablePipeSupport.supportsMultiWindow() || !isInMultiWindowMode()) {
			AppSession.current.setActive(false);
		}

		((KeeperApp) getApplication()).onActivityPaused();

		// The shared holder drops this activity's messenger until onResume sets it again; handler
		// is null if onCreate ended early, hence its check.
		MessengerHolder.INSTANCE.setMessenger(null);

		if (handler != null) {
			handler.removeMessages(1);
		}

		// Runs even when onResume returned before registering; the IllegalArgumentException
		// Android raises for an unregistered receiver is swallowed there.
		unregisterRestrictionsReceiver();

		CookieSyncManager.getInstance().stopSync();

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs before the startup gate, so opening from a push message is logged even when the
		// rest of the resume is skipped.
		handlePushMessageIntent();

		// While the gate is active nothing below runs: no messenger, receivers, session timeout or
		// sync.
		if (StartupGate.isActive()) {
			return;
		}

		RecordFileProvider.cleanUp(this);

		// The session is active exactly when it is not marked inactive.
		AppSession.current.setActive(!AppSession.current.isInactive());

		ReliablePipeSupport.prepareActivity(this);

		// The same finish request as in onCreate, checked again for an activity being resumed;
		// here the flag is cleared after finishing.
		if (AppSession.finishRequested) {
			finish();
			AppSession.finishRequested = false;
			return;
		}

		// A rooted device or an unsupported screen density gets the restricted-device screen and
		// nothing else.
		if (isDeviceRestricted()) {
			ReliablePipeSupport.showRestrictedDevice(this);

			return;
		}

		// For non-login screens, a locked session or running key derivation ends the resume here.
		// A logged-out session opens LoginActivity after dropping any pending cached login, except
		// on ChangeMasterPasswordActivity, and the resume then continues.
		if (LoginMode.NO == loginMode) {
			if (AppSession.current.isLocked()) {
				return;
			} else if (KeyDerivation.Iteration.isInProgress()) {
				return;
			} else if (!AppSession.current.isLoggedIn()) {
				if (!(this instanceof ChangeMasterPasswordActivity)) {
					if (LoginCache.INSTANCE.hasPending()) {
						LoginCache.INSTANCE.clear();
					}

					LoginActivity.show(this);
				}
			}

			if (handleActionBarFlag) {
				if (handleActionBar) {
					UiUtils.updateActionBar(getScreenName(), getSupportActionBar(), this);
				} else {
					UiUtils.updateActionBarTitle(getScreenName(), getSupportActionBar());
				}
			}
		}

		MessengerHolder.INSTANCE.setMessenger(messenger);

		// The snackbar work waits 400 ms; a Handler built without arguments posts to the current
		// thread's looper, the main one here.
		new Handler().postDelayed(this::refreshSnackbar, 400);

		// Consumes a DownloadAccountSummary queued by a successful login result.
		refreshAccountSummary();

		registerRestrictionsReceiver();

		disposables.a(subscribeDecryptionErrors());
		
		CookieSyncManager.getInstance().startSync();
		
		// Needs a drawer in the DEFAULT login state, so screens without a drawer load nothing.
		syncLoginState();

		// Each resume subscribes to the timeouts again and restarts the countdown.
		startSessionTimeout();

		if (drawer != null) {
			drawer.refresh();
		}

		showEmergencyCheckIfPending();
	}

	/**
	 * The first call may build the tour snackbar through showSnackbar; whatever snackbar exists is
	 * then handed to dismissSnackbar.
	 */
	private void refreshSnackbar() {
		if (snackbar == null) {
			showSnackbar();
		}
		dismissSnackbar();
	}

	/**
	 * remove returns true only if the action was queued, so the update runs at most once per
	 * payment result. While logged out the queued action is still removed.
	 */
	private void showEmergencyCheckIfPending() {
		if (pendingActions.remove(PendingAction.UpdateEmergencyCheckUI) && AppSession.current.isLoggedIn()) {
			EmergencyCheckUI.update(this, EmergencyCheckMode.DEFAULT);
		}
	}

	/**
	 * Either a rooted device or a density DisplayCheck rejects is enough to restrict it.
	 */
	private boolean isDeviceRestricted() {
		boolean jailBroken = RootCheck.INSTANCE.isRooted();
		boolean tooSmall = DisplayCheck.INSTANCE.isUnsupportedDensity(getResources().getConfiguration().densityDpi);

		return jailBroken || tooSmall;
	}

	/**
	 * Only DecryptionError events get through the filter and cast, and each one reaches
	 * showDecryptionSnackbar; onResume adds the returned subscription to disposables.
	 */
	public cdb subscribeDecryptionErrors() {
		return DecryptionErrors.INSTANCE
				.events()
				.b(event -> isDecryptionError(event))
				.a(DecryptionErrors.DecryptionError.class)
				.b(cix.b())
				.a(ccy.a())
				.d(this::showDecryptionSnackbar);
	}

	private static boolean isDecryptionError(DecryptionErrors.Event event) throws Exception {
		return event instanceof DecryptionErrors.DecryptionError;
	}

	/**
	 * An indefinite snackbar on the content root whose action opens showDecryptionDialog for the
	 * same error.
	 */
	private void showDecryptionSnackbar(DecryptionErrors.DecryptionError e) throws Exception {
		Snackbar snackbar = Snackbar.a(findViewById(android.R.id.content),
				"DEBUG ONLY: Decryption Error", Snackbar.LENGTH_INDEFINITE);
		snackbar.a(
				2131820711,
				(v) -> showDecryptionDialog(e, v)
		);
		snackbar.f();
	}

	/**
	 * The dialog shows the error and its message. The stack trace is appended only after the
	 * dialog is built, so it appears only in the clipboard copy. All recorded decryption errors
	 * are cleared afterwards.
	 */
	private void showDecryptionDialog(DecryptionErrors.DecryptionError e, View v) {
		StringBuilder desc = new StringBuilder(e.toString());
		desc.append("\n\n");
		desc.append(e.error.getMessage());

		new AlertDialog.Builder(BaseFragmentActivity.this)
				.setTitle("Decryption Error")
				.setMessage(desc.toString())
				.setPositiveButton(2131820711, null)
				.show();

		desc.append("\n\n");
		StackTraceElement[] stackTraceElements = e.error.getStackTrace();

		for (StackTraceElement stackTraceElement : stackTraceElements) {
			desc.append(stackTraceElement.toString());
			desc.append("\n");
		}

		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(
				ClipData.newPlainText("decryptionError", desc.toString())
		);
		DecryptionErrors.INSTANCE.clear();
	}

	/**
	 * Acts only on a successful response. If it is not yet applied, the data goes to
	 * RestrictionsSyncer where supported, else to EnforcementsSyncer. The broadcast and
	 * onRestrictionsAndEnforcementsLoaded follow for every successful state, applied or not.
	 */
	private void handleRestrictionState(AccountSummaryViewModel.State state) {
		if (ResponseValidator.isSuccess(state.getData())) {
			if (!state.isApplied()) {

				Context context = getApplicationContext();
				if (RestrictionsSyncer.isSupported(context)) {
					new RestrictionsSyncer().sync(context, state.getData());
				} else {
					new EnforcementsSyncer().sync(context, state.getData());
				}
			}
			broadcastEnforcementsLoaded();
			onRestrictionsAndEnforcementsLoaded();
		}
	}

	/**
	 * A null intent keeps the old one; otherwise handlePushMessageIntent and later restarts see
	 * the new intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		if (intent != null) setIntent(intent);
	}

	private static final String SAVED_FIRST_FRAGMENT_SHOWN = "saved_first_fragment_shown";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(SAVED_FIRST_FRAGMENT_SHOWN, firstFragmentShown);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns without a snackbar if the tour is completed, not eligible or disabled. The anchor
	 * view is looked up once and cached in contentView, and some subclasses anchor on their own
	 * container instead of the content root.
	 */
	public void showSnackbar() {
		if (TourPrompt.isCompleted(this)) {
			return;
		}

		if (!TourPrompt.isEligible(this)) {
			return;
		}

		if (!TourPrompt.isEnabled()) {
			return;
		}

		if (contentView == null) {
			contentView = findViewById(android.R.id.content);

			if (this instanceof ResultsActivity) {
				contentView = findViewById(2131427574);
			} else if (this instanceof DetailActivity) {
				contentView = findViewById(R.id.fullscreen_layout);
			} else if (this instanceof SharedFolderActivity) {
				contentView = findViewById(2131427575);
			}
		}

		if (contentView != null) {
			snackbar = Snackbar.a(contentView, 2131821211, Snackbar.LENGTH_INDEFINITE);				
			snackbar.a(2131820711, (view) -> restartWithTour(view));
		}
	}

	/**
	 * Restarts this screen with its current intent, then starts TourActivity with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private void restartWithTour(View view) {
		Intent currentIntent = getIntent();
		finish();
		startActivity(currentIntent);

		Intent tourIntent = new Intent(BaseFragmentActivity.this, TourActivity.class);
		tourIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(tourIntent);
	}
	
	/**
	 * DetailActivity keeps its snackbar untouched.
	 */
	private void dismissSnackbar() {
		if (snackbar != null && !(this instanceof DetailActivity)
				&& !snackbar.h()) {
			snackbar.f();
		}
	}
	
	/**
	 * SERIAL_EXECUTOR runs queued tasks one at a time in submission order, so overlapping sync
	 * requests never run in parallel.
	 */
	public void runInternetSync() {
		new InternetSyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
	
	public void runInternetSyncWith(InternetSyncTask.Callback callback) {
		new InternetSyncTask(this, callback).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	/**
	 * ResultsActivity gets no sync, but every caller gets the window style applied.
	 */
	public void runSyncAndRefresh() {
		if (!(this instanceof ResultsActivity)) {
			new InternetSyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}

		ThemeUtils.applyWindowStyle(this);
	}

	/**
	 * Example: a sync that changed nothing and whose last error is "account_locked" shows the
	 * locked dialog, and confirming it logs out. DetailLogic.refresh runs after every sync either
	 * way.
	 */
	@Override
	public void onInternetSyncComplete(boolean dataChanged) {
		if (!dataChanged && SyncStatus.getLastError().equals("account_locked")) {
			AlertDialogs.show(this, getString(2131820618), SyncStatus.errorMessage, (dialog, which) -> onAccountLockedConfirmed(dialog, which));
        }
		DetailLogic.refresh(this);
	}

	@Override
	public void onInternetSyncCancelled() {
	}

	/**
	 * Does nothing if already logged out; otherwise the account_locked preference is stored before
	 * the login screen opens.
	 */
	private void onAccountLockedConfirmed(DialogInterface dialog, int which) {
		if (AppSession.current.isLoggedIn()) {
			AppSession.current.logout();
			PreferenceStore.putBoolean("account_locked", true);
			LoginActivity.show(this);
		}
	}

	/**
	 * Ignored while logged out; the dialog is built through runOnUiThread, so callers may be on
	 * any thread.
	 */
	@Override
	public void showConfirmationDialog(final String uid, final String machine,
			String title, Intent positiveIntent, final Intent negativeIntent,
			int timeout, String description, ConfirmationDialog callback) {
		if (AppSession.current.isLoggedIn()) {
			runOnUiThread(() -> showConfirmationDialogOnUi(uid, description, machine, title, positiveIntent, negativeIntent, timeout, callback));
		}
	}

	/**
	 * A BadTokenException, raised when the window can no longer show a dialog, is swallowed and
	 * nothing is shown.
	 */
	private void showConfirmationDialogOnUi(final String uid, String description, final String machine, String title, Intent positiveIntent, Intent negativeIntent, int timeout, ConfirmationDialog callback) {
		try {
			ConfirmationDialog.create(BaseFragmentActivity.this, uid, description, machine, title, positiveIntent,
					negativeIntent, timeout, callback).show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	public void setActionBarTitle(String text) {
		UiUtils.setTitle(this, text);
	}

	/**
	 * statusBarController is set in setContentView, so this must come after it.
	 */
	public void setStatusBarVisible(boolean visible) {
		statusBarController.setVisible(visible);
	}

	/**
	 * Affects only later setContentView and onResume calls.
	 */
	public void setHandleActionBar(boolean handleActionBarFlag) {
		this.handleActionBarFlag = handleActionBarFlag;
	}

	/**
	 * Started from parentActivity, so the help result goes to that activity's onActivityResult.
	 */
	public void openHelp(Activity parentActivity) {
		Intent help = new Intent(parentActivity, HelpActivity.class);
		parentActivity.startActivityForResult(help, RequestCode.HELP_ACTIVITY_REQUEST.getCode());
	}

	/**
	 * Uses the decor view's window token, so the keyboard hides whichever view has focus.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
	}

	public boolean hasRightMenu() {
		return getRightMenu() != null;
	}

	public RightMenu getRightMenu() {
		return rightMenu;
	}

	public boolean hasLeftMenu() {
		return getLeftMenu() != null;
	}

	public LeftMenu getLeftMenu() {
		return leftMenu;
	}

	/**
	 * False when no fragment has the tag or it is not visible.
	 */
	public boolean isFragmentVisible(String tag) {
		Fragment frag = getSupportFragmentManager().a(tag);
		return (frag != null && frag.isVisible());
	}

	public Fragment getContentFragment() {
		return getSupportFragmentManager().a(R.id.content_fragment);
	}

	/**
	 * Passing -1 for both animations means replaceFragment sets no custom animation.
	 */
	public void showFragment(Fragment fragment, String tag) {
		replaceFragment(R.id.content_fragment, fragment, tag, new ArrayList<>(), -1, -1);
	}

	public void showFragmentWithViews(Fragment fragment, String tag, List<View> views) {
		replaceFragment(R.id.content_fragment, fragment, tag, views, -1, -1);
	}

	public void showFragmentWithAnimation(Fragment fragment, String tag, int enterAnim, int exitAnim ) {
		replaceFragment(R.id.content_fragment, fragment, tag, new ArrayList<>(), enterAnim, exitAnim);
	}

	/**
	 * The first fragment after creation or resetInitialBackState skips the "initialBackState" name
	 * and the shared views, and tells a left menu. Each later one switches the drawer to the back
	 * icon when there is no left menu, gets the "initialBackState" name used by
	 * clearInitialBackState, and carries each view with its ht.p value. Animations apply only when
	 * neither ID is -1.
	 */
	private void replaceFragment(int containerId, Fragment fragment, String tag, List<View> views, int enterAnim, int exitAnim ) {
		jg fm = getSupportFragmentManager();

		// When needsStateCheck holds and fm.g() returns true, a non-null fragment is not shown at
		// all.
		if (ReliablePipeSupport.needsStateCheck() && fragment != null && fm.g()) {
			return;
		}

		jl ft = fm.a();
		if(enterAnim != -1 && exitAnim != -1){
			ft.a(enterAnim, exitAnim);
		}

		if (!firstFragmentShown) {
			firstFragmentShown = true;

			if (hasLeftMenu()) {
				getLeftMenu().onFirstFragmentShown();
			}
		} else {
			if (drawer != null && !hasLeftMenu()) {
				drawer.showBackIcon();
			}

			ft.a("initialBackState");

			for (View view : views) {
				// A null view returns before the commit, so the fragment is not shown.
				if (view == null) return;

				ft.a(view, ht.p(view));
			}
		}

		ft.b(containerId, fragment, tag);

		try {
			ft.c();
		} catch (IllegalStateException ex) {
			// A failed commit is ignored.
		}
	}

	/**
	 * Hides the keyboard even when there is nothing to go back to. A false result lets callers
	 * fall back to finishing or the default back behavior.
	 */
	public boolean navigateBack() {
		hideKeyboard();

		if (!isBackStackEmpty()) {
			getSupportFragmentManager().c();
			return true;
		}

		return false;
	}

	/**
	 * Matches the "initialBackState" name replaceFragment gives every fragment after the first,
	 * passed with flag 1.
	 */
	public void clearInitialBackState() {
		getSupportFragmentManager().a("initialBackState", 1);
	}

	/**
	 * The next replaceFragment then counts as the first one, so the left menu's
	 * onFirstFragmentShown runs again.
	 */
	public void resetInitialBackState() {
		clearInitialBackState();

		firstFragmentShown = false;
	}

	/**
	 * Checks the content fragment, then calls fragmentManager.d() and checks again while d()
	 * returns true. It returns false once d() returns false without a match.
	 */
	public boolean isFragmentOfType(Class fragmentClass) {
		jg fragmentManager = getSupportFragmentManager();

		while (true) {
			Fragment fragment = fragmentManager.a(R.id.content_fragment);

			if (fragmentClass.isInstance(fragment)) {
				return true;
			}

			if (!fragmentManager.d()) {
                break;
            }
		}

		return false;
	}

	/**
	 * Calls d() count times whatever each call returns; a zero or negative count does nothing, and
	 * the result is false in every case.
	 */
	public boolean popBackStackCount(int count) {
		jg fm = getSupportFragmentManager();
		for (int i = 0; i < count; i++) {
			fm.d();
		}
		return false;
	}

	/**
	 * Treated as empty when e() is zero or less.
	 */
	public boolean isBackStackEmpty() {
		return getSupportFragmentManager().e() <= 0;
	}

	/**
	 * Reached only on the full onResume path, after every early return.
	 */
	private void registerRestrictionsReceiver() {
		if (ReliablePipeSupport.supportsRestrictions() && restrictionsReceiver != null) {
			IntentFilter restrictionsFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
			registerReceiver(restrictionsReceiver, restrictionsFilter);
		}
	}

	private void unregisterRestrictionsReceiver() {
		if (ReliablePipeSupport.supportsRestrictions() && restrictionsReceiver != null) {
			try {
				unregisterReceiver(restrictionsReceiver);
			} catch (IllegalArgumentException iae) {
			}
		}
	}

	/**
	 * A queued DownloadAccountSummary is consumed and loads with RestrictionAction.Download;
	 * otherwise the view model just refreshes.
	 */
	protected void refreshAccountSummary() {
		if (pendingActions.remove(PendingAction.DownloadAccountSummary)) {
			viewModel.load(RestrictionAction.Download);
		} else {
			viewModel.refresh();
		}
	}

	/**
	 * Built anew for every successful state, so receivers may get it more than once per login.
	 */
	private void broadcastEnforcementsLoaded() {
		Intent intent = new Intent("enforcements_and_restrictions_loaded");
		la.a(this).a(intent);
	}

	/**
	 * The second login check stops here if runForActivity left the session logged out. Additional
	 * setup needs both the session flag and FeatureCheck. The login-pending flag set in
	 * onActivityResult is cleared whatever happened.
	 */
	public void onRestrictionsAndEnforcementsLoaded() {

		if (AppSession.current.isLoggedIn()) {
			PostLoginSetup.runForActivity(this);

			if (!AppSession.current.isLoggedIn()) return;

			PostLoginSetup.run(this);

			if (AppSession.current.hasAdditionalSetup() && FeatureCheck.isAvailable()) {
				PostLoginSetup.runAdditionalSetup(this);
			}
		}
		AppSession.current.setLoginPending(false);
	}

	/**
	 * Logs one notification event per push id and then removes the extra, so later resumes with
	 * the same intent log nothing; an empty id is removed without logging.
	 */
	private void handlePushMessageIntent() {
		if (getIntent() != null && getIntent().hasExtra("push_message_id")) {
			Bundle extras = getIntent().getExtras();
			String pushId = extras.getString("push_message_id");

			if (StringUtils.isNotEmpty(pushId)) {
				AnalyticsEvent event = AnalyticsEvent.newBuilder()
						.setEvent(Analytics.AnalyticsEventType.notification)
						.setId(pushId)
						.setTime(System.currentTimeMillis())
						.setValue(Analytics.AnalyticsValueType.next).build();
				Analytics.logEvent(this, event);
			}

			getIntent().removeExtra("push_message_id");
		}
	}

	/**
	 * Runs for each session timeout: ends the session and opens the login screen.
	 */
	private void onLoginRequired(Object o) throws Exception {
		AppSession.current.logout();

		LoginActivity.show(this);
	}

	/**
	 * Each touch or key event restarts the session countdown.
	 */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		if (sessionTimer != null) {
			sessionTimer.reset();
		}
	}

	public void resetSessionTimer() {
		if (sessionTimer != null) {
			sessionTimer.reset();
		}
	}

	public void pauseSessionTimer() {
		if (sessionTimer != null) {
			sessionTimer.pause();
		}
	}

	public void resumeSessionTimer() {
		if (sessionTimer != null) {
			sessionTimer.resume();
		}
	}

	/**
	 * The same SessionStore setup that initLoginManager uses.
	 */
	private SessionStore createSessionRequest() {
		return new SessionStore(PreferenceStore.getInstance(), FileHeaderParser.DEFAULT);
	}

	/**
	 * Kept as fields so every startSessionTimeout call reuses the same pair of consumers.
	 */
	private final cdp<Object> successConsumer = o -> onLoginRequired(o);
	private final cdp<Throwable> errorConsumer = e -> ignoreAsyncError(e);


	/**
	 * Each resume adds a new subscription, and the countdown is reset only after subscribing.
	 */
	private synchronized void startSessionTimeout() {
		cdb result = sessionTimer.timeouts()
				.a(ccy.a())
				.a(successConsumer, errorConsumer);

		disposables.a(result);

		sessionTimer.reset();
	}

	private static void ignoreAsyncError(Throwable e) throws Exception {
	}

	/**
	 * Works like openHelp, but opens the deleted-records screen with its own request code.
	 */
	public void openDeletedRecords(Activity parentActivity) {
		Intent trashIntent = new Intent(parentActivity, DeletedRecordsActivity.class);
		parentActivity.startActivityForResult(trashIntent, RequestCode.TRASH_ACTIVITY_REQUEST.getCode());
	}
}
