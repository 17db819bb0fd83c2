package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Tracks a current and a pending callback and notifies the current or pending one
 * when its timeout expires.
 */
public class MessageTimer {

  public interface TimedCallback {
    // Called when this callback becomes the current one
    void onShown();

    // Called with an event code, e.g. when the timeout expires
    void onEvent(int event_type);
  }

  private static MessageTimer instance;

  public static synchronized MessageTimer getInstance() {
    if (instance == null) {
      instance = new MessageTimer();
    }
    return instance;
  }

  private final Object lock = new Object();
  /**
   * Bound to the main Looper, so timeouts run on the main thread whatever thread scheduled them.
   * Message what 0 is the timeout.
   */
  private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      if (msg.what == 0) {
        onTimeout((CallbackEntry) msg.obj);
        return true;
      }
      return false;
    }
  });

  // The current callback entry, may be null
  private CallbackEntry currentEntry = null;
  // The entry that becomes current once the current one is dismissed
  private CallbackEntry pendingEntry = null;

  private MessageTimer() {}

  /**
   * Notify callback of window event if it exists.
   */
  public void notifyCallback(TimedCallback callback, int event) {
    // The current entry is checked before the pending one. A callback that is neither is ignored.
    synchronized (lock) {
      if (isCurrent(callback)) {
        notifyEntry(currentEntry, event);
      } else if (isPending(callback)) {
        notifyEntry(pendingEntry, event);
      }
    }
  }

  /**
   * Dismisses the current callback and promotes the pending one
   */
  public void dismiss(TimedCallback callback) {
    // Only the current callback can be dismissed. Dismissing a pending one does nothing.
    synchronized (lock) {
      if (isCurrent(callback)) {
        currentEntry = null;
        if (pendingEntry != null) promotePending();
      }
    }
  }

  /**
   * Restarts the timeout of the current callback
   */
  public void restartTimeout(TimedCallback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) scheduleTimeout(currentEntry);
    }
  }

  /**
   * If the pending callback was already garbage-collected, no entry is current afterwards.
   */
  private void promotePending() {
    if (pendingEntry != null) {
      currentEntry = pendingEntry;
      pendingEntry = null;
      TimedCallback callback = currentEntry.callbackRef.get();
      if (callback != null) callback.onShown();
      else currentEntry = null;
    }
  }

  private boolean notifyEntry(CallbackEntry entry, int event) {
    TimedCallback callback = entry.callbackRef.get();
    if (callback != null) {
      callback.onEvent(event);
      return true;
    }
    return false;
  }

  private boolean isCurrent(TimedCallback callback) {
    return currentEntry != null && currentEntry.matches(callback);
  }

  private boolean isPending(TimedCallback callback) {
    return pendingEntry != null && pendingEntry.matches(callback);
  }

  /**
   * -2 schedules nothing, a positive value is used as given, -1 gives 1500 ms, and 0 or any other
   * negative gives 6000 ms. Earlier messages carrying this entry are removed first, so a restart
   * fires once.
   */
  private void scheduleTimeout(CallbackEntry entry) {
    // -2 means no timeout
    if (entry.durationMs == -2) return;
    int duration = 6000;
    if (entry.durationMs > 0) duration = entry.durationMs;
    else if (entry.durationMs == -1) duration = 1500;
    handler.removeCallbacksAndMessages(entry);
    handler.sendMessageDelayed(Message.obtain(handler, 0, entry), duration);
  }

  private void onTimeout(CallbackEntry entry) {
    synchronized (lock) {
      // The entry may have been dismissed or replaced since scheduling, so only a still-tracked
      // entry hears the timeout, as event 2.
      if (currentEntry == entry || pendingEntry == entry) {
        notifyEntry(entry, 2);
      }
    }
  }

  // Contains info about a callback
  static class CallbackEntry {
    private  WeakReference<TimedCallback> callbackRef;
    private  int durationMs;

    boolean matches(TimedCallback callback) {
      // Identity match. A null callback or a collected reference never matches.
      return callback != null && callbackRef.get() == callback;
    }
  }

}
