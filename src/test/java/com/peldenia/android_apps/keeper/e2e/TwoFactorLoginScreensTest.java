package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams;
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentFlowFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.DuoEnrollmentRequiredFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils;
import com.veltalix.proto.Authentication.TwoFactorChannelType;
import com.veltalix.proto.Authentication.TwoFactorValueType;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.codec.binary.Base32;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TwoFactorLoginScreensTest extends StandInScreenTest {
    /**
     * Job 11: an account with an authenticator app (TOTP) turned on logs in on a fresh install: after the email the
     * app opens the two-factor screen, the stand-in refuses a wrong code (the screen stays), takes the code that the
     * app's TOTP generator makes from the secret, and the login goes on to the master password and the vault.
     */
    @Test
    public void loginAsksForTheSecondFactorAndTakesTheRightCodeOnly() throws Exception {
        String email = registerThroughScreens();
        String secret = turnOnTotp();
        freshInstall();

        FragmentActivity registration = startLogIn(email);
        Intent asked = awaitStarted(registration, TwoFactorActivityReference.ACTIVITY_CLASS.getName());

        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) TwoFactorActivityReference.ACTIVITY_CLASS;
        FragmentActivity twoFactor = Robolectric.buildActivity(type, asked).setup().visible().get();
        Fragment code = awaitFragment(twoFactor, TwoFactorFragment.TAG);
        type(code, R.id.totpInput, wrongCode(secret));
        tap(code, R.id.nextButton);
        String refused = "The two-factor code is not valid";
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null,
                () -> "wrong code not refused; toast \"" + ShadowToast.getTextOfLatestToast() + "\", " + screens(twoFactor));
        assertFalse("a wrong code was taken", twoFactor.isFinishing());
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());

        type(code, R.id.totpInput, new TotpGenerator().generateFromBase32(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6));
        tap(code, R.id.nextButton);
        await(() -> twoFactor.isFinishing() ? Boolean.TRUE : null, () -> "right code not taken; screens: " + screens(twoFactor));
        assertEquals(Activity.RESULT_OK, shadowOf(twoFactor).getResultCode());
        shadowOf(registration).receiveResult(asked, Activity.RESULT_OK, shadowOf(twoFactor).getResultIntent());

        finishLogIn(registration);
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }

    /**
     * Job 11: a login that the server answers with "Duo enrollment required" opens the enrollment screen (started here
     * from the intent that answer makes, as the stand-in has no Duo); Enroll shows Duo's enrollment page in the web view.
     */
    @Test
    public void duoEnrollmentShowsTheEnrollmentPage() throws Exception {
        String enrollUrl = "https://api-duo.example.com/portal/enroll";
        Intent intent = DuoEnrollmentRequiredActivityReference.createDuoEnrollmentIntent(RuntimeEnvironment.getApplication(),
                new DuoEnrollmentParams(enrollUrl, "Your administrator asks you to enroll in Duo", DuoEnrollmentUseCase.Login));
        FragmentActivity duo = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
        awaitFragment(duo, DuoEnrollmentRequiredFragment.TAG);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(duo, "Enroll"), () -> "no Enroll; screens: " + screens(duo)));

        Fragment flow = awaitFragment(duo, DuoEnrollmentFlowFragment.TAG);
        WebView page = flow.requireView().findViewById(R.id.duoWebView);
        assertEquals(enrollUrl, shadowOf(page).getLastLoadedUrl());
    }

    /** The authenticator app turned on as the two-factor settings do it (2fa_add, then 2fa_add_validate). */
    private static String turnOnTotp() {
        TwoFactorApiProvider apis = new TwoFactorApiProvider(RuntimeEnvironment.getApplication());
        byte[] channelUid = TwoFactorUtils.INSTANCE.generateChannelUid();
        TwoFactorAddApi.TwoFactorAddApiResult added = apis.getTwoFactorAddApi().twoFactorAdd(
                new TwoFactorAddApi.TwoFactorAddApiParams(channelUid, TwoFactorChannelType.TWO_FA_CT_TOTP,
                        TwoFactorAuthenticationType.Google.getChannel(), null, null));
        String secret = ((TwoFactorAddApi.TwoFactorAddApiResult.Success) added).getChallenge();
        String code = new TotpGenerator().generateFromBase32(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6);
        assertTrue(apis.getTwoFactorAddValidateApi().twoFactorAddValidate(new TwoFactorAddValidateApi.TwoFactorAddValidateParams(
                code.getBytes(StandardCharsets.UTF_8), 0, TwoFactorValueType.TWO_FA_CODE_TOTP, channelUid))
                instanceof TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success);
        return secret;
    }

    /** A six-digit code that no time step near now gives. */
    private static String wrongCode(String secret) {
        Set<String> valid = new HashSet<>();
        for (long offset = -60; offset <= 60; offset += 30) {
            valid.add(String.format("%06d", new TotpGenerator().computeOtpAt(new Base32().decode(secret),
                    30, TotpGenerator.Algorithm.HmacSHA1, 6, Instant.now().plusSeconds(offset))));
        }
        String wrong = "000000";
        for (int n = 1; valid.contains(wrong); n++) {
            wrong = String.format("%06d", n);
        }
        return wrong;
    }
}
