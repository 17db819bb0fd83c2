/*
 * Collects the answer to a backup's security question, then restores that backup on a background
 * task and saves its records into the local database. The factory packs the email, verification
 * code and backup details into arguments, and onCreateView reads them back into fields before
 * setting up the views. Restore Now checks the inputs and, when they pass, starts RestoreTask with
 * the answer, the question text and the delete-all flag as strings. On success RestoreTask starts
 * a sync and shows the success dialog only when that sync reports completion, and syncPending
 * keeps a later callback from showing it again.
 */
package com.peldenia.android_apps.keeper.backup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import unnamed.AlertDialogFragment;
import unnamed.AnalyticsTracker;
import unnamed.AppStateHolder;
import unnamed.BackupCrypto;
import unnamed.BackupInfo;
import unnamed.BaseFragment;
import unnamed.DataKeyBlob;
import unnamed.FavIconCache;
import unnamed.InternetSyncTask;
import unnamed.LayoutUtils;
import unnamed.RecordDatabase;
import unnamed.RestoreBackupClient;
import unnamed.RestoreDialogs;
import unnamed.SecurityAnswerClickListener;
import unnamed.SecurityAnswerSkipClickListener;
import unnamed.ThemeHelper;

/**
 * Go Back and restore completion reach the host only through the listener set with setListener;
 * both callbacks are skipped while it is null.
 */
public class RestoreSecurityAnswerFragment extends BaseFragment {
    public static final String TAG = RestoreSecurityAnswerFragment.class.getSimpleName();
    /**
     * Holds the bindings made in onCreateView; unbinding in onDestroyView sets every bound view
     * field to null once the view is gone.
     */
    private Unbinder unbinder;

    @BindView(R.id.security_question)
    TextView mSecurityQuestionText;
    @BindView(R.id.security_answer)
    EditText mSecurityAnswer;
    @BindView(R.id.delete_all_toggle)
    CheckBox mDeleteAll;
    @BindView(R.id.restore_now_btn)
    Button restoreNowButton;
    @BindView(R.id.restore_go_back_btn)
    Button goBackButton;
    @BindView(R.id.restore_image)
    ImageView restoreImage;

    private String email;
    private String verificationCode;
    /**
     * Salt and iteration count for deriving a key from the answer; if the salt is empty or
     * iterations is zero or less, no derived key is sent.
     */
    private byte[] salt;
    private int iterations;
    private int backupId;
    private RestoreListener listener;
    /**
     * Set when a successful restore starts a sync, and cleared by the first sync completion or
     * cancellation, so the success dialog appears at most once per restore.
     */
    private boolean syncPending;

    /**
     * Copies only the BackupInfo values the fragment needs into the arguments; the keys must match
     * the ones read in onCreateView, and backup must be non-null because its getters are called
     * directly.
     */
    public static RestoreSecurityAnswerFragment newInstance(String email, String verificationCode, BackupInfo backup) {
        RestoreSecurityAnswerFragment fragment = new RestoreSecurityAnswerFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("verification_code", verificationCode);
        args.putString("security_question", backup.getSecurityQuestion());
        args.putInt("backup_id", backup.getId());
        args.putInt("iterations", backup.getIterations());
        args.putByteArray("salt", backup.getSalt());
        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(RestoreListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.restore_security_answer, container, false);
        unbinder = ButterKnife.bind(this, layout);

        setTitle(getString(R.string.header_restore_backup));

        // Reading the arguments on every view creation gives a recreated view the same values;
        // this relies on the fragment having been built through newInstance, which sets the
        // bundle.
        email = getArguments().getString("email");
        verificationCode = getArguments().getString("verification_code");

        salt = getArguments().getByteArray("salt");
        iterations = getArguments().getInt("iterations");
        backupId = getArguments().getInt("backup_id");

        mSecurityQuestionText.setText(getArguments().getString("security_question"));

        setupViews();

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupViews(){
        mSecurityAnswer.setLines(1);

        // The label is padded with a space on each side, and the 140 by 40 dp minimum size is
        // converted to pixels for the current display.
        restoreNowButton.setText(" " + getString(R.string.restore_now) + " ");
        restoreNowButton.setLines(1);
        // Focusable but not in touch mode, so keyboard or D-pad navigation can reach the button
        // while a tap fires the click without first taking focus.
        restoreNowButton.setFocusable(true);
        restoreNowButton.setFocusableInTouchMode(false);
        restoreNowButton.setMinimumWidth(LayoutUtils.dpToPx(getActivity(), 140));
        restoreNowButton.setMinimumHeight(LayoutUtils.dpToPx(getActivity(), 40));
        restoreNowButton.setOnClickListener(SecurityAnswerClickListener.create(this));

        goBackButton.setText(" " + getString(R.string.go_back) + " ");
        goBackButton.setLines(1);
        goBackButton.setFocusable(true);
        goBackButton.setFocusableInTouchMode(false);
        goBackButton.setMinimumWidth(LayoutUtils.dpToPx(getActivity(), 140));
        goBackButton.setMinimumHeight(LayoutUtils.dpToPx(getActivity(), 40));
        goBackButton.setOnClickListener(SecurityAnswerSkipClickListener.create(this));

        mDeleteAll.setButtonDrawable(ThemeHelper.getDrawableWithDefaultTint(getActivity(), R.drawable.checkbox_cream));
        mDeleteAll.setText(getString(R.string.delete_all));
        mDeleteAll.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // The toggle starts checked, so by default true is passed as the delete-all flag to
        // RecordDatabase.saveRecordList.
        mDeleteAll.setChecked(true);

        Drawable d = ThemeHelper.getDrawableWithDefaultTint(getActivity(), R.drawable.restore_upload_blue225);
        restoreImage.setImageDrawable(d);
    }

    private void onRestoreNowClicked(View v) {
        startRestore();
    }

    private void onGoBackClicked(View v) {
        if (listener != null) {
            listener.onBackRequested();
        }
    }

    /**
     * The checks run in the order email, verification code, answer; only the first missing value
     * is reported and no task starts. TextUtils.isEmpty tests only length, so an answer of spaces
     * passes.
     */
    private void startRestore() {
        AnalyticsTracker.logEvent(getActivity(), "Start Restore Now");
        if (TextUtils.isEmpty(email)) {
            RestoreDialogs.showMissingEmailError(getActivity());
        } else if (TextUtils.isEmpty(verificationCode)) {
            RestoreDialogs.showMissingVerificationCodeError(getActivity());
        } else if (TextUtils.isEmpty(mSecurityAnswer.getEditableText().toString())) {
            RestoreDialogs.showMissingSecurityAnswerError(getActivity());
        } else {
            // AsyncTask params share one type, so the flag travels as a string and doInBackground
            // turns it back with Boolean.valueOf, for example "true" becomes true. The question is
            // read from the displayed TextView, which holds the text from the arguments.
            String answer = mSecurityAnswer.getText() != null ? mSecurityAnswer.getText().toString() : "";
            String securityQuestion = mSecurityQuestionText.getText() != null ? mSecurityQuestionText.getText().toString() : "";
            String deleteAll = String.valueOf(mDeleteAll.isChecked());
            // The activity passed here is the context the task later hands to
            // FavIconCache.clearAll.
            new RestoreTask(getActivity()).execute(answer, securityQuestion, deleteAll);
        }
    }

    public interface RestoreListener {
        void onBackRequested();
        void onRestoreComplete();
    }

    /**
     * Static entry points that reach the private click handlers from outside the class; the
     * parameter named activity is the fragment itself.
     */
    public static void dispatchRestoreNowClick(RestoreSecurityAnswerFragment activity, View v) {
        activity.onRestoreNowClicked(v);
    }

    public static void dispatchGoBackClick(RestoreSecurityAnswerFragment activity, View v) {
        activity.onGoBackClicked(v);
    }

    /**
     * An inner class, so it can read the fragment's email, code, salt, iterations and backupId.
     * The String result is always null, so restoreSucceeded carries the outcome from
     * doInBackground to onPostExecute.
     */
    class RestoreTask extends AsyncTask<String, Void, String> {
        Context context;
        RestoreBackupClient restoreRequest;
        boolean restoreSucceeded = false;
        ProgressDialog progressDialog;
        private final String logTag = "RestoreTask";

        public RestoreTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The indeterminate dialog stays up through the restore and the sync that follows. It
            // is dismissed in onCancelled, on failure, or when the sync reports completion or
            // cancellation.
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.restoring_backup), true);
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }

        protected String doInBackground(String... params) {
            String answer = params[0];
            String securityQuestion = params[1];
            boolean deleteAllRecords = Boolean.valueOf(params[2]);

            restoreRequest = new RestoreBackupClient(email);
            restoreRequest.setVerificationCode(verificationCode);
            restoreRequest.setSecurityQuestion(securityQuestion);
            restoreRequest.setAnswer(answer);

            // A derived key is built only when the backup carries derivation parameters. For
            // example, a non-empty salt with 1000 iterations sends the blob's encrypted data key
            // as the encoded answer along with the count, while an empty salt or zero iterations
            // sends only the plain answer.
            if (salt.length > 0 && iterations > 0) {
                DataKeyBlob dataKeyBlob = BackupCrypto.buildDerivedKey(answer, salt, iterations);
                restoreRequest.setEncodedAnswer(dataKeyBlob.getEncryptedDataKey());
                restoreRequest.setIterations(iterations);
            }

            restoreRequest.setBackupId(backupId);

            // A blocking call on the restore client, made here because doInBackground runs off the
            // main thread.
            restoreSucceeded = restoreRequest.restoreBackup();
            if (restoreSucceeded) {
                BackupInfo backup = restoreRequest.getCurrentBackup();
                // Records are saved only when the backup holds at least one, so an empty backup
                // leaves the database untouched even with delete-all checked.
                if (backup.getRecords().size() > 0) {
                    // Mark all restored records as selected
                    for (Record r : backup.getRecords()) {
                        r.setSelected(true);
                    }
                    // deleteAllRecords comes from the checkbox; the other two arguments are fixed
                    // as false and OWNED_ONLY.
                    RecordDatabase.saveRecordList(backup.getRecords(), deleteAllRecords, false, Record.Ownership.OWNED_ONLY);
                }
                // The favicon cache is cleared after every successful restore, whether or not any
                // records were saved.
                FavIconCache.clearAll(context);
            }
            return null;
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the progress dialog stays visible. The listener is installed before
            // startSync so that the sync's outcome reaches it.
            if (restoreSucceeded) {
                syncPending = true;
                getBaseActivity().setSyncListener(new InternetSyncTask.InternetSyncListener() {
                    @Override
                    public void onInternetSyncComplete(boolean change) {
                        // The flag is cleared before any other step, so a repeated completion
                        // callback does nothing.
                        if (syncPending) {
                            syncPending = false;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // dismiss can throw IllegalArgumentException when the dialog's
                                // window is no longer attached, for example after the activity was
                                // recreated; the exception is caught and ignored.
                                try {
                                    progressDialog.dismiss();
                                } catch (IllegalArgumentException iae) {
                                }
                            }
                            RestoreDialogs.showRestoreSuccess(getActivity(), new AlertDialogFragment.DialogActionListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Sets the shared app-state flag before telling the listener
                                    // that the restore is complete.
                                    AppStateHolder.emergencyActive = true;
                                    if(listener != null) {
                                        listener.onRestoreComplete();
                                    }
                                }
                                @Override
                                public void onNegative(DialogInterface dialog) {
                                }
                                @Override
                                public void onNeutral(DialogInterface dialog) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onInternetSyncCancelled() {
                        // Cancellation clears the pending flag and dismisses the progress dialog
                        // without showing the success dialog.
                        syncPending = false;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (IllegalArgumentException iae) {
                            }
                        }

                    }
                });
                getBaseActivity().startSync();
            } else {
                // A message returned by the restore client takes priority; otherwise a generic
                // failure dialog naming the email is shown.
                if (!TextUtils.isEmpty(restoreRequest.getMessage())) {
                    RestoreDialogs.showMessageDialog(getActivity(), restoreRequest.getMessage(), null);
                } else {
                    RestoreDialogs.showRestoreFailedError(getActivity(), email);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (IllegalArgumentException iae) {
                    }
                }
            }
        }
    }
}
