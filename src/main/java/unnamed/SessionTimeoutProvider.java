/*
 * Reads the timeout_secs setting and turns it into the delay used by getTimeoutObservable.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Emits once after the configured session timeout has elapsed.
 */
public class SessionTimeoutProvider {

    private static final String TAG = "bif";

    private final SettingsStore settings;

    public SessionTimeoutProvider(SettingsStore settings) {
        this.settings = settings;
    }

    public cua<Object> getTimeoutObservable() {

        return ctw.a(getTimeoutSeconds(), TimeUnit.SECONDS, dao.a())
                .b()
                .a(1L)
                .a(l -> l)
                .c();
    }

    /**
     * If the setting is missing, the timeout is 600 seconds, ten minutes.
     */
    private int getTimeoutSeconds() {
        return settings.getInt("timeout_secs", 600);
    }
}
