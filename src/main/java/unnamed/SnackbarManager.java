/*
 * Keeps at most one snackbar current and one queued as next. Each is a record that holds its
 * callback weakly, plus a duration and a paused flag. show either refreshes the current one or
 * queues a new one and asks the current to dismiss; cancel clears the current one and promotes the
 * next. Timeouts are delayed messages keyed by record on a main-looper handler. Public methods and
 * the timeout handler all change state under one lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class SnackbarManager {
    private static SnackbarManager instance;

    private final Object lock = new Object();
    /**
     * Message what 0 is a timeout for the record in obj; any other message is left unhandled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch(message.what) {
                case 0:
                    SnackbarManager.this.handleTimeout((SnackbarManager.SnackbarRecord)message.obj);
                    return true;
                default:
                    return false;
            }
        }
    });
    private SnackbarManager.SnackbarRecord current;
    private SnackbarManager.SnackbarRecord next;

    static SnackbarManager getInstance() {
        if(instance == null) {
            instance = new SnackbarManager();
        }

        return instance;
    }

    private SnackbarManager() {
    }

    public void show(int duration, Callback callback) {
        synchronized(this.lock) {
            // Showing the current callback again only updates its duration and restarts its timer.
            if(this.isCurrentCallback(callback)) {
                current.duration = duration;
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            }

            // A queued callback keeps its place with the new duration; any other callback replaces
            // the queued record.
            if(this.isNextCallback(callback)) {
                next.duration = duration;
            } else {
                next = new SnackbarManager.SnackbarRecord(duration, callback);
            }

            // Event 4: the current one is dismissed to make room for the next
            if(current == null || !notifyDismiss(current, 4)) {
                current = null;
                showNext();
            }
        }
    }

    public void dismiss(Callback callback, int event) {
        synchronized(this.lock) {
            if(this.isCurrentCallback(callback)) {
                notifyDismiss(current, event);
            } else if(this.isNextCallback(callback)) {
                notifyDismiss(next, event);
            }

        }
    }

    /**
     * Only the current callback is cleared; the queued record, if any, then becomes current.
     */
    public void cancel(Callback callback) {
        synchronized(this.lock) {
            if(isCurrentCallback(callback)) {
                current = null;
                if(next != null) {
                    showNext();
                }
            }

        }
    }

    /**
     * showNext only calls onShow, so a newly shown record's timer starts when restore is called
     * for it.
     */
    public void restore(Callback callback) {
        synchronized(this.lock) {
            if(isCurrentCallback(callback)) {
                scheduleTimeout(current);
            }

        }
    }

    public void pause(Callback callback) {
        synchronized(this.lock) {
            if(isCurrentCallback(callback) && !current.paused) {
                current.paused = true;
                handler.removeCallbacksAndMessages(current);
            }

        }
    }

    /**
     * Restarts the full duration, not the time that was left.
     */
    public void resume(Callback callback) {
        synchronized(this.lock) {
            if(isCurrentCallback(callback) && current.paused) {
                current.paused = false;
                scheduleTimeout(current);
            }

        }
    }

    public boolean isCurrent(Callback callback) {
        synchronized(this.lock) {
            return isCurrentCallback(callback);
        }
    }

    public boolean isCurrentOrNext(Callback callback) {
        synchronized(this.lock) {
            return isCurrentCallback(callback) || isNextCallback(callback);
        }
    }

    private void showNext() {
        if(next != null) {
            current = next;
            next = null;
            // A collected callback can't be shown, so the record is dropped and current stays
            // null.
            Callback cb = current.callback.get();
            if(cb != null) {
                cb.onShow();
            } else {
                current = null;
            }
        }

    }

    /**
     * Returns false when the callback was collected; that record's timer is then left as it was.
     */
    private boolean notifyDismiss(SnackbarManager.SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if(callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.onDismiss(event);
            return true;
        } else {
            return false;
        }
    }

    private boolean isCurrentCallback(Callback callback) {
        return current != null && current.matchesCallback(callback);
    }

    private boolean isNextCallback(Callback callback) {
        return next != null && next.matchesCallback(callback);
    }

    /**
     * Delays are in milliseconds. A positive duration is used as is, -1 gives 1500, and any other
     * value except -2, such as 0, gives 2750. Clearing earlier messages for the record leaves one
     * pending timer.
     */
    private void scheduleTimeout(SnackbarManager.SnackbarRecord record) {
        // A duration of -2 never times out
        if(record.duration != -2) {
            int timeout = 2750;
            if(record.duration > 0) {
                timeout = record.duration;
            } else if(record.duration == -1) {
                timeout = 1500;
            }

            handler.removeCallbacksAndMessages(record);
            handler.sendMessageDelayed(Message.obtain(handler, 0, record), (long)timeout);
        }
    }

    void handleTimeout(SnackbarManager.SnackbarRecord record) {
        synchronized(this.lock) {
            // Timeouts for records that are no longer current or next are ignored.
            if(current != record && next != record) {
                return;
            }

            // Event 2: dismissed by timeout
            notifyDismiss(record, 2);
        }
    }

    static class SnackbarRecord {
        final WeakReference<Callback> callback;
        int duration;
        boolean paused;

        SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        /**
         * Compares by identity; a null argument or a collected callback never matches.
         */
        boolean matchesCallback(Callback callback) {
            return callback != null && this.callback.get() == callback;
        }
    }

    interface Callback {
        void onShow();

        void onDismiss(int event);
    }
}
