/*
 * Clears the clipboard after a delay taken from settings: startClearTimer builds a ClipboardTimer
 * and subscribes clearClipboard to its delayed signal, and clearing empties the clip, shows a
 * toast and drops the timer.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.KeeperApp;

public class ClipboardClearer {
	private static final String logTag = ClipboardClearer.class.getSimpleName();

	private ClipboardTimer timer;

	private final CompositeDisposable disposables = new CompositeDisposable();
	private final Consumer<Throwable> errorHandler = e -> {
	};

	public ClipboardClearer() {
	}

	public synchronized void startClearTimer() {
		// Any earlier timer is cancelled first, so a new call replaces the pending clear instead
		// of adding another.
		if (timer != null || disposables.b()) {
			cancelClearTimer();
		}

		Database db = DatabaseManager.getDatabase();
		SettingsStore settings = new SettingsStore(db, CipherFactory.instance);
		this.timer = new ClipboardTimer(settings);

		// A setting of 0, also the default, disables clearing; the timer stays assigned, so the
		// next start still cancels it.
		if (timer.getExpirationSeconds() == 0) {
			return;
		}

		Disposable disposable = timer.createClearObservable()
			.a(AndroidSchedulers.a())
			.a(this::clearClipboard, errorHandler);
		disposables.a(disposable);
	}

	private void cancelClearTimer() {
		disposables.c();
		timer = null;
	}

	public void clearClipboard() {
		ClipboardManager clipboard = (ClipboardManager) KeeperApp.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// A null timer means nothing is pending, so calls after cancellation leave the clipboard
		// untouched.
		if (clipboard != null && timer != null) {
			ClipData clip = ClipData.newPlainText("", "");
			clipboard.setPrimaryClip(clip);
			showClearedToast();
			cancelClearTimer();
		}
	}

	private void showClearedToast() {
		Toast.makeText(KeeperApp.getAppContext(), 2131755408, Toast.LENGTH_LONG).show();
	}

	public void showToast(String message) {
		Toast.makeText(KeeperApp.getAppContext(), message, Toast.LENGTH_SHORT).show();
	}
}
