/*
 * Drives a first-run flow inside the view flipper inherited from the base activity. It shows
 * either tour pages or a single interstitial page, followed by email, master password and security
 * question pages, each inflated by layout name and appended in order. onCreate decides whether to
 * finish at once; if not, initialize builds the page list. performNextStep validates the current
 * page and then advances or starts registration, while the back key and backward swipes go through
 * goBack. Page positions feed logTourScreen, whose numbering assumes tour pages come first and
 * registration pages after. Form values such as email, password, userId, question and answer live
 * in inherited fields shared with the listeners and tasks that receive this activity.
 */
package com.peldenia.android_apps.keeper.registration;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCheckResult;
import unnamed.AppState;
import unnamed.AppModeState;
import unnamed.StringListAdapter;
import unnamed.Analytics;
import unnamed.ApiResponseUtils;
import unnamed.ApiRequestMode;
import unnamed.ApiRequests;
import unnamed.AccountUtils;
import unnamed.DatabaseHelper;
import unnamed.DialogFactory;
import unnamed.PermissionChecker;
import unnamed.FingerprintAuthenticator;
import unnamed.PasswordStrengthCalculator;
import unnamed.FieldSuggestion;
import unnamed.RecordCache;
import unnamed.RegistrationSkipClickListener;
import unnamed.RegistrationCompleteClickListener;
import unnamed.PasswordStrengthWatcher;
import unnamed.OtherEmailSelectionListener;
import unnamed.ExistingUserSignInClickListener;
import unnamed.LicenseTermsClickListener;
import unnamed.LicensePolicyClickListener;
import unnamed.ConfirmCancelDialogListener;
import unnamed.ExistingUserResponseHandler;
import unnamed.ThreeStateAnswer;
import unnamed.RegistrationTask;
import unnamed.SwipeListener;
import unnamed.PopupUtils;
import unnamed.AppState3;
import unnamed.BulletMarginSpan;
import unnamed.DialogHelper;
import unnamed.PasswordHashUtils;
import unnamed.ChinaPermissionPrompt;
import unnamed.ActivityChecks;
import unnamed.DrawableUtils;
import unnamed.CompatUtils;
import unnamed.AppSession;
import unnamed.ColorCompat;
import unnamed.ToolbarHelper;

public class RegistrationActivity extends RegistrationBaseActivity implements SwipeListener {
	public static final String[] introLayouts = {"registration_intro"};
	/**
	 * Tour pages in display order; logTourScreen maps positions 0 to 3 to Tour Screen 1 to 4, so
	 * reordering this array changes which analytics names are sent.
	 */
	public static final String[] tourLayouts = {
			"registration_tour_welcome",
			"registration_tour_screen2",
			"registration_tour_screen3",
			"registration_tour_screen4"
	};
	/**
	 * Registration pages appended after the tour; with the four tour pages before them they sit at
	 * flipper positions 4, 5 and 6, matching the Register Email, Password and Q and A cases in
	 * logTourScreen.
	 */
	public static final String[] stepLayouts = {
			"registration_1_email",
			"registration_2_master_password",
			"registration_3_set_question_and_answer"
	};
	/**
	 * Shortest accepted master password after trimming; it is also substituted for XXX in the
	 * length error text, so the message shows 6.
	 */
	private static int minPasswordLength = 6;
	/**
	 * Text put into the custom question field when the question page opens; clearFormState sets it
	 * to an empty string rather than null.
	 */
	private String customQuestion = null;
	/**
	 * Chooses where the answer step reads the question from: the free-text field when true, the
	 * spinner otherwise. It is reset to false each time the email step is submitted.
	 */
	private boolean isCustomQuestion;

	/**
	 * Both fields are overwritten on every addLayout call with whatever the inflated layout holds,
	 * usually null, so they reflect only the last layout added.
	 */
	private EditText emailField;
	private EditText confirmEmailField;

	private Context context;
	private PasswordStrengthCalculator passwordStrengthChecker;
	private LayoutInflater inflater;
	/**
	 * Guards the answer step against starting a second registration task; within this class it is
	 * only read.
	 */
	private boolean isSubmitting;
	/**
	 * Holds AppSession's needsSetup result; when true, the registration pages are added and the
	 * first page is logged on create.
	 */
	private boolean isRegistered;

	@Override
	public String getTagName() {
		return "RegistrationActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isRegistered = AppSession.INSTANCE.needsSetup();
		flipper.setOnSwipeListener(this);
		initSessionState();
		// On true the activity ends at once with result code 1100 and builds no pages.
		if (performEmailCheck()) {
			setResult(1100);
			finish();
		} else {
			if (isRegistered) {
				logTourScreen(0);
			}
			initialize();
		}
	}

	/**
	 * Returns true only when setup is not needed and either the launch is an external registration
	 * intent or the has_tour_been_shown preference is set; when setup is needed it is always
	 * false.
	 */
	private boolean performEmailCheck() {
		boolean cachedEmail = false;
		if (!isRegistered) {
			if (isExternalRegistrationIntent()) {
				cachedEmail = true;
			} else {
				cachedEmail = saveRegisteredFromIntentFlag();
			}
		}
		return cachedEmail;
	}

	private boolean saveRegisteredFromIntentFlag() {
		return PreferenceManager
				.getDefaultSharedPreferences(RegistrationActivity.this)
				.getBoolean("has_tour_been_shown", false);
	}

	/**
	 * Persists the flag with apply, so the write is asynchronous; both the interstitial and the
	 * full tour set it to true.
	 */
	private void setTourShown(boolean hasShownTour) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegistrationActivity.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("has_tour_been_shown", hasShownTour);
		editor.apply();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The two checks are independent: an external registration launch returning RESULT_OK
		// passes that result on, and request 999 returning 100 passes 100 on.
		if (isExternalRegistrationIntent() && RESULT_OK == resultCode) {
			setResult(RESULT_OK);
			finish();
		}
		if (999 == requestCode && 100 == resultCode) {
			setResult(100);
			finish();
		}
	}

	private void initialize() {
		// Sets auto_sync before any page is inflated; bindTourLinks sets it again for each layout.
		DatabaseHelper.setBoolean("auto_sync", true);
		// The inflater must exist before addLayout runs below.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The interstitial check runs first and short-circuits, so the interstitial replaces the
		// tour rather than preceding it. The tour is added for ordinary launches, or for external
		// ones when didRegisterFromIntent holds.
		if (!handleHtcInterstitial() && (!isExternalRegistrationIntent() || didRegisterFromIntent())) {
			addTourViews();
		}
		// Registration pages always follow whatever was added above, so the email page sits at
		// position 1 after the interstitial, 4 after the tour, or 0 when neither was added.
		if (isRegistered) {
			addRegistrationViews();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private boolean handleHtcInterstitial() {
		boolean displayedInterstitial = false;
		if (AccountUtils.isRegistered(this)) {
			addLayout("registration_tour_screen_htc");

			ToolbarHelper.setToolbarTitle(this, getString(R.string.EC_instant_login_change_title));

			Analytics.pushScreenView(getApplicationContext(), "HTC Interstitial");

			if (CompatUtils.isLollipop()) {
				getWindow().setStatusBarColor(ColorCompat.getColor(this,  R.color.toolbar_primary));
			}

			SpannableStringBuilder spassBullet = new SpannableStringBuilder();
			spassBullet.append(getText(R.string.EC_instant_login_change_bullet1));
			// The bullet span covers the whole appended text, from 0 to its length, so each
			// TextView gets one bulleted paragraph.
			spassBullet.setSpan(new BulletMarginSpan(5, 30), 0, spassBullet.length(), 0);
			TextView tv1 = (TextView) findViewById(R.id.EC_instant_login_change_bullet1);
			tv1.setText(spassBullet);

			// The second bullet uses one text by default and a different one when fingerprint
			// hardware is available.
			int ixBulletVisibility = R.string.EC_instant_login_change_bullet2;
			if (FingerprintAuthenticator.create(this).isHardwareAvailable()) {
				ixBulletVisibility = R.string.EC_instant_login_change_bullet3;
			}

			SpannableStringBuilder dualViewBullets = new SpannableStringBuilder();
			dualViewBullets.append(getText(ixBulletVisibility));
			dualViewBullets.setSpan(new BulletMarginSpan(5, 30), 0, dualViewBullets.length(), 0);
			TextView tv2 = (TextView) findViewById(R.id.EC_instant_login_change_bullet2);
			tv2.setText(dualViewBullets);

			setTourShown(true);
			displayedInterstitial = true;

			// The networking permission dialog is shown on top of the interstitial whenever its
			// prompt class asks for it.
			if (ChinaPermissionPrompt.shouldShowNetworkingPrompt()) {
				Dialog networkPermissions = ChinaPermissionPrompt.createPermissionDialog(this);
				networkPermissions.show();
			}
		}
		return displayedInterstitial;
	}

	private void addTourViews() {
		for (String stepLayout : tourLayouts) {
			addLayout(stepLayout);
		}
		setTourShown(true);
	}

	private void addRegistrationViews() {
		for (String stepLayout : stepLayouts) {
			addLayout(stepLayout);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press goes to goBack, whose result is returned
		// directly; held presses and other keys fall through to the platform.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				(keyCode == KeyEvent.KEYCODE_BACK) &&
				(event.getRepeatCount() == 0)) {
			return goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean goBack() {
		// On the first page, an external launch cancels and finishes. Otherwise, if there are no
		// stored records, launchResultsOnce runs and the key is consumed. Any remaining case
		// returns false, reporting the key as not handled.
		if (isFlipperOnFirstPage()) {
			if (isExternalRegistrationIntent()) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				boolean hasEntries = RecordCache.countRecords() != 0;
				if (!hasEntries) {
					CompatUtils.launchResultsOnce(this);
					return true;
				}
			}
			return false;
		} else {
			// Leaving the email page backwards wipes the entered form values, so a later pass
			// starts empty.
			if (R.id.registration_email == flipper.getCurrentView().getId()) {
				clearFormState();
			}
			// The keyboard is closed with the outgoing page's window token before the flip.
			hideKeyboard(flipper.getCurrentView().getWindowToken());
			flipper.showPrevious();

			// Analytics receive the position reached after flipping back.
			logTourScreen(flipper.getDisplayedChild());
			return true;
		}
	}

	/**
	 * Each binder looks up its own view IDs and does nothing when the layout lacks them, so every
	 * page goes through the same chain. Appending at the current child count puts the page last,
	 * so flipper order equals call order.
	 */
	private void addLayout(String layoutName) {
		View currentLayout = inflater.inflate(DrawableUtils.getFirstIdByName(layoutName), flipper, false);
		bindEditTextListeners(currentLayout);
		setupQuestionSpinner(currentLayout);
		bindStrengthMeter(currentLayout);
		bindTourLinks(currentLayout);
		isContinueButton(currentLayout);
		bindNextButton(currentLayout);

		int flipperIdx = flipper.getChildCount();
		flipper.addView(currentLayout, flipperIdx);
	}

	/**
	 * Wires three optional controls: the skip link, the account list on the email page when
	 * GET_ACCOUNTS is already granted, and the final submit button.
	 */
	private void isContinueButton(View currentLayout) {
		TextView isContinueButtonView = (TextView) currentLayout.findViewById(R.id.registration_continue_answer);
		if (isContinueButtonView != null) {
			isContinueButtonView.setOnClickListener(new RegistrationSkipClickListener(this));
		}
		View emailTextView = currentLayout.findViewById(R.id.registration_email);
		if (emailTextView != null && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)) {
			populateAccountSpinner(emailTextView);
		}
		Button finalRegistrationButton = (Button) currentLayout.findViewById(R.id.registration_submit_button);
		if (finalRegistrationButton != null) {
			finalRegistrationButton.setOnClickListener(new RegistrationCompleteClickListener(this));
		}
	}

	public void verifyAccount() {
		PermissionChecker.checkPermissions(this);
	}

	private void clearHtcInterstitial() {
		AccountUtils.setRegisteredPref(this, false);
	}

	private void showRegistrationError() {
		Toast.makeText(context, R.string.EC_instant_login_error, Toast.LENGTH_LONG).show();
	}

	/**
	 * The email entry shares the inherited keyListener and editorActionListener with the other
	 * text fields, so keyboard actions on all of them go through the same handling.
	 */
	private void bindEditTextListeners(View currentLayout) {
		EditText emailStep = (EditText) currentLayout.findViewById(R.id.registration_email_edit);
		if (emailStep != null) {
			emailStep.setOnKeyListener(keyListener);
			emailStep.setOnEditorActionListener(editorActionListener);
		}
	}

	private void bindStrengthMeter(View currentLayout) {
		EditText confirmPasswordStep = (EditText) currentLayout.findViewById(R.id.registration_confirm_pw);
		if (confirmPasswordStep != null) {
			confirmPasswordStep.setOnKeyListener(keyListener);
			confirmPasswordStep.setOnEditorActionListener(editorActionListener);
		}
		// The strength meter is set up only on the master password page. Its maximum comes from
		// FieldSuggestion.maxLevel, and the watcher updates it as the password text changes.
		if (currentLayout.getId() == R.id.registration_master_password) {
			EditText passwordStep = (EditText) currentLayout.findViewById(R.id.registration_pw);
			ProgressBar pwStrengthMeter = (ProgressBar) currentLayout.findViewById(R.id.registration_pw_strength);
			passwordStrengthChecker = new PasswordStrengthCalculator();
			pwStrengthMeter.setMax(FieldSuggestion.maxLevel());
			TextWatcher textWatcher = new PasswordStrengthWatcher(this, pwStrengthMeter);
			passwordStep.addTextChangedListener(textWatcher);
		}
	}

	private void setupQuestionSpinner(View currentLayout) {
		confirmEmailField = (EditText) currentLayout.findViewById(R.id.registration_confirm_answer_edit_text);
		emailField = (EditText) currentLayout.findViewById(R.id.registration_answer_edit_text);
		// Listeners go to the confirm-answer field when it is present, otherwise to the answer
		// field, never to both.
		if (confirmEmailField != null) {
			confirmEmailField.setOnKeyListener(keyListener);
			confirmEmailField.setOnEditorActionListener(editorActionListener);
		} else if (emailField != null) {
			emailField.setOnKeyListener(keyListener);
			emailField.setOnEditorActionListener(editorActionListener);
		}
		Spinner installTypeView = (Spinner) currentLayout.findViewById(R.id.registration_set_question);
		if (installTypeView != null) {
			installTypeView.setPrompt(getString(R.string.EC_instant_login_choose_questions));
			// Position 0 holds the error prompt text as a placeholder. performNextStep rejects
			// position 0 or that text, so only positions 1 to 8 count as choices, the last being
			// the other-entry item.
			List<String> questionStrings = new ArrayList<String>();
			questionStrings.add(getString(R.string.EC_instant_login_error_security_question));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q1));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q2));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q3));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q4));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q5));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q6));
			questionStrings.add(getString(R.string.EC_instant_login_choose_questions_q7));
			questionStrings.add(getString(R.string.EC_other_email_address));
			StringListAdapter spinnerArrayAdapter = new StringListAdapter(questionStrings, this);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			installTypeView.setAdapter(spinnerArrayAdapter);
			View spinnerEditText = currentLayout.findViewById(R.id.registration_set_question_edit_text);
			// The free-text question field ends up hidden; the selection listener receives it
			// along with this activity.
			spinnerEditText.setVisibility(View.VISIBLE);
			spinnerEditText.setVisibility(View.GONE);
			EditText editTextQuestions = (EditText) currentLayout.findViewById(R.id.registration_set_question_edit_text);
			installTypeView.setOnItemSelectedListener(new OtherEmailSelectionListener(this, editTextQuestions));
		}
	}

	private void bindTourLinks(View currentLayout) {
		TextView returnUserSignIn = (TextView) currentLayout.findViewById(R.id.registration_launch_sign_in_link);
		if (returnUserSignIn != null) {
			returnUserSignIn.setText(Html.fromHtml(getString(R.string.EC_instant_login_signin_label)));
			returnUserSignIn.setOnClickListener(new ExistingUserSignInClickListener(this, currentLayout));
		}
		TextView termsHtmlLink = (TextView) currentLayout.findViewById(R.id.registration_terms_layout);
		if (termsHtmlLink != null) {
			termsHtmlLink.setText(Html.fromHtml(getString(R.string.EC_instant_login_terms)));
			termsHtmlLink.setOnClickListener(new LicenseTermsClickListener(this));
		}
		TextView privacyHtmlLink = (TextView) currentLayout.findViewById(R.id.registration_privacy_policy_layout);
		if (privacyHtmlLink != null) {
			privacyHtmlLink.setOnClickListener(new LicensePolicyClickListener(this));
		}
		// auto_sync is set to true for every layout added, not only for layouts that have links.
		DatabaseHelper.setBoolean("auto_sync", true);
	}

	@Override
	public void onPause() {
		// With exitOnPause set, the exit is requested, but the logout time update, dialog
		// dismissal and super.onPause still run after it.
		if (AppState.exitOnPause) {
			CompatUtils.exitApp(this);
		}
		AppModeState.INSTANCE.updateLogoutTime();
		KeeperApp keeperInstance = (KeeperApp) getApplication();
		keeperInstance.dismissDialogs();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppState.resumed = true;
	}

	/**
	 * Trace of outcomes: invalid or mismatched fields fail through AccountCheckResult. A matching
	 * stored hash (YES) passes even below 6 characters. A non-matching stored hash (NO) has
	 * already shown an error and still fails, with a length error added when the password is
	 * shorter than 6. With no stored hash, the password passes once it is at least 6 characters
	 * long.
	 */
	private boolean validateMasterPassword(View currentLayout) {
		EditText passwordStep = (EditText) currentLayout.findViewById(R.id.registration_pw);
		// Sets the shared password field before validating, so it holds the trimmed text even when
		// validation fails.
		password = passwordStep.getText().toString().trim();
		EditText confirmPasswordStep = (EditText) currentLayout.findViewById(R.id.registration_confirm_pw);
		AccountCheckResult accountCheckResult = getAccountHelper().validatePasswords(passwordStep, confirmPasswordStep);
		if (!accountCheckResult.valid) {
			showErrorDialog(accountCheckResult.errorMessage, accountCheckResult.errorView);
			return false;
		} else {
			ThreeStateAnswer samePassword = checkRestrictedPassword(password);
			if (ThreeStateAnswer.YES == samePassword) {
				return true;
			} else if (password.length() < minPasswordLength) {
				showErrorDialog(context.getString(R.string.EC_instant_login_error_pw_length).replace("XXX", Integer.toString(minPasswordLength)), passwordStep);
				return false;
			}
			return (ThreeStateAnswer.NO != samePassword);
		}
	}

	private ThreeStateAnswer checkRestrictedPassword(String masterPassword) {
		ThreeStateAnswer samePassword;
		// A stored encrypted password longer than one element means there is something to compare
		// against; otherwise the answer is NOT_APPLICABLE.
		if (AppSession.INSTANCE.getEncPass().length > 1) {
			boolean error = !PasswordHashUtils.verifyPassword(masterPassword, AppSession.INSTANCE.getEncPass());
			if (error) {
				showErrorDialog(getString(R.string.EC108_error_same_pw), (View) null);
				samePassword = ThreeStateAnswer.NO;
			} else {
				samePassword = ThreeStateAnswer.YES;
			}
		} else {
			samePassword = ThreeStateAnswer.NOT_APPLICABLE;
		}
		return samePassword;
	}

	@Override
	protected void performNextStep() {
		View currentLayout = flipper.getCurrentView();

		// Without a network nothing advances: external launches get a retry/cancel dialog handled
		// by ConfirmCancelDialogListener, and other launches get a plain message.
		if (!ActivityChecks.isNetworkAvailable(this)) {
			if (isExternalRegistrationIntent()) {
				DialogFactory dialogFactory = new DialogFactory();
				DialogFragment dialogFragment = dialogFactory.createWithNegative(null,
						getString(R.string.EC_error_network_state), getString(R.string.EC_retry),
						getString(R.string.EC_cancel), new ConfirmCancelDialogListener(this));
				dialogFragment.show(getSupportFragmentManager(), "RegistrationActivity");
			} else {
				DialogHelper.showMessage(this, null, getString(R.string.EC_error_network_state));
			}
		} else {
			if (R.id.registration_email == currentLayout.getId()) {
				// On valid input, the email step sends a pre-register request built from the
				// stored license_key and the entered email; ExistingUserResponseHandler receives
				// the reply.
				isCustomQuestion = false;
				if (validateEmailInput(currentLayout)) {
					ApiResponseUtils responseUtils = new ApiResponseUtils(this, ApiRequestMode.YES);
					responseUtils.execute(ApiRequests.createPreRegisterCommand(DatabaseHelper.getString("license_key"), email), new ExistingUserResponseHandler(this));
				}
			} else if (R.id.registration_master_password == currentLayout.getId()) {
				if (validateMasterPassword(currentLayout)) {
					// The previous account id is read before the password replaces it, and both
					// values are passed to saveCredentials.
					String tempMasterPassword = AppSession.INSTANCE.getAccountId();
					AppSession.INSTANCE.setAccountId(password);
					saveCredentials(tempMasterPassword, password);
					AppState3.INSTANCE.setEncryptionEnabled(true);
					// This branch runs on the password page, so it normally advances to the
					// question page; the question field is then looked up on the new current page.
					if (R.id.registration_answer != flipper.getCurrentView().getId()) {
						flipper.showNext();
						logTourScreen(flipper.getDisplayedChild());
					}
					TextView securityQuestionView = (TextView) flipper.getCurrentView().findViewById(R.id.registration_set_question_edit_text);
					if (securityQuestionView != null) {
						securityQuestionView.setText(customQuestion);
					}
				}
			} else if (R.id.registration_answer == currentLayout.getId()) {
				// Validation runs question, then answer, then confirmation. The first failure
				// shows its dialog and stops, and only full success starts RegistrationTask.
				if (!isSubmitting) {
					PopupUtils.refreshBackgrounds(this);
					if (isCustomQuestion) {
						TextView securityQuestionCustomView = (TextView) currentLayout.findViewById(R.id.registration_set_question_edit_text);
						SecurityQuestion = securityQuestionCustomView.getText().toString();
						if (TextUtils.isEmpty(SecurityQuestion)
								|| SecurityQuestion.equalsIgnoreCase(getString(R.string.EC_instant_login_choose_questions))) {
							showErrorDialog(getString(R.string.EC_instant_login_error_security_question), securityQuestionCustomView);
							return;
						}
					} else {
						Spinner securityQuestionSpinner = (Spinner) currentLayout.findViewById(R.id.registration_set_question);
						// Rejects a missing spinner, the placeholder at position 0, an empty item,
						// or an item equal to the placeholder text.
						if (securityQuestionSpinner == null
								|| securityQuestionSpinner.getSelectedItemPosition() == 0
								|| TextUtils.isEmpty(securityQuestionSpinner.getSelectedItem().toString())
								|| securityQuestionSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.EC_instant_login_error_security_question))) {
							showErrorDialog(getString(R.string.EC_instant_login_error_security_question), (View) null);
							return;
						} else {
							SecurityQuestion = securityQuestionSpinner.getSelectedItem().toString();
						}
					}
					TextView securityAnswerView = (TextView) currentLayout.findViewById(R.id.registration_answer_edit_text);
					SecurityAnswer = securityAnswerView.getText().toString().trim();
					if (TextUtils.isEmpty(SecurityAnswer)) {
						showErrorDialog(getString(R.string.EC_instant_login_error_answer), securityAnswerView);
					} else {
						TextView securityConfirmView = (TextView) currentLayout.findViewById(R.id.registration_confirm_answer_edit_text);
						String securityConfirm = securityConfirmView.getText().toString().trim();
						// Answers are compared after trimming and case-sensitively, so Blue and
						// blue do not match.
						if (TextUtils.isEmpty(securityConfirm) || !SecurityAnswer.equals(securityConfirm)) {
							showErrorDialog(getString(R.string.EC_instant_login_error_answer_match), securityConfirmView);
						} else {
							new RegistrationTask(RegistrationActivity.this, this).execute();
						}
					}
				}
			} else {
				// Any other page (tour or interstitial) just advances. Arriving on the email page
				// resets the form and fills the account list, first asking for GET_ACCOUNTS when
				// it is not granted.
				flipper.showNext();
				logTourScreen(flipper.getDisplayedChild());
				if (R.id.registration_email == flipper.getCurrentView().getId()) {
					clearFormState();
					populateAccountSpinner(flipper.getCurrentView());
					if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)) {
						setAccountSelectorView(flipper.getCurrentView());
						requestAccountsPermission();
					} else {
						populateAccountSpinner(flipper.getCurrentView());
					}
				}
			}
		}
	}

	/**
	 * userId goes to 0 and the text values to empty strings, not null.
	 */
	private void clearFormState() {
		userId = 0;
		email = "";
		SecurityQuestion = "";
		customQuestion = "";
		SecurityAnswer = "";
	}

	/**
	 * Opens a fixed privacy validation page in whatever app handles ACTION_VIEW.
	 */
	public void onTrustEClick(View v) {
		String TrustUrl = "http://privacy-policy.truste.com/certified-policy/mobile/app/en/app.example/validation.html";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(TrustUrl));
		startActivity(i);
	}

	/**
	 * When AccountUtils reports registration, page 0 (the interstitial) is not logged and other
	 * positions shift by 3, so the email page at position 1 logs as case 4, Register Email.
	 * Positions past 6 fall back to the generic Registration name.
	 */
	private void logTourScreen(int pageNum) {
		String screenName;
		int currentPage = pageNum;
		if (AccountUtils.isRegistered(this)) {
			if (pageNum == 0) {
				return;
			}
			currentPage = pageNum + 3;
		}
		switch (currentPage) {
			case 0:
				screenName = "Tour Screen 1";
				break;
			case 1:
				screenName = "Tour Screen 2";
				break;
			case 2:
				screenName = "Tour Screen 3";
				break;
			case 3:
				screenName = "Tour Screen 4";
				break;
			case 4:
				screenName = "Register Email";
				break;
			case 5:
				screenName = "Register Password";
				break;
			case 6:
				screenName = "Register Q and A";
				break;
			default:
				screenName = "Registration";
				break;
		}
		Analytics.pushScreenView(this, screenName);
	}

	private boolean isForwardSwipeable() {
		boolean isForwardSwipeable = false;
		// A missing flipper or current view maps to 0, which matches no resource ID, so the swipe
		// is refused.
		switch (flipper != null ? (flipper.getCurrentView() != null ? flipper.getCurrentView().getId() : 0) : 0) {
			// Forward swipes are accepted only on these pages; every other page ignores them.
			case R.id.registration_setup_result:
			case R.id.registration_tour_screen3:
			case R.id.registration_tour_screen4:
				isForwardSwipeable = true;
				break;
		}
		return isForwardSwipeable;
	}

	private boolean isBackwardSwipeable() {
		boolean isBackwardSwipeable = false;
		switch (flipper != null ? (flipper.getCurrentView() != null ? flipper.getCurrentView().getId() : 0) : 0) {
			// Backward swipes are accepted only on these three pages; any other page ignores them.
			case R.id.registration_setup_result:
			case R.id.registration_tour_screen3:
			case R.id.registration_tour_screen2:
				isBackwardSwipeable = true;
				break;
		}
		return isBackwardSwipeable;
	}

	@Override
	public void onSwipeBack(View v) {
		if (isBackwardSwipeable()) {
			goBack();
		}
	}

	@Override
	public void onSwipeForward(View v) {
		if (isForwardSwipeable()) {
			// onContinueClicked is inherited from the base class.
			onContinueClicked(v);
		}
	}

	private void initSessionState() {
		// Turns the TOTP flag on around the passcode and device waiter notifications, then back
		// off, leaving it false once this returns.
		AppState3 appSession = AppState3.INSTANCE;
		appSession.setTotpEnabled(true);
		appSession.notifyPasscodeWaiters();
		appSession.notifyDeviceWaiters();
		appSession.setTotpEnabled(false);
	}
}
