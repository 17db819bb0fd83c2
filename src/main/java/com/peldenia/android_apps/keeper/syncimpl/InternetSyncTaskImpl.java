/*
 * Runs one internet sync on an AsyncTask once a bound SharedService connects, and reports how it
 * ended. Starting binds the service, and the connection callback starts the background task. The
 * task's lifecycle callbacks report start, finish or cancel to the listener, to the service's
 * sync-down delegate and through a local broadcast. connectedSignal completes only in
 * unbindService, so callers of startAndAwait or execute are released after the task ends or the
 * bind fails. The cancelled flag is checked between doSync's steps and passed to the sync handler
 * and watchSync, so cancel() or a logout can stop a run in progress.
 */
package com.peldenia.android_apps.keeper.syncimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.sharedservice.InternetSyncState;
import com.peldenia.android_apps.keeper.common.sharedservice.SharedService;
import com.peldenia.android_apps.keeper.common.sync.Bus;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask;
import com.peldenia.android_apps.keeper.syncapi.SyncHandler;
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject;
import com.peldenia.android_apps.keeper.syncapi.SyncProvider;
import com.peldenia.android_apps.keeper.syncapi.WatchSync;
import com.veltalix.proto.Authentication;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class InternetSyncTaskImpl implements InternetSyncTask {
    private final@NonNull Context context;
    private final@NonNull WatchSync watchSync;
    /**
     * Null until the service connects and startAsyncTask creates it; cancelAsyncTask does nothing
     * while it is null.
     */
    private AsyncTask<Void, Void, Boolean> asyncTask = null;
    /**
     * Set by cancel() and onLogout and never cleared here, so once cancelled this instance stays
     * cancelled.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private InternetSyncListener listener = null;
    /**
     * Set by withReSyncDown; when true, doSync runs a second syncClearingToken pass after
     * syncOptionally succeeds.
     */
    private Boolean fullSync = false;
    /**
     * Written on the main thread in onSyncFinished and read by execute on the waiting thread,
     * hence volatile.
     */
    private volatile boolean synced = false;
    /**
     * Stays null when canSync fails in the constructor; startAsyncTask then unbinds without
     * running a task.
     */
    private @Nullable SyncHandler syncHandler;

    private ServiceConnection serviceConnection;
    private SharedService sharedService = null;
    private boolean bound = false;

    /**
     * Recreated on every bind and completed only by unbindService, which is what releases
     * startAndAwait.
     */
    private CompletableSubject connectedSignal;

    public InternetSyncTaskImpl(@NonNull Context context, @NonNull WatchSync watchSync) {
        this.context = Objects.requireNonNull(context);
        this.watchSync = Objects.requireNonNull(watchSync);

        // Authentication and network are checked up front; on failure no handler is obtained, so a
        // later start ends as soon as the service connects.
        if(!canSync()) {
            cancelAsyncTask(true);
        } else {
            syncHandler = new SyncProvider(context).getSyncHandler();
        }
    }

    /**
     * Also true before start, while no task has been created.
     */
    public boolean isPending() {
        return asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.PENDING;
    }

    @Override
    public InternetSyncTask withReSyncDown(boolean fullSync) {
        this.fullSync = fullSync;
        return this;
    }

    @Override
    public void start() {
        // The bind happens inside bindSharedService itself; subscribing only observes the
        // completion signal.
        bindSharedService().subscribe();
    }

    public void startAndAwait() {
        // Blocks until unbindService completes the signal; the service connection callback and
        // onPostExecute run on the main thread, so this must be called off the main thread.
        bindSharedService().blockingAwait();
    }

    /** Runs the sync on the background task and waits for it; true when it synced. */
    @Override
    public boolean execute() {
        startAndAwait();
        // synced is set in onSyncFinished before unbindService releases the wait, so it holds this
        // run's result; a cancelled run leaves it unchanged, which is false on a fresh instance.
        return synced;
    }

    @Override
    public void cancel() {
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute; the flag is also
        // checked between doSync's steps.
        cancelAsyncTask(true);
        cancelled.set(true);
    }

    @Override
    public InternetSyncTask withListener(InternetSyncListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Delivered only inside this app; the full_sync extra carries the in-progress flag read in
     * onSyncFinished, not the field of the same name.
     */
    private void sendCompletionBroadcast(Boolean success, Boolean fullSync) {
        Intent completeIntent = new Intent("internet_sync_complete");
        completeIntent.putExtra("success", success);
        completeIntent.putExtra("full_sync", fullSync);

        LocalBroadcastManager.getInstance(context).sendBroadcast(completeIntent);
    }

    private void cancelAsyncTask(boolean interrupt) {
        if (asyncTask != null) {
            asyncTask.cancel(interrupt);
        }
    }

    private @Nullable Disposable syncDisposable;

    private void disposeLogoutListener() {
        if(syncDisposable != null) syncDisposable.dispose();
    }

    protected Boolean doSync(final Void... voids) {
        // Cleared at the start of every attempt, before any check can return early.
        Database.setBooleanSetting("sync_down_on_resume", false);

        // Only the first LOGOUT event is taken; it cancels the task and sets the flag. The
        // subscription is disposed in onSyncFinished or onCancelled.
        syncDisposable = Bus.get()
                .observe(Bus.EventType.LOGOUT)
                .take(1L)
                .subscribe(this::onLogout, __ -> {/* error event don't care */});

        // Checked again because login state or network can change between construction and the
        // background run.
        if (!canSync()) {
            return false;
        }

        if(!syncHandler.syncRecords(cancelled)) {
            return false;
        }

        // Each stage must succeed before the next one runs; a logout or cancel between stages also
        // ends the run with false.
        if (!syncHandler.syncClearingToken(cancelled, SyncHandlerObject.INSTANCE.getSyncInProgress()) || !isAuthenticated() || cancelled.get()) {
            return false;
        }

        Boolean isSynced = syncHandler.syncOptionally(fullSync, cancelled);

        // Runs after syncOptionally whatever its result, passing the shared cancel flag to
        // watchSync.startSync.
        stopWatching();

        // Example: with withReSyncDown(true) and syncOptionally returning true, a second
        // syncClearingToken pass runs and its result replaces isSynced; with fullSync false the
        // first result stands.
        if (fullSync && isSynced) {
            if (!isAuthenticated() || cancelled.get()) {
                return false;
            }
            isSynced = syncHandler.syncClearingToken(cancelled, SyncHandlerObject.INSTANCE.getSyncInProgress());
        }

        if (isSynced) {
            // The reset is skipped when the run failed.
            syncHandler.reset();
        }

        return isSynced;
    }

    private Completable bindSharedService() {
        connectedSignal = CompletableSubject.create();

        final InternetSyncTaskImpl self = this;

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {
                SharedService.LocalBinder binder = (SharedService.LocalBinder) iBinder;
                self.sharedService = binder.getService();
                // Runs on the main thread once the bind succeeds; sharedService is set before the
                // task starts because the task's callbacks use it.
                self.startAsyncTask();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        Intent intent = new Intent(context, SharedService.class);

        // bound records whether unbindService must undo this bind.
        this.bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        //if we can not establish a service connection immediately, unblock the observable
        if(!this.bound){
            self.unbindService();
        }

        return connectedSignal;
    }

    private void startAsyncTask() {
        // With no handler there is nothing to run, so the service is released and waiters return
        // without a result.
        if(syncHandler==null){
            unbindService();
            return;
        }
        asyncTask = new InternetSyncAsyncTask();
        // SERIAL_EXECUTOR queues this task behind other tasks on that executor, so such tasks run
        // one at a time.
        asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    private boolean isAuthenticated() {
        boolean isUnlocked = KeyManager.getInstance().haveKeys();
        // Both conditions are required: keys must be loaded and the session token type must be
        // NO_RESTRICTION, so a restricted session counts as not authenticated.
        boolean validToken = AppAuthenticationParams.INSTANCE.getSessionTokenType() == Authentication.SessionTokenType.NO_RESTRICTION;

        return isUnlocked && validToken;
    }

    @SuppressWarnings("unused")
    private void onLogout(Bus.Event event) {
        cancelAsyncTask(true);
        cancelled.set(true);
    }

    private void notifyCancelled() {
        if (listener != null) {
            if (!listener.hasWindowFocusIfActivity()) return;
            listener.onInternetSyncCancelled();
        }
    }

    private void onSyncFinished(@NonNull Boolean success) {
        // Shadows the field: the value reported is the shared in-progress flag, read before it is
        // cleared below.
        boolean fullSync = SyncHandlerObject.INSTANCE.getSyncInProgress();
        synced = success;

        sendCompletionBroadcast(success, fullSync);
        // The broadcast and the delegate are notified even when the user is no longer
        // authenticated; only the listener calls depend on the checks that follow.
        sharedService.getSyncDownDelegate().onInternetSyncState(InternetSyncState.InternetSyncComplete.INSTANCE);
        disposeLogoutListener();

        SyncHandlerObject.INSTANCE.setSyncInProgress(false);
        if (!isAuthenticated()) return;

        if (listener != null) {
            // With no window focus the listener is not called, and last_sync is not saved either.
            if (!listener.hasWindowFocusIfActivity()) return;

            if (success) {
                SettingsProvider settings = new SettingsProvider(context);
                settings.getSettings().save("last_sync", System.currentTimeMillis());

                String userId = SyncHandlerObject.INSTANCE.getLastSyncEmail();
                listener.onInternetSyncComplete(fullSync, true, userId);
            } else {
                // On failure the third argument is the last sync token rather than a user id.
                String message = SyncHandlerObject.INSTANCE.getLastSyncToken();
                listener.onInternetSyncComplete(fullSync, false, message);
            }
        }
    }

    protected void onSyncStarted() {
        if (listener!=null) {
            // The delegate is told only when a listener is set; the listener itself is then gated
            // by window focus.
            sharedService.getSyncDownDelegate().onInternetSyncState(InternetSyncState.InternetSyncStarted.INSTANCE);
            if(!listener.hasWindowFocusIfActivity()) return;
            listener.onInternetSyncStarted(SyncHandlerObject.INSTANCE.getSyncInProgress());
        }
    }

    private boolean canSync() {
        // A failing check also cancels any running task.
        if (!isAuthenticated() || !(new NetworkStatus(context).isNetworkAvailable())) {
            cancelAsyncTask(true);
            return false;
        }
        return true;
    }

    /**
     * this method should always be called when internet sync is complete.
     */
    private void unbindService() {
        // The subject completes before the unbind, so waiters are released even when the bind
        // never succeeded. A second call completes an already completed subject, which RxJava
        // ignores, and skips the unbind because bound is false.
        if (connectedSignal != null) {
            connectedSignal.onComplete();
        }
        if (bound && serviceConnection != null) {
            context.unbindService(serviceConnection);
            bound = false;
            serviceConnection = null;
        }
    }

    private void stopWatching() { this.watchSync.startSync(cancelled); }

    private static class Timer {
        private long startTime;

        public void start() {
            startTime = System.currentTimeMillis();
        }

        public long elapsedMillis() {
            return System.currentTimeMillis() - startTime;
        }

        public void logElapsed(String message) {
            long elapsedMillis = elapsedMillis();
            // Example: 125450 ms gives 2 minutes; 125450 % 60000 = 5450, and 5450 / 1000 = 5
            // seconds; 125450 % 1000 = 450 ms.
            long minutes = elapsedMillis / TimeUnit.MINUTES.toMillis(1);
            long seconds = elapsedMillis % TimeUnit.MINUTES.toMillis(1) / TimeUnit.SECONDS.toMillis(1);
            long millis = elapsedMillis % TimeUnit.SECONDS.toMillis(1);

            String timeStamp = String.format("%02dm %02ds %03dms", minutes, seconds, millis);
        }
    }

    /**
     * Inner class so its callbacks reach this instance's state; AsyncTask runs onPreExecute,
     * onPostExecute and onCancelled on the main thread and doInBackground on the executor.
     */
    private class InternetSyncAsyncTask extends AsyncTask<Void, Void, Boolean> {
        Timer timer = new Timer();
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return doSync(voids);
            } catch (Throwable t) {
                // Unbinding before rethrowing releases any waiter that would otherwise block
                // forever.
                unbindService();
                throw t;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                timer.logElapsed("InternetSyncTask: onPostExecute: ");
                // unbindService sits in finally so waiters are released even if a listener throws.
                onSyncFinished(aBoolean);
            }
            finally {
                unbindService();
            }
        }

        @Override
        protected void onCancelled() {
            try {
                timer.logElapsed("InternetSyncTask: onCancelled: ");
                notifyCancelled();
            }
            finally {
                disposeLogoutListener();
                // Reset here because onSyncFinished, which normally clears the flag, does not run
                // for a cancelled task.
                SyncHandlerObject.INSTANCE.setSyncInProgress(false);
                unbindService();
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                timer.start();
                onSyncStarted();
            } catch (Throwable t) {
                unbindService();
                throw t;
            }
        }
    }
}
