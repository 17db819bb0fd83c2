/*
 * Builds in code a vertical form with a logo, a heading, a master password field and a submit
 * button, and on submit derives new key material from the entered password. The click handler
 * checks the input and starts a ProfileSaveTask, and the saving flag stops a second task from
 * starting while one runs. The task decrypts the stored keys, creates and stores a new key record
 * and key bundle for the password, saves the key pair, posts a request and, on success, encrypts
 * the response with the password. Its result handler re-enables the form and either opens the main
 * screen or shows an error.
 */
package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.login.LoginActivity;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.ConfigKey;
import unnamed.ConfigReader;
import unnamed.DerivedKeys;
import unnamed.DialogFragmentBase;
import unnamed.DialogUtils;
import unnamed.DisplayUtils;
import unnamed.ErrorHandler;
import unnamed.FileHeaderParser;
import unnamed.InvalidHeaderException;
import unnamed.KeyBundle;
import unnamed.KeyBundleBuilder;
import unnamed.KeyDerivation;
import unnamed.KeyRecord;
import unnamed.KeyRepository;
import unnamed.KeyStorage;
import unnamed.MessageDialog;
import unnamed.NavigationUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileEncryptor;
import unnamed.ProgressTransformer;
import unnamed.RequestBuilder;
import unnamed.ResponseValidator;
import unnamed.SecureStorage;
import unnamed.SessionManager;
import unnamed.StringUtils;

public class ProfileMasterPasswordView extends LinearLayout {

    private static final String TAG = ProfileMasterPasswordView.class.getSimpleName();

    private final String email;
    private EditText passwordField;
    private TextView submitView;
    /**
     * True from a submit click until the task's onPostExecute or onCancelled; while true, further
     * clicks start no task.
     */
    private boolean saving = false;

    public ProfileMasterPasswordView(final Context context, final String email) {
        super(context);
        this.email = email;

        saving = false;

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        this.setPadding(
                DisplayUtils.dpToPx(context, 5),
                DisplayUtils.dpToPx(context, 5),
                DisplayUtils.dpToPx(context, 5),
                DisplayUtils.dpToPx(context, 5));

        ImageView logo = new ImageView(context);
        logo.setAdjustViewBounds(true);
        logo.setImageResource(R.drawable.logo);
        logo.setPadding(0, 0, 0, 0);
        logo.setMinimumWidth(DisplayUtils.dpToPx(context, 200));
        logo.setId(R.id.logoView);
        this.addView(logo, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        TextView mainMessage = new TextView(context);
        mainMessage.setId(R.id.messageView);
        mainMessage.setText(context.getString(R.string.master_password));
        mainMessage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mainMessage.setTextSize(16.0f);
        mainMessage.setGravity(Gravity.CENTER);
        mainMessage.setPadding(
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 10));
        addView(mainMessage, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        passwordField = new EditText(context);
        passwordField.setId(R.id.enter_password_field);
        // The password input type and PasswordTransformationMethod mask the typed characters;
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a full-screen extract editor in
        // landscape.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setText("");
        passwordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordField.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        passwordField.setSingleLine(true);
        passwordField.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        passwordField.setEllipsize(TextUtils.TruncateAt.END);
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordField.setPadding(
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 5),
                DisplayUtils.dpToPx(context, 5),
                DisplayUtils.dpToPx(context, 10));
        passwordField.setWidth(DisplayUtils.dpToPx(context, 100));
        passwordField.setHint(context.getString(R.string.enter_master_password));
        LayoutParams passwordLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        passwordLayout.setMargins(
                DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 0),
                DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 0));
        addView(passwordField, passwordLayout);

        submitView = new TextView(context);
        submitView.setId(R.id.submitView);
        submitView.setMinimumHeight(DisplayUtils.dpToPx(context, 40));
        submitView.setText(context.getString(R.string.submit));
        submitView.setTextSize(16.0f);
        submitView.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        submitView.setGravity(Gravity.CENTER);
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordField.getText().toString();
                // Empty input only shows a toast; saving stays false and no task starts.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, context.getString(R.string.fill_all_fields), Toast.LENGTH_LONG).show();
                } else {
                    if (!saving) {
                        saving = true;

                        // The session is suspended only when the host is a BaseFragmentActivity,
                        // and a LoginActivity host is also told to update its state with -1.
                        if (context instanceof BaseFragmentActivity) {
                            SessionManager.instance.setSuspended(true);
                            if (context instanceof LoginActivity) {
                                ((LoginActivity)context).updateState(-1);
                            }
                        }
                        new ProfileSaveTask(context, password).execute();
                    }
                }
            }
        });
        LayoutParams submitLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        submitLayout.setMargins(
                DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 15),
                DisplayUtils.dpToPx(context, 15));
        addView(submitView, submitLayout);
    }

    /**
     * The context must be an Activity, because the result handler casts it to Activity and, on the
     * error and success paths, to BaseFragmentActivity or FragmentActivity.
     */
    class ProfileSaveTask extends AsyncTask<Void, Void, Void> {
        private String password;
        private Context context;
        private JSONObject response;
        private boolean profileSaveFailed = false;

        protected ProfileSaveTask(Context context, String password) {
            this.context = context;
            this.password = password;
        }


        // UI Thread
        @Override
        protected void onPreExecute() {
            // Disabling both controls while the loading text shows keeps the password from being
            // edited or submitted again until the task ends.
            submitView.setText(context.getString(R.string.loading_text));
            passwordField.setEnabled(false);
            submitView.setEnabled(false);
        }

        // Background Worker Thread
        @Override
        protected Void doInBackground(Void... params) {
            KeyDerivation generator = KeyDerivation.instance;
            String username = generator.getUsername();
            // Falls back to the email given to the view when no valid username is known.
            if (!StringUtils.isValid(username)) {
                username = email;
            }

            ProgressTransformer httpTransformer = new ProgressTransformer(context, ProgressTransformer.ProgressStyle.NONE);

            JSONObject request;
            // login is the stored email address preference and is used only to build the request.
            String login = PreferenceStore.getString("email_address");

            try {
                // The old keys are decrypted with the key derived from the existing username
                // before any new material is written.
                byte[] oldKeys = decryptWithPassword(generator.deriveKey(username), username);

                // Example: 1000 stored iterations with a configured minimum of 100000 gives
                // 100000; a stored count above the minimum is kept as is.
                int pbkdf2_iterations = iterationCount();

                // create key record for storage
                byte[] salt = KeyBundleBuilder.generateSalt();
                // The record gets its own fresh salt; the bundle below gets a second fresh salt
                // plus the salt KeyDerivation already holds.
                KeyRecord record = KeyRepository.instance.createRecord(password, pbkdf2_iterations, salt);

                KeyRepository.instance.storeRecord(record);

                // update the keybundle
                byte[] local_salt = KeyBundleBuilder.generateSalt();
                KeyBundle bundle = KeyBundleBuilder.build(password, username, KeyDerivation.instance.getSalt(), pbkdf2_iterations, local_salt);

                KeyDerivation.instance.saveBundle(bundle, password);

                // finish setup
                KeyDerivation.instance.finishSetup(password);

                // save keys
                byte[] recordKeys = KeyDerivation.instance.getWrappedKey();
                // Skipped when either the old keys or the wrapped key is null or empty.
                storeKeys(oldKeys, recordKeys);

                // make the request
                request = RequestBuilder.build(login);
                // Either caught exception reports through ErrorHandler and ends the task with
                // response still null, which handleResult then receives.
                response = httpTransformer.post(request);
            } catch (ApiException e) {
                ErrorHandler.handleError(context);
                return null;
            } catch (InvalidHeaderException e) {
                ErrorHandler.handleError(context);
                return null;
            }

            // The profile is saved only on a successful response. An encryption failure in
            // saveProfile is recorded, so the UI reports an error.
            if (ResponseValidator.isSuccess(response)) {
                saveProfile(response);
            }
            return null;
        }

        private void saveProfile(JSONObject response) {
            // A GeneralSecurityException from encryption sets profileSaveFailed, which
            // handleResult checks before the response, so a successful server reply still ends in
            // the general error.
            if (response != null) {
                try {
                    ProfileEncryptor pe = new ProfileEncryptor(KeyDerivation.instance, KeyStorage.instance, new SecureStorage(PreferenceStore.getStore(), FileHeaderParser.instance));
                    pe.encrypt(response, password);
                } catch (GeneralSecurityException e) {
                    profileSaveFailed = true;
                }
            }
        }

        private byte[] decryptWithPassword(byte[] key, String username) throws ApiException, InvalidHeaderException {
            // Null or empty stored keys are returned unchanged without decrypting; otherwise the
            // header parsed from the derived key decrypts the stored bytes.
            byte[] storedKeys = KeyStorage.instance.loadKeys(username);
            byte[] result = storedKeys;

            if (storedKeys != null && storedKeys.length != 0) {
                result = FileHeaderParser.parseHeader(key).decrypt(storedKeys);
            }
            return result;
        }

        private int iterationCount() {
            int minPBKDF2Iterations = ConfigReader.readInt(ConfigKey.minPBKDF2Iterations);
            int pbkdf2_iterations = Math.max(KeyDerivation.instance.getStoredIterations(), minPBKDF2Iterations);
            return pbkdf2_iterations;
        }

        // store the derived keys when both key sets are present
        private void storeKeys(byte[] loginKeys, byte[] recordKeys) {
            if (loginKeys == null
                    || loginKeys.length < 1
                    || recordKeys == null
                    || recordKeys.length < 1) {
                return;
            }

            // The pair is saved under the username KeyDerivation holds now.
            DerivedKeys key = DerivedKeys.create(loginKeys, recordKeys, KeyDerivation.instance.getUsername());

            KeyStorage.instance.saveKeys(key);
        }

        // UI Thread
        @Override
        protected void onProgressUpdate(Void... progress) {
            // nothing to do
        }

        @Override
        protected void onCancelled() {
            // Restores the form the same way handleResult does but shows no dialog.
            saving = false;
            submitView.setText(context.getString(R.string.submit));
            passwordField.setEnabled(true);
            submitView.setEnabled(true);
        }

        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }

        // UI Thread
        protected void handleResult(Void result) {

            Activity activity = (Activity) context;

            saving = false;
            submitView.setText(context.getString(R.string.submit));
            passwordField.setEnabled(true);
            submitView.setEnabled(true);

            // Checks run in order: encryption failure, then server success, then specific error
            // codes.
            if (profileSaveFailed) {
                DialogUtils.showError((BaseFragmentActivity) activity, null, context.getString(R.string.general_error));
            } else if (ResponseValidator.isSuccess(response)) {

                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // Dismisses the dialog fragment tagged change_master_password_to_match_profile
                // when one is present, then opens the main screen.
                DialogFragmentBase dialogFragment = (DialogFragmentBase) fragmentActivity.getSupportFragmentManager().findFragmentByTag("change_master_password_to_match_profile");
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                NavigationUtils.openMain(fragmentActivity);
            } else {
                // show error
                String errorCode = ResponseValidator.getErrorCode(response);
                // A bad password shows a message dialog and returns with the form enabled for
                // another try; access_denied instead logs out and opens the login screen.
                if ("bad_password".equalsIgnoreCase(errorCode)) {
                    MessageDialog md = new MessageDialog(activity);
                    md.setMessage(activity.getString(R.string.master_password));
                    md.setNeutralButton(activity.getString(R.string.okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    md.show();
                    return;
                } else if ("access_denied".equalsIgnoreCase(errorCode)) {
                    SessionManager.instance.logout();
                    LoginActivity.launch(activity);
                    return;
                }

                // Any other error shows the server's message, or the general error when the
                // response carries none.
                String errorMessage = ResponseValidator.getErrorMessage(response);
                if (errorMessage == null) {
                    errorMessage = context.getString(R.string.general_error);
                }

                DialogUtils.showError((BaseFragmentActivity) activity, null, errorMessage);
            }

        }

    }

}
