/*
 * Runs a two-page sign-in for an existing user inside the flipper inherited from
 * RegistrationBaseActivity: the first page takes an email and password, and the second shows a
 * security question and collects the answer. onCreate inflates both pages in LAYOUT_NAMES order.
 * performNextStep, reached through the debounced next button or the field key listeners, either
 * sends a pre-register lookup for the email or submits the registration with the normalized
 * answer. The lookup handler and the toggle listener reach this class's private state through its
 * static accessors; openConfirmStep, for example, moves the flipper to the answer page. Back steps
 * to the previous page, or cancels the activity on the first page.
 */
package com.peldenia.android_apps.keeper.registration;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.recovery.RegistrationRecoveryActivity;

import org.json.JSONObject;

import unnamed.AppModeState;
import unnamed.Analytics;
import unnamed.ApiResponseUtils;
import unnamed.CancelableFlag;
import unnamed.ApiRequestMode;
import unnamed.ApiRequests;
import unnamed.DatabaseHelper;
import unnamed.DebouncedClickListener;
import unnamed.ExistingUserLookupResponseHandler;
import unnamed.ExistingUserToggleClickListener;
import unnamed.NoOpDialogClickListener;
import unnamed.PopupUtils;
import unnamed.DuoEnrollmentHelper;
import unnamed.RegistrationState;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.StringUtils;
import unnamed.AppSession;

public class RegisterExistingUserActivity extends RegistrationBaseActivity {
    /**
     * The pages are added in this order, so flipper child 0 is the sign-in page and child 1 is the
     * question page; showNext and showPrevious depend on this order.
     */
    public static final String[] LAYOUT_NAMES = {
            "registration_1_sign_in",
            "registration_2_confirm_question_and_answer"
    };
    /**
     * Assigned only when showConfirmStep reaches the answer page and stays null until then, which
     * is why every use of it checks for null first.
     */
    private ImageView passwordToggle;
    /**
     * Starts as false, so the answer field begins masked.
     */
    private boolean passwordVisible;
    /**
     * Read and written only through the static accessors below; no method in this class uses it
     * directly.
     */
    private long lastRequestTime = 0;

    // Accessors for the listener classes.
    public static long getLastRequestTime(RegisterExistingUserActivity activity) {
        return activity.lastRequestTime;
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in the same expression.
     */
    public static long setLastRequestTime(RegisterExistingUserActivity activity, long time) {
        activity.lastRequestTime = time;
        return time;
    }

    public static boolean setPasswordVisible(RegisterExistingUserActivity activity, boolean visible) {
        activity.passwordVisible = visible;
        return visible;
    }

    public static void openConfirmStep(RegisterExistingUserActivity activity) {
        activity.showConfirmStep();
    }

    public static boolean isPasswordVisible(RegisterExistingUserActivity activity) {
        return activity.passwordVisible;
    }

    /**
     * Only redraws the icon when the toggle exists and is on screen; see updatePasswordToggle.
     */
    public static void refreshPasswordToggle(RegisterExistingUserActivity activity) {
        activity.updatePasswordToggle();
    }

    /**
     * Reapplies the masked or visible input type to the answer field from passwordVisible, with
     * the cursor placed at the end.
     */
    public static void applyAnswerVisibility(RegisterExistingUserActivity activity) {
        activity.saveRegisteredFromIntentFlag();
    }

    @Override
    public String getTag() {
        return "RegisterExistingUserActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each page is appended in turn, and the flipper shows its first child, so afterwards the
        // current view is the sign-in page that the email prefill, the account selector and the
        // chooser index all look up.
        for (String layoutName : LAYOUT_NAMES) {
            inflateStep(layoutName);
        }

        prefillEmail(getIntent());

        RegistrationState.INSTANCE.setWaitingForDevice(false);

        // Without GET_ACCOUNTS, the sign-in page gets the account selector view and a permission
        // request; with it, the spinner is filled immediately.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            setAccountSelectorView(flipper.getCurrentView());
            requestAccountsPermission();
        } else {
            populateAccountSpinner(flipper.getCurrentView());
        }

        restoreEmailChooserIndex(getIntent());

        Analytics.pushScreenView(getApplicationContext(), "Registration Sign In");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the logged-in flag is set and the sign-in page is showing. Clearing the
        // flag first makes this run once for each time showConfirmStep sets it. The password field
        // is then filled from the session account id, the next step runs immediately, and the
        // stored email address is blanked afterwards.
        if (null != flipper && AppModeState.INSTANCE.isLoggedIn() && R.id.page_email == flipper.getCurrentView().getId()) {
            AppModeState.INSTANCE.setLoggedIn(false);
            ((EditText) flipper.getCurrentView().findViewById(R.id.password_edittext)).setText(AppSession.INSTANCE.getAccountId());
            performNextStep();
            DatabaseHelper.setEncryptedString("email_address", "");
        }
    }

    private void inflateStep(String layoutName) {
        // The layout id is resolved by name. Passing false for attachToRoot lets addView append
        // the page at the end instead. Only pages that contain a password or answer field get the
        // key and editor listeners.
        int layoutId = DrawableUtils.getFirstIdByName(layoutName);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page = inflater.inflate(layoutId, flipper, false);

        EditText passwordInput = (EditText) page.findViewById(R.id.password_edittext);

        if (null != passwordInput) {
            passwordInput.setOnKeyListener(keyListener);
            passwordInput.setOnEditorActionListener(editorActionListener);
        }

        EditText answerInput = (EditText) page.findViewById(R.id.answer_edittext);

        if (null != answerInput) {
            answerInput.setOnKeyListener(keyListener);
            answerInput.setOnEditorActionListener(editorActionListener);
        }

        bindNextButton(page);
        flipper.addView(page, flipper.getChildCount());
    }

    /**
     * Handle the back button press by navigating to the previous step in multi step registration,
     * or by closing the activity on the first step
     *
     * @param keyCode the key code
     * @param event   The key event
     * @return boolean.  Whether the key press was handled or not
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is handled here; repeats from holding the key
        // fall through to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            return verifyAccount();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns true, so back counts as handled either way. On the first page the activity
     * finishes with RESULT_CANCELED; otherwise the flipper moves back one page.
     */
    private boolean verifyAccount() {
        if (isFlipperOnFirstPage()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            flipper.showPrevious();
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an intent delivered to an already running instance refill the email field.
        prefillEmail(intent);
    }

    private void prefillEmail(Intent intent) {
        if ((intent.getExtras() != null)
                && intent.hasExtra("email_address_extra")) {
            // Looks only in the current page, so nothing changes if that page has no email field.
            EditText emailEditText = (EditText) flipper.getCurrentView().findViewById(R.id.email_edittext);
            if (emailEditText != null) {
                emailEditText.setText(intent.getStringExtra("email_address_extra"));
            }
        }
    }

    private void restoreEmailChooserIndex(Intent intent) {
        if ((intent.getExtras() != null)
                && intent.hasExtra("email_address_chooser_index")) {
            Spinner spinner = (Spinner) flipper.getCurrentView().findViewById(R.id.email_chooser);
            if (spinner != null) {
                // Because hasExtra was checked, the default of 0 applies only when the extra is
                // present but is not an int.
                spinner.setSelection(intent.getIntExtra("email_address_chooser_index", 0));
            }
        }
    }

    @Override
    protected void bindNextButton(View page) {
        Button nextButton = (Button) page.findViewById(R.id.next_button);
        if (null != nextButton) {
            nextButton.setOnClickListener(new DebouncedClickListener(this));
        }
    }

    @Override
    protected void performNextStep() {
        View currentView = flipper.getCurrentView();

        // On the sign-in page, the method returns silently if a push was already sent or the email
        // fails validation, and shows an error on the password field if it is empty. Otherwise the
        // session account id is replaced with the password, saveCredentials receives the old and
        // new values, and a pre-register command for the email runs, with the reply handled by
        // ExistingUserLookupResponseHandler for this page.
        if (R.id.page_email == currentView.getId()) {
            boolean pushSent = RegistrationState.INSTANCE.isPushSent();
            if (pushSent) {
                return;
            }

            if (!validateEmailInput(currentView)) {
                return;
            }

            password = ((EditText) currentView.findViewById(R.id.password_edittext)).getText().toString();

            if (TextUtils.isEmpty(password)) {
                showErrorDialog(getString(R.string.enter_a_keeper_password),
                        currentView.findViewById(R.id.password_edittext));
                return;
            }

            String previousAccountValue = AppSession.INSTANCE.getAccountId();
            AppSession.INSTANCE.setAccountId(password);
            saveCredentials(previousAccountValue, password);

            new ApiResponseUtils(this, ApiRequestMode.YES, CancelableFlag.NO).
                    execute(ApiRequests.createPreRegisterCommand("", email),
                            new ExistingUserLookupResponseHandler(this, currentView));
        } else if (R.id.page_answer == currentView.getId()) {
            // The answer is normalized with StringUtils.normalize before the emptiness check, so
            // the check applies to the normalized text.
            securityAnswer = StringUtils.normalize(((TextView) currentView.findViewById(R.id.answer_edittext)).getText().toString());

            if (TextUtils.isEmpty(securityAnswer)) {
                showErrorDialog(getString(R.string.enter_an_answer),
                        currentView.findViewById(R.id.answer_edittext));
                return;
            } else {
                submitRegistration();
                // After submitting, the toggle loses its click listener, so it can no longer
                // switch the answer field.
                detachPasswordToggle();
            }

        }
    }

    private void performEmailCheck() {
        // Binds the toggle only on the answer page. Each call installs a new listener that
        // replaces the previous one.
        if (R.id.page_answer == flipper.getCurrentView().getId()) {
            passwordToggle = (ImageView) flipper.getCurrentView().findViewById(R.id.password_toggle);
            if (passwordToggle != null) {
                passwordToggle.setOnClickListener(new ExistingUserToggleClickListener(this));
            }
        }
    }

    private void saveRegisteredFromIntentFlag() {
        EditText answerEditText = (EditText) flipper.getCurrentView().findViewById(R.id.answer_edittext);
        if (answerEditText != null) {
            if (passwordVisible) {
                // Both branches keep TYPE_CLASS_TEXT and differ only in the variation:
                // VISIBLE_PASSWORD shows the characters and PASSWORD masks them.
                answerEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                answerEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            //Set cursor to the end
            answerEditText.setSelection(answerEditText.getText().length());
        }
    }

    private void detachPasswordToggle() {
        if (passwordToggle != null) {
            passwordToggle.setOnClickListener(null);
        }
    }

    private void updatePasswordToggle() {
        // isShown is false if the toggle or any ancestor is not visible, and in that case the old
        // icon stays. Otherwise the icon chosen by passwordVisible is tinted with the theme's
        // colorAccent before it is set.
        if ((passwordToggle != null) && passwordToggle.isShown()) {
            int resId = passwordVisible ? R.drawable.ic_registration_visible : R.drawable.ic_registration_hidden;
            Drawable passwordVisibilityToggleDrawable = getResources().getDrawable(resId);
            DrawableUtils.tintDrawable(this, passwordVisibilityToggleDrawable, android.R.attr.colorAccent);
            passwordToggle.setImageDrawable(passwordVisibilityToggleDrawable);
        }
    }

    /**
     * Static entry point: builds the Duo enrollment intent from the response and starts it from
     * whichever context is passed in.
     */
    public static void startEnrollment(JSONObject response, Context context) {
        launchEnrollment(response, context);
    }

    private static void launchEnrollment(JSONObject deviceEnrollStatus, Context context) {
        Intent duoIntent = DuoEnrollmentHelper.createEnrollmentIntent(deviceEnrollStatus);
        context.startActivity(duoIntent);
    }

    private void showConfirmStep() {
        // This flag is what onResume checks, so resuming on the sign-in page while it is set
        // repeats the next step once.
        AppModeState.INSTANCE.setLoggedIn(true);
        PopupUtils.refreshBackgrounds((Context) this);

        // Advances only when not already on the answer page, so calling this again cannot move
        // past the last page.
        if (R.id.page_answer != flipper.getCurrentView().getId()) {
            flipper.showNext();
        }

        ((TextView) flipper.getCurrentView().findViewById(R.id.answer_question)).setText(securityQuestion);
        performEmailCheck();

        Analytics.pushScreenView(getApplicationContext(), "Registration Confirm Q and A");
    }

    public void onForgotPassword(View view) {
        // Validation reads from the activity's whole content root rather than from the current
        // flipper page.
        View currentView = getWindow().getDecorView().findViewById(android.R.id.content);

        if (!validateEmailInput(currentView)) {
            return;
        }

        Intent intent = new Intent(this, RegistrationRecoveryActivity.class);
        intent.putExtra("email_address", email);
        // Request code 100 is the code that onActivityResult matches.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 with extras present shows the returned error_message in an alert;
        // every other result is ignored.
        if (requestCode == 100) {
            if (resultCode == 101) {
                if (data != null && data.getExtras() != null) {
                    DialogHelper.showMessageWithListener(this,
                            getString(R.string.label_alert),
                            data.getStringExtra("error_message"),
                            new NoOpDialogClickListener(this));
                }
            }
        }
    }
}
