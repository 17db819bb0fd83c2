package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorSettingsActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProviderKt;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.options.SettingsActivity;
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency.TwoFactorSetupFrequencyActivity;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataResult;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils;
import com.veltalix.proto.Authentication.TwoFactorChannelInfo;
import com.veltalix.proto.Authentication.TwoFactorChannelType;
import com.veltalix.proto.Authentication.TwoFactorValueType;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dagger.hilt.android.EntryPointAccessors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.apache.commons.codec.binary.Base32;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TwoFactorTotpSetupTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Job 12: the two-factor settings add an authenticator-app (TOTP) method as their view model does: 2fa_add hands
     * out the secret, a wrong code is refused on 2fa_add_validate and leaves the method off, the code that the app's
     * own TOTP generator makes from the secret turns it on, and the settings' server data then list it.
     */
    @Test
    public void totpMethodIsAddedWithTheRightCodeOnlyAndListedAfterwards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        TwoFactorApiProvider apis = new TwoFactorApiProvider(app);
        byte[] channelUid = TwoFactorUtils.INSTANCE.generateChannelUid();

        String secret = addTotp(apis, channelUid);

        TotpGenerator totp = new TotpGenerator();
        Set<String> validNow = new HashSet<>();
        for (long offset = -30; offset <= 30; offset += 30) {
            validNow.add(String.format("%06d", totp.computeOtpAt(new Base32().decode(secret),
                    30, TotpGenerator.Algorithm.HmacSHA1, 6, Instant.now().plusSeconds(offset))));
        }
        String wrong = "000000";
        for (int n = 1; validNow.contains(wrong); n++) {
            wrong = String.format("%06d", n);
        }
        TwoFactorAddValidateApi.TwoFactorAddValidateApiResult refused = validate(apis, wrong, channelUid);
        assertTrue("a wrong code was accepted", refused instanceof TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure);
        assertEquals("invalid_totp", ((TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure) refused)
                .getErrorJson().optString("result_code"));
        assertFalse("listed before its code was checked", listsTotp(settingsData(app, apis), channelUid));

        String code = totp.generateFromBase32(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6);
        TwoFactorAddValidateApi.TwoFactorAddValidateApiResult accepted = validate(apis, code, channelUid);
        assertTrue("the right code was refused: " + accepted,
                accepted instanceof TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success);
        assertTrue("not listed after it was turned on", listsTotp(settingsData(app, apis), channelUid));
    }

    /**
     * Job 12, how often: with a method on, the settings' two-factor frequency row opens its screen; "every 30 days"
     * saved there is accepted by the server (2fa_update_expiration), and the app keeps it as the device token's expiry.
     */
    @Test
    public void frequencyChosenFromTheSettingsIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        TwoFactorApiProvider apis = new TwoFactorApiProvider(app);
        byte[] channelUid = TwoFactorUtils.INSTANCE.generateChannelUid();
        String secret = addTotp(apis, channelUid);
        assertTrue(validate(apis, new TotpGenerator().generateFromBase32(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6),
                channelUid) instanceof TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        ComposeScreen.click(await(() -> ComposeScreen.clickable(settings, app.getString(R.string.two_factor_frequency)),
                () -> "no frequency row; screens: " + ComposeScreen.texts(settings)));
        Intent started = awaitStarted(settings, TwoFactorSetupFrequencyActivity.class.getName());
        FragmentActivity frequency = Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
        ComposeScreen.click(await(() -> ComposeScreen.clickable(frequency, app.getString(R.string.every_30_days)),
                () -> "no 30-day choice; screens: " + ComposeScreen.texts(frequency)));
        SemanticsNode save = await(() -> {
            SemanticsNode node = ComposeScreen.clickable(frequency, app.getString(R.string.Save));
            return node == null || node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()) ? null : node;
        }, () -> "save not enabled; screens: " + ComposeScreen.texts(frequency));
        ComposeScreen.click(save);
        await(() -> AppAuthenticationParams.INSTANCE.getDeviceTokenExpireDays() == 30 ? Boolean.TRUE : null,
                () -> "the 30-day frequency was not saved; screens: " + ComposeScreen.texts(frequency));
    }

    /**
     * Job 12, authenticator app: the two-factor settings' authenticator-app method, chosen and saved, hands the secret
     * of 2fa_add to the authenticator app installed through a well-formed otpauth link, which names the app as its
     * issuer and, with the account's email, as its label.
     */
    @Test
    public void authenticatorAppGetsAWellFormedOtpAuthLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        ComponentName authenticator = new ComponentName("org.example.authenticator", "org.example.authenticator.Import");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(authenticator);
        IntentFilter otpAuth = new IntentFilter(Intent.ACTION_VIEW);
        otpAuth.addCategory(Intent.CATEGORY_DEFAULT);
        otpAuth.addDataScheme("otpauth");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(authenticator, otpAuth);

        Intent intent = TwoFactorSettingsActivityReference.createIntent(app);
        FragmentActivity settings = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        tap(awaitFragment(settings, TwoFactorSettingsFragment.TAG), R.id.two_factor_primary_method_row);
        View choice = await(() -> {
            DialogFragment shown = (DialogFragment) settings.getSupportFragmentManager()
                    .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG);
            return shown == null || shown.getDialog() == null ? null
                    : ComposeScreen.withText(shown.getDialog().getWindow().getDecorView(), app.getString(R.string.authenticator_apps));
        }, () -> "no authenticator app choice; screens: " + screens(settings));
        while (!choice.hasOnClickListeners()) {
            choice = (View) choice.getParent();
        }
        choice.performClick();
        Fragment screen = awaitFragment(settings, TwoFactorSettingsFragment.TAG);
        await(() -> ComposeScreen.withText(screen.getView(), app.getString(R.string.authenticator_apps)),
                () -> "authenticator app not chosen; screens: " + screens(settings));
        assertTrue(shadowOf(settings).clickMenuItem(R.id.two_factor_settings_save));
        AlertDialog expiration = await(() -> {
            DialogFragment shown = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(TwoFactorExpirationDialog.TAG);
            return shown == null ? null : (AlertDialog) shown.getDialog();
        }, () -> "no expiration asked; screens: " + screens(settings));
        ((RadioGroup) expiration.findViewById(R.id.two_factor_expiration_options)).getChildAt(0).performClick();
        expiration.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Uri link = await(() -> {
            Intent started = shadowOf(settings).getNextStartedActivity();
            return started != null && started.getData() != null && "otpauth".equals(started.getData().getScheme())
                    ? started.getData() : null;
        }, () -> "no otpauth link sent; screens: " + screens(settings));
        URI parsed = new URI(link.toString());
        String name = app.getString(R.string.app_name);
        assertEquals("totp", parsed.getHost());
        assertEquals("/" + name + ":" + email, parsed.getPath());
        assertTrue(parsed.getQuery(), parsed.getQuery().matches("secret=[A-Z2-7]+=*&issuer=" + name));
    }

    /** 2fa_add of an authenticator-app method, as the settings' view model sends it: the secret it hands out. */
    private static String addTotp(TwoFactorApiProvider apis, byte[] channelUid) {
        TwoFactorAddApi.TwoFactorAddApiResult added = apis.getTwoFactorAddApi().twoFactorAdd(
                new TwoFactorAddApi.TwoFactorAddApiParams(channelUid, TwoFactorChannelType.TWO_FA_CT_TOTP,
                        TwoFactorAuthenticationType.Google.getChannel(), null, null));
        assertTrue("2fa_add failed: " + added, added instanceof TwoFactorAddApi.TwoFactorAddApiResult.Success);
        return ((TwoFactorAddApi.TwoFactorAddApiResult.Success) added).getChallenge();
    }

    private static TwoFactorAddValidateApi.TwoFactorAddValidateApiResult validate(
            TwoFactorApiProvider apis, String code, byte[] channelUid) {
        return apis.getTwoFactorAddValidateApi().twoFactorAddValidate(new TwoFactorAddValidateApi.TwoFactorAddValidateParams(
                code.getBytes(StandardCharsets.UTF_8), 0, TwoFactorValueType.TWO_FA_CODE_TOTP, channelUid));
    }

    /** What the settings screen's view model loads on resume: the account summary and the two-factor list. */
    private static List<TwoFactorChannelInfo> settingsData(Application app, TwoFactorApiProvider apis) throws Exception {
        TwoFactorSettingsServerDataHelper helper = new TwoFactorSettingsServerDataHelper(apis.getBasicTwoFactorListApi(),
                EntryPointAccessors.fromApplication(app, AccountSummaryApiEntryPoint.class).cachingAccountSummaryApi(),
                CoroutineContextProviderKt.getDefaultCoroutineContextProvider());
        TwoFactorSettingsServerDataResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> helper.getTwoFactorSettingsData(continuation));
        assertTrue("settings data not loaded: " + result, result instanceof TwoFactorSettingsServerDataResult.Success);
        return ((TwoFactorSettingsServerDataResult.Success) result).getTwoFactorChannelData();
    }

    private static boolean listsTotp(List<TwoFactorChannelInfo> channels, byte[] channelUid) {
        return channels.stream().anyMatch(channel -> channel.getChannelType() == TwoFactorChannelType.TWO_FA_CT_TOTP
                && Arrays.equals(channel.getChannelUid().toByteArray(), channelUid));
    }
}
