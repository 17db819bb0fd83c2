package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.EmergencyCheck;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@dbc(
        a = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0016\u0018\0 \u00112\u00020\u0001:\u0001\u0011B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\f\u001a\u00020\u00052\u0006\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0010H\u0016R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012",
        b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginEmergencyCheckRunnerImpl;", "Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillEmergencyCheckRunner;", "context", "Landroid/content/Context;", "emergencyCheck", "Lcom/peldenia/android_apps/keeper/EmergencyCheck;", "(Landroid/content/Context;Lcom/peldenia/android_apps/keeper/EmergencyCheck;)V", "TAG", "", "kotlin.jvm.PlatformType", "emergencyCheckFuture", "Ljava/util/concurrent/FutureTask;", "getEmergencyCheck", "timeoutMillis", "", "runEmergencyCheck", "", "Companion", "app_gplayProductionRelease"}
)
public class AutofillEmergencyCheckRunnerImpl implements AutofillLoginProcessor.AutofillEmergencyCheckRunner {
  private final String TAG;

  private final EmergencyCheck emergencyCheck;

  private final Context appContext;

  private FutureTask<EmergencyCheck> emergencyCheckFuture;

  private static final EmergencyCheck noEmergencyCheck = new EmergencyCheck();

  public static final Companion Companion = new Companion();

  public AutofillEmergencyCheckRunnerImpl(final Context context, final EmergencyCheck emergencyCheck) {
    super();
    this.emergencyCheck = emergencyCheck;
    this.TAG = AutofillEmergencyCheckRunnerImpl.class.getSimpleName();
    this.appContext = context.getApplicationContext();
  }

  @Override
  public void runEmergencyCheck() {
    Callable<EmergencyCheck> callable = new Callable<EmergencyCheck>() {
      @Override
      public EmergencyCheck call() {
        emergencyCheck.checkForNotification(appContext);
        return emergencyCheck;
      }
    };
    emergencyCheckFuture = new FutureTask<>(callable);
    ExecutorService executor = Executors.newFixedThreadPool(1);
    executor.execute(emergencyCheckFuture);
    // Lets the worker thread end once the check has run
    executor.shutdown();
  }

  @Override
  public EmergencyCheck getEmergencyCheck(final long timeoutMillis) {
    FutureTask<EmergencyCheck> future = emergencyCheckFuture;
    if (future == null) {
      throw new IllegalAccessError("tried to get emergency check result without running emergency check");
    }
    try {
      return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      return noEmergencyCheck;
    }
  }

  @dbc(
          a = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007",
          b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginEmergencyCheckRunnerImpl$Companion;", "", "()V", "NO_EMERGENCY_CHECK", "Lcom/peldenia/android_apps/keeper/EmergencyCheck;", "getNO_EMERGENCY_CHECK", "()Lcom/peldenia/android_apps/keeper/EmergencyCheck;", "app_gplayProductionRelease"}
  )
  public static final class Companion {
    public final EmergencyCheck getNO_EMERGENCY_CHECK() {
      return noEmergencyCheck;
    }

    private Companion() {
    }
  }
}
