/*
 * Saves the intro-screen-displayed flag as a plaintext boolean in a new SettingsStore, then calls
 * the listener's onAdvancedSettingsClick. The constructor's listener is called without a null
 * check.
 */
package unnamed;

public class IntroScreenPresenter {
    private static final String TAG = "btl";

    private IntroScreenPresenter.IntroListener introListener;

    public IntroScreenPresenter(IntroScreenPresenter.IntroListener introListener) {
        this.introListener = introListener;
    }

    public void setIntroDisplayed(boolean introDisplayed) {
        SettingsStore dataStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.INSTANCE);
        dataStore.putBoolean("intro_screen_displayed", introDisplayed, SettingsStore.EncryptionMode.PLAINTEXT);

        introListener.onAdvancedSettingsClick();
    }

    public interface IntroListener {
        void onAdvancedSettingsClick();
    }
}
