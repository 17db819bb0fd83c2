package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference;
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordFragment;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChangeMasterPasswordTest extends StandInScreenTest {
    static final String NEW_PASSWORD = "Correct-Horse-Battery-Staple-2027!";

    /**
     * Job 16: the enterprise's policy asks for a longer master password than the account's; at the next login the
     * login screen sends the user to the change-password screen, which sets the new one on the stand-in. Then the old
     * password is refused at login and the new one logs in.
     */
    @Test
    public void masterPasswordBelowThePolicyIsChangedAndOnlyTheNewOneLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        LoginStatus.INSTANCE.logout(app);
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/policy?username="
                + URLEncoder.encode(email, "UTF-8") + "&minimum=30").openStream()) {
            in.readAllBytes();
        }

        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        Intent started = awaitStarted(login, ChangeMasterPasswordActivityReference.ACTIVITY_CLASS.getName());
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) ChangeMasterPasswordActivityReference.ACTIVITY_CLASS;
        // A rotation recreates the screen; it must not end the app while the change is pending.
        FragmentActivity changing = Robolectric.buildActivity(type, started).setup().visible().recreate().get();
        assertFalse(LoginStatus.isExiting);
        Fragment form = awaitFragment(changing, ChangeMasterPasswordFragment.TAG);
        type(form, R.id.currentPassword, MASTER_PASSWORD);
        type(form, R.id.editTxtNew, NEW_PASSWORD);
        type(form, R.id.editTxtConfirm, NEW_PASSWORD);
        // Offline the change is refused and the progress ends, so the form is sent again once online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        tap(form, R.id.btnSubmit);
        assertFalse(form.requireView().findViewById(R.id.progressBar).isShown());
        validatedNetwork();
        tap(form, R.id.btnSubmit);
        await(() -> changing.isFinishing() ? Boolean.TRUE : null, () -> "not changed; screens: " + screens(changing));

        assertOnlyTheNewPasswordLogsIn(NEW_PASSWORD);
    }
}
