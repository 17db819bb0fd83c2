/*
 * Signals an inactivity timeout from a stream built on resetSubject, which reset feeds. The paused
 * flag and the session's login state decide whether a timeout value is passed on.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class InactivityTimer {
  private static final String TAG = "ady";

  private final SettingsStore settings;
  private final dar<Object> resetSubject = dar.b();
  private final SessionManager session;
  /**
   * Volatile because pause, reset and resume may run on a different thread from the stream
   * callback that reads it.
   */
  private volatile boolean paused = false;

  public InactivityTimer(SettingsStore settings, SessionManager session) {
    this.settings = settings;
    this.session = session;
  }

  public cua<Object> getInactivityTimeout() {
    // Read once per call, so a changed setting only applies to streams built after the change.
    final int timeout = getTimeoutSeconds();
    return resetSubject
            .g(new cvf() {
              @Override
              public Object a(Object ignored) {
                return ctw.a(timeout, TimeUnit.SECONDS, dao.a())
                        .b()
                        .a(1L)
                        .c();
              }
            })
            .g(new cvf<Long, cua<Long>>() {
              @Override
              public cua<Long> a(Long val) {
                // Only emit the timeout while not paused and logged in
                return !paused && session.isLoggedIn() ? cua.b(val) : cua.e();
              }
            });
  }

  public void reset() {
    paused = false;
    resetSubject.b_("");
  }

  private int getTimeoutSeconds() {
    // Defaults to 600 seconds, ten minutes, when no value is stored.
    return settings.getInt("timeout_secs", 600);
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
    reset();
  }
}
