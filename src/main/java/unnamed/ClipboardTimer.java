/*
 * Reads the clipboard expiry delay in seconds from setting clipboard_expiration_secs, which is 0
 * when unset, and builds from it the Completable that schedules the clear.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class ClipboardTimer {
	private static final String logTag = ClipboardTimer.class.getSimpleName();

	private final SettingsStore prefs;

	ClipboardTimer(SettingsStore prefs) {
		this.prefs = prefs;
	}

	public Completable createClearObservable() {
		return Completable.a(getExpirationSeconds(), TimeUnit.SECONDS, Schedulers.a());
	}

	public int getExpirationSeconds() {
		return prefs.getInt("clipboard_expiration_secs", 0);
	}
}
