package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory;
import com.peldenia.android_apps.keeper.common.messaging.MessagingRegistrationStorage;
import com.peldenia.android_apps.keeper.common.messaging.RegisterDeviceSnsUseCase;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils;
import com.veltalix.proto.Authentication.TwoFactorValueType;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = WearDnaTest.ShadowWearable.class)
public class WearDnaLoginTest extends StandInScreenTest {
    /**
     * Job 58, login: an account with KeeperDNA on logs in on a fresh install. Its two-factor step has the stand-in push
     * the user's devices (2fa_send_push), the phone asks the watch, the watch approves, and the phone's verify_user
     * has the stand-in push the code back, which the two-factor screen's 2fa_validate takes: the vault opens. A class
     * of its own: its two-factor screen stays registered with the process-wide broadcast manager after it ends and
     * takes a later method's KeeperDNA setup code too (a 2fa_add_validate for its own channel, refused: "The code is
     * not valid"), so no other method shares its JVM.
     */
    @Test
    public void watchApprovesTheLoginAndTheVaultOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        TwoFactorApiProvider apis = new TwoFactorApiProvider(app);
        byte[] channelUid = TwoFactorUtils.INSTANCE.generateChannelUid();
        String secret = WearDnaTest.addDna(apis, channelUid);
        String code = new TotpGenerator().generateFromBase32(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6);
        assertTrue(apis.getTwoFactorAddValidateApi().twoFactorAddValidate(new TwoFactorAddValidateApi.TwoFactorAddValidateParams(
                code.getBytes(StandardCharsets.UTF_8), 0, TwoFactorValueType.TWO_FA_CODE_DNA, channelUid))
                instanceof TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success);
        freshInstall();
        FragmentActivity login = startLogIn(email);
        // FCM's token, registered with the push server once the device has its device token.
        RegisterDeviceSnsUseCase.create(app).registerPushToken("fcm-token-dna", MessagingFactory.MessagingType.FCM);
        await(() -> "fcm-token-dna".equals(MessagingRegistrationStorage.create(app).getRegistrationId()) ? Boolean.TRUE : null,
                () -> "push token not registered");
        Intent asked = awaitStarted(login, TwoFactorActivityReference.ACTIVITY_CLASS.getName());
        FragmentActivity twoFactor = Robolectric.buildActivity(activityClass(asked), asked).setup().visible().get();
        awaitFragment(twoFactor, TwoFactorOnDeviceFragment.TAG);
        // The phone with the watch, logged in to the account, keeps its DNA secret and email address: here the same
        // app, whose wipe dropped them.
        AppAuthenticationParams.INSTANCE.setTotpSecretKey(secret);
        Database.setStringSettingPlaintext("email_address", email);
        WearDnaTest.deliverPushes(email);
        Object[] ask = WearDnaTest.sentToWatch("/verify_two_factor", twoFactor);
        WearDnaTest.watchSends("/dna_verified", (String) ask[0], (byte[]) ask[2]);
        WearDnaTest.deliverPushes(email);
        await(() -> twoFactor.isFinishing() ? Boolean.TRUE : null, () -> "approval not taken; screens: " + screens(twoFactor));
        assertEquals(Activity.RESULT_OK, shadowOf(twoFactor).getResultCode());
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, shadowOf(twoFactor).getResultIntent());
        finishLogIn(login);
    }
}
