/*
 * Runs the recovery dialogs on top of one AccountRecovery: a verification-email dialog, the
 * security question, then a password-reset dialog, and finally a quick login. Each dialog's
 * listener calls back into this class. Each step starts the next only after the matching
 * AccountRecovery callback reports success. The static blocked flag is set when the flow starts or
 * shows the email dialog, and it is cleared on cancel, on most errors and on success. Error alerts
 * either reopen an earlier dialog or only unblock.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.login.LoginActivity;

public class AccountRecoveryFlow {
  private final String tag = getClass().getSimpleName();
  private AppCompatActivity activity;
  private AccountRecovery recovery;
  private String email;
  private VerificationDialog.VerificationListener verifyListener;
  private VerificationDialog verificationDialog;

  /**
   * The context must be an AppCompatActivity, because the constructor casts it and the flow needs
   * its fragment manager.
   */
  public static AccountRecoveryFlow create(Context context) {
    return new AccountRecoveryFlow(context);
  }

  private AccountRecoveryFlow(Context context) {
    activity = (AppCompatActivity) context;
  }

  /**
   * The recovery requests use the email saved in the local database, and the flow blocks before
   * the first request goes out.
   */
  public void start() {
    String email = DatabaseManager.getString("email_address");
    recovery = new AccountRecovery(activity, email);
    AccountRecovery.setBlocked(true);
    createVerifyListener();
    requestRecovery();
  }

  /**
   * One listener serves both the email and the password-reset dialogs; onCancelled only unblocks
   * and closes nothing else.
   */
  private void createVerifyListener() {
    verifyListener = new VerificationDialog.VerificationListener() {
      @Override
      public void onEmailSubmitted(String verificationEmail) {
        AccountRecoveryFlow.this.submitEmail(verificationEmail);
      }

      @Override
      public void onResendRequested() {
        AccountRecoveryFlow.this.requestRecovery();
      }

      @Override
      public void onPasswordSubmitted(String password, String passwordVerify) {
        AccountRecoveryFlow.this.validatePasswordAndContinue(password, passwordVerify);
      }

      @Override
      public void onCancelled() {
        AccountRecovery.setBlocked(false);
      }
    };
  }

  /**
   * Also used by the resend link. On success, the email dialog is shown only when none exists yet
   * or the current one is hidden, so a resend while it is visible does not stack a second one.
   */
  private void requestRecovery() {
    recovery.startRecovery(true, new AccountRecovery.RecoveryCallback() {
      @Override
      public void onSuccess(Context context) {
        if (verificationDialog == null || verificationDialog.isHidden()) {
          showVerificationDialog();
        }
      }

      @Override
      public void onError(Context context, String error) {
        DialogHelper.showConfirmDialog(activity, null, error,
            new MessageDialogFragment.ButtonListener() {
              @Override
              public void onPositive(DialogInterface dialog) {
                dialog.dismiss();
              }

              @Override
              public void onNegative(DialogInterface dialog) {}

              @Override
              public void onNeutral(DialogInterface dialog) {}
            }
        );
      }
    });
  }

  private void showVerificationDialog() {
    AccountRecovery.setBlocked(true);
    verificationDialog = VerificationDialog.newEmailVerification(verifyListener);
    verificationDialog.show(getFragmentManager(), "email_verification");
  }

  private FragmentManager getFragmentManager() {
    return activity.getSupportFragmentManager();
  }

  /**
   * An empty entry shows an alert whose button reopens the email dialog. Otherwise the entry is
   * kept and later passed as the accountRecoveryKey to verifySecurityAnswer; the question request
   * itself uses the stored email.
   */
  private void submitEmail(String verificationEmail) {
    if (verificationEmail.isEmpty()) {
      DialogHelper.showAlertDialogWithListener(activity, null,
          getString(R.string.invalid_email),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              showVerificationDialog();
            }
          });
      return;
    }

    email = verificationEmail;
    recovery.fetchSecurityQuestion(true, new AccountRecovery.RecoveryCallback() {
      @Override
      public void onSuccess(Context context) {
        showSecurityQuestion();
      }

      // Shows a generic error string in place of the message from the callback.
      @Override
      public void onError(Context context, String message) {
        DialogHelper.showAlertDialogWithListener(context,
            getString(2131755080),
            getString(R.string.Error),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Clears the block after the error; no dialog is reopened.
                AccountRecovery.setBlocked(false);
              }
            });
      }
    });
  }

  private String getString(int resId) {
    return activity.getString(resId);
  }

  private void showSecurityQuestion() {
    SecurityQuestionDialog.newInstance(recovery.getSecurityQuestion(), new SecurityQuestionDialog.SecurityQuestionListener() {
      @Override
      public void onAnswerSubmitted(String securityAnswer) {
        submitSecurityAnswer(securityAnswer);
      }

      @Override
      public void onCancel() {
        AccountRecovery.setBlocked(false);
      }
    }).show(getFragmentManager(), "security_question");
  }

  /**
   * An empty answer shows an alert and reopens the question dialog. The verification request runs
   * without a progress dialog.
   */
  private void submitSecurityAnswer(String securityAnswer) {
    if (securityAnswer.isEmpty()) {
      DialogHelper.showAlertDialogWithListener(activity, null,
          getString(R.string.invalid_email),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              showSecurityQuestion();
            }
          });
      return;
    }

    recovery.verifySecurityAnswer(false, email, securityAnswer, new AccountRecovery.RecoveryCallback() {
      @Override
      public void onSuccess(Context context) {
        showPasswordReset("", "");
      }

      // Unblocks first; the negative button restarts from the email dialog, while the positive one
      // only closes the alert.
      @Override
      public void onError(Context context, String message) {
        AccountRecovery.setBlocked(false);
        // Showing the fragment can throw IllegalStateException, for example once the activity
        // state has been saved; it is dropped, and no dialog appears.
        try {
          new MessageDialogFragment.MessageDialogBuilder()
              .setTitle(getString(2131755080))
              .setMessage(message)
              .setPositiveButton(getString(R.string.Save))
              .setNegativeButton(getString(R.string.retry))
              .setButtonListener(new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                  showVerificationDialog();
                }

                @Override
                public void onNeutral(DialogInterface dialog) {
                }
              })
              .build()
              .show(getFragmentManager(), "verify_failure");
        } catch (IllegalStateException e) {}

      }
    });
  }

  /**
   * The arguments prefill both fields, so reopening after a validation error keeps what was typed;
   * the first call passes empty strings.
   */
  private void showPasswordReset(String password, String passwordVerify) {
    VerificationDialog dialog = VerificationDialog.newPasswordReset(password, passwordVerify, verifyListener);
    dialog.show(getFragmentManager(), "password_reset");
  }

  /**
   * Valid input goes straight to submitKeys. Otherwise the validator's message is shown, and its
   * button reopens the reset dialog with the same two values.
   */
  private void validatePasswordAndContinue(final String password, final String passwordVerify) {
    RequestErrorLogger validator = new RequestErrorLogger(activity);
    if (validator.isValid(password, passwordVerify)) {
      sendNewPassword(password);
    } else {
      String validationMessage = validator.getErrorMessage();
      DialogHelper.showAlertDialogWithListener(activity, null,
          validationMessage,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              showPasswordReset(password, passwordVerify);
            }
          });
    }
  }

  /**
   * On success the backup key pair is checked before login, and a mismatch shows the corrupted-key
   * dialog, which still finishes recovery. On error the alert's button only unblocks.
   */
  private void sendNewPassword(String password) {
    recovery.submitKeys(password, new AccountRecovery.RecoveryCallback() {
      @Override
      public void onSuccess(Context context) {
        AccountRecovery.setBlocked(false);
        if (recovery.verifyBackupKey()) {
          finishRecovery();
        } else {
          showKeyCorrupted();
        }
      }

      @Override
      public void onError(Context context, String message) {
        DialogHelper.showAlertDialogWithListener(activity, null,
            getString(2131755080),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                AccountRecovery.setBlocked(false);
              }
            });
      }
    });
  }

  private void finishRecovery() {
    // The logged-in flag is set before the quick login with the password that submitKeys stored.
    SessionManager.INSTANCE.setLoggedIn(true);
    new BaseLoginProcessor(activity).login(EncryptionManager.instance.getPasswordString(), SessionManager.LoginMode.QUICK);

    // Only a LoginActivity receives the success result code; any other activity is left logged in
    // without it.
    if (activity instanceof LoginActivity) {
      ((LoginActivity)activity).handleResult(ResultCode.ACCOUNT_RECOVERY_SUCCESS_RESULT.getCode());
    }
  }

  /**
   * The dialog cannot be cancelled, so one of its two buttons must be pressed. Both buttons finish
   * recovery, and the positive one also opens the web vault one second later on the main thread.
   */
  private void showKeyCorrupted() {
    new MessageDialogFragment.MessageDialogBuilder()
            .setTitle(getString(2131755080))
            .setMessage(getString(R.string.error_private_key_corrupted))
            .setPositiveButton(getString(R.string.Save))
            .setNegativeButton(getString(R.string.Cancel))
            .setCancelable(false)
            .setButtonListener(new MessageDialogFragment.ButtonListener() {
              @Override
              public void onPositive(DialogInterface dialog) {
                finishRecovery();

                new Handler(Looper.getMainLooper()).postDelayed(() -> openWebVault(), 1000);
              }

              @Override
              public void onNegative(DialogInterface dialog) {
                finishRecovery();
              }

              @Override
              public void onNeutral(DialogInterface dialog) {
              }
            })
            .build()
            .show(activity.getSupportFragmentManager(), "private_key_corrupted");
  }

  /**
   * Builds the base URL plus "/vault/#lang/", the locale and "/"; locale "en" gives base +
   * "/vault/#lang/en/". FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
   * the application context rather than an activity.
   */
  private void openWebVault(){
    String url = HostProvider.getInstance().getBaseUrl() + "/vault/#lang/" + LocaleHolder.INSTANCE.getLocale() + "/";
    Intent addAccountIntent = new Intent(Intent.ACTION_VIEW);
    addAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    addAccountIntent.setData(Uri.parse(url));
    KeeperApp.getAppContext().startActivity(addAccountIntent);
  }
}
