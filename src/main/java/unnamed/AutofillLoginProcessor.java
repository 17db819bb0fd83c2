package unnamed;

import com.peldenia.android_apps.keeper.EmergencyCheck;
import com.peldenia.android_apps.keeper.EmergencyCheckState;

import java.util.concurrent.atomic.AtomicBoolean;

@dbc(
        a = "\0H\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0016\u0018\u00002\u00020\u0001:\u0003\u001a\u001b\u001cB%\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u00a2\u0006\u0002\u0010\nJ\b\u0010\u0012\u001a\u00020\u0013H\u0003J\u0006\u0010\u0014\u001a\u00020\u0013J\b\u0010\u0015\u001a\u00020\u0016H\u0002J\u0006\u0010\u0017\u001a\u00020\u0013J\u0010\u0010\u0018\u001a\u00020\u00132\u0006\u0010\u0019\u001a\u00020\u0016H\u0002R\u0016\u0010\u000b\u001a\n \r*\u0004\u0018\u00010\f0\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d",
        b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor;", "", "autofillLoginNavigator", "Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillLoginNavigator;", "emergencyCheckRunner", "Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillEmergencyCheckRunner;", "loginStatus", "Lcom/peldenia/android_apps/keeper/LoginStatus;", "autofillPayNowDialog", "Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillPayNowDialog;", "(Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillLoginNavigator;Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillEmergencyCheckRunner;Lcom/peldenia/android_apps/keeper/LoginStatus;Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillPayNowDialog;)V", "TAG", "", "kotlin.jvm.PlatformType", "TIMEOUT", "", "emergencyCheckBegun", "Ljava/util/concurrent/atomic/AtomicBoolean;", "beginEmergencyCheckIfNotAlreadyStarted", "", "clientLoginSuccess", "getEmergencyCheck", "Lcom/peldenia/android_apps/keeper/EmergencyCheck;", "onLoginComplete", "processEmergencyCheck", "emergencyCheck", "AutofillEmergencyCheckRunner", "AutofillLoginNavigator", "AutofillPayNowDialog", "app_gplayProductionRelease"}
)
public class AutofillLoginProcessor {
  private final String TAG;

  private final SessionManager loginStatus;

  private final AutofillPayNowDialog payNowDialog;

  private final int TIMEOUT;

  private final AtomicBoolean emergencyCheckBegun;

  private final AutofillLoginNavigator navigator;

  private final AutofillEmergencyCheckRunner emergencyCheckRunner;

  public final void onLoginComplete() {
    beginEmergencyCheckIfNotAlreadyStarted();
    if (!navigator.hasAfterLoginIntent()) {
      navigator.cancelAndFinish();
      return;
    }
    EmergencyCheck emergencyCheck = getEmergencyCheck();
    if (emergencyCheck == AutofillEmergencyCheckRunnerImpl.Companion.getNO_EMERGENCY_CHECK()) {
      navigator.cancelAndFinish();
    } else {
      processEmergencyCheck(emergencyCheck);
    }
  }

  private final synchronized void beginEmergencyCheckIfNotAlreadyStarted() {
    if (emergencyCheckBegun.compareAndSet(false, true)) {
      emergencyCheckRunner.runEmergencyCheck();
    }
  }

  public final void clientLoginSuccess() {
    beginEmergencyCheckIfNotAlreadyStarted();
  }

  private final EmergencyCheck getEmergencyCheck() {
    EmergencyCheck emergencyCheck = emergencyCheckRunner.getEmergencyCheck(TIMEOUT);
    return emergencyCheck == null ? AutofillEmergencyCheckRunnerImpl.Companion.getNO_EMERGENCY_CHECK() : emergencyCheck;
  }

  private final void processEmergencyCheck(final EmergencyCheck emergencyCheck) {
    if (EmergencyCheckState.getState(emergencyCheck, loginStatus) == EmergencyCheckState.State.PAY_NOW) {
      payNowDialog.showDialog(emergencyCheck);
    } else {
      navigator.launchAfterLoginIntent();
      navigator.finish();
    }
  }

  public AutofillLoginProcessor(final AutofillLoginNavigator autofillLoginNavigator, final AutofillEmergencyCheckRunner emergencyCheckRunner, final SessionManager loginStatus, final AutofillPayNowDialog autofillPayNowDialog) {
    super();
    this.navigator = autofillLoginNavigator;
    this.emergencyCheckRunner = emergencyCheckRunner;
    this.loginStatus = loginStatus;
    this.payNowDialog = autofillPayNowDialog;
    this.TAG = AutofillLoginProcessor.class.getSimpleName();
    this.TIMEOUT = 5000;
    this.emergencyCheckBegun = new AtomicBoolean(false);
  }

  @dbc(
          a = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006",
          b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillPayNowDialog;", "", "showDialog", "", "emergencyCheck", "Lcom/peldenia/android_apps/keeper/EmergencyCheck;", "app_gplayProductionRelease"}
  )
  public static interface AutofillPayNowDialog {
    public void showDialog(EmergencyCheck emergencyCheck);
  }

  @dbc(
          a = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b",
          b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillEmergencyCheckRunner;", "", "getEmergencyCheck", "Lcom/peldenia/android_apps/keeper/EmergencyCheck;", "timeoutMillis", "", "runEmergencyCheck", "", "app_gplayProductionRelease"}
  )
  public static interface AutofillEmergencyCheckRunner {
    public EmergencyCheck getEmergencyCheck(long timeoutMillis);

    public void runEmergencyCheck();
  }

  @dbc(
          a = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0003H&J\b\u0010\u0005\u001a\u00020\u0006H&J\b\u0010\u0007\u001a\u00020\u0003H&\u00a8\u0006\b",
          b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillLoginNavigator;", "", "cancelAndFinish", "", "finish", "hasAfterLoginIntent", "", "launchAfterLoginIntent", "app_gplayProductionRelease"}
  )
  public static interface AutofillLoginNavigator {
    public void launchAfterLoginIntent();

    public boolean hasAfterLoginIntent();

    public void finish();

    public void cancelAndFinish();
  }
}
