package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorSettingsActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.wear.service.WearMessageListenerService;
import com.peldenia.android_apps.keeper.common.wear.service.WearMessagingIntentService;
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType;
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsFragment;
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils;
import com.veltalix.proto.Authentication.TwoFactorChannelType;
import com.veltalix.proto.Authentication.TwoFactorValueType;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Job 58, KeeperDNA: the watch (a device, not rebuilt) approves on the phone's request and shows TOTP codes that the
 * phone makes for it. Play services deliver the watch's messages to the app's listener service, which hands them to
 * the messaging service; what the app sends the watch is recorded, as there are no Play services to carry it.
 */
@Config(shadows = WearDnaTest.ShadowWearable.class)
public class WearDnaTest extends StandInScreenTest {
    static final ConcurrentLinkedQueue<Object[]> toWatch = new ConcurrentLinkedQueue<>();
    /** The services started here, which the system holds while they run and Robolectric does not hold at all. */
    static final ConcurrentLinkedQueue<Service> running = new ConcurrentLinkedQueue<>();

    @Before
    public void noMessagesOfAnEarlierTest() {
        toWatch.clear();
    }

    /**
     * The watch asks for codes; the phone answers it with five, made from the DNA secret that the stand-in's 2fa_add
     * handed out, and the stand-in takes the first.
     */
    @Test
    public void watchGetsTheCodesOfTheDnaSecretThatTheStandInAccepts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        TwoFactorApiProvider apis = new TwoFactorApiProvider(app);
        byte[] channelUid = TwoFactorUtils.INSTANCE.generateChannelUid();
        addDna(apis, channelUid);

        watchSends("/generate_totp", "watch-node", null);

        Object[] reply = sentToWatch("/passcode", null);
        assertEquals("watch-node", reply[0]);
        JSONArray codes = new JSONObject(new String((byte[]) reply[2], StandardCharsets.UTF_8)).getJSONArray("passcode");
        assertEquals(5, codes.length());
        TwoFactorAddValidateApi.TwoFactorAddValidateApiResult accepted = apis.getTwoFactorAddValidateApi().twoFactorAddValidate(
                new TwoFactorAddValidateApi.TwoFactorAddValidateParams(codes.getString(0).getBytes(StandardCharsets.UTF_8),
                        0, TwoFactorValueType.TWO_FA_CODE_DNA, channelUid));
        assertTrue("the stand-in refused the watch's code: " + accepted,
                accepted instanceof TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success);
    }

    /**
     * Job 58, approval: the two-factor settings turn on KeeperDNA (a paid feature) for the watch that Play services
     * report; the phone asks the watch to verify, the watch approves, and the code that the phone then makes turns
     * the method on at the stand-in (2fa_add_validate), which lists it afterwards.
     */
    @Test
    public void watchApprovesKeeperDnaAndTheStandInTurnsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VaultBrowseScreenTest.registerPaid();
        Intent intent = TwoFactorSettingsActivityReference.createIntent(app);
        FragmentActivity settings = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        tap(awaitFragment(settings, TwoFactorSettingsFragment.TAG), R.id.two_factor_primary_method_row);
        View sheet = await(() -> {
            DialogFragment shown = (DialogFragment) settings.getSupportFragmentManager()
                    .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG);
            return shown == null || shown.getDialog() == null ? null
                    : ComposeScreen.withText(shown.getDialog().getWindow().getDecorView(), app.getString(R.string.smartwatch_keeperdna));
        }, () -> "no KeeperDNA choice; screens: " + screens(settings));
        while (!sheet.hasOnClickListeners()) {
            sheet = (View) sheet.getParent();
        }
        sheet.performClick();
        Fragment screen = awaitFragment(settings, TwoFactorSettingsFragment.TAG);
        await(() -> ComposeScreen.withText(screen.getView(), app.getString(R.string.smartwatch_keeperdna)),
                () -> "KeeperDNA not chosen; screens: " + screens(settings));
        assertTrue(shadowOf(settings).clickMenuItem(R.id.two_factor_settings_save));
        AlertDialog expiration = await(() -> {
            DialogFragment shown = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(TwoFactorExpirationDialog.TAG);
            return shown == null ? null : (AlertDialog) shown.getDialog();
        }, () -> "no expiration asked; screens: " + screens(settings));
        ((RadioGroup) expiration.findViewById(R.id.two_factor_expiration_options)).getChildAt(0).performClick();
        expiration.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Object[] ask = sentToWatch("/verify_two_factor", settings);

        watchSends("/dna_verified", (String) ask[0], (byte[]) ask[2]);
        sentToWatch("/login_successful", settings);
        await(() -> {
            TwoFactorListApi.TwoFactorListApiResult result = new TwoFactorApiProvider(app).getBasicTwoFactorListApi().getTwoFactorList();
            return result instanceof TwoFactorListApi.TwoFactorListApiResult.Success && ((TwoFactorListApi.TwoFactorListApiResult.Success)
                    result).getTwoFactorChannelData().stream().anyMatch(channel -> channel.getChannelType()
                    == TwoFactorChannelType.TWO_FA_CT_DNA) ? result : null;
        }, () -> "KeeperDNA not turned on; screens: " + screens(settings));
        // The setup ends by showing the backup codes that it then asks for: awaited, so that no step of it runs on
        // into the next method (whose start ran the dialog's transaction once, with no application yet).
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("backup_codes"),
                () -> "no backup codes shown; screens: " + screens(settings));
    }

    /** KeeperDNA added at the stand-in (2fa_add); its secret kept as the two-factor settings keep a DNA challenge. */
    static String addDna(TwoFactorApiProvider apis, byte[] channelUid) {
        TwoFactorAddApi.TwoFactorAddApiResult added = apis.getTwoFactorAddApi().twoFactorAdd(
                new TwoFactorAddApi.TwoFactorAddApiParams(channelUid, TwoFactorChannelType.TWO_FA_CT_DNA,
                        TwoFactorAuthenticationType.Push.getChannel(), null, null));
        assertTrue("2fa_add failed: " + added, added instanceof TwoFactorAddApi.TwoFactorAddApiResult.Success);
        // What the two-factor settings do with a DNA challenge (processNeedTotpForPush).
        String secret = ((TwoFactorAddApi.TwoFactorAddApiResult.Success) added).getChallenge();
        AppAuthenticationParams.INSTANCE.setTotpSecretKey(secret);
        return secret;
    }

    /** The pushes that the stand-in sent the user's devices since the last ones, delivered as FCM delivers them. */
    static void deliverPushes(String email) throws Exception {
        JSONArray pushes = await(() -> {
            try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/push?username="
                    + URLEncoder.encode(email, "UTF-8")).openStream()) {
                JSONArray sent = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("pushes");
                return sent.length() == 0 ? null : sent;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, () -> "the stand-in pushed nothing");
        for (int i = 0; i < pushes.length(); i++) {
            PushMessageTest.fcmDelivers(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("message", pushes.getJSONObject(i).getString("message")));
        }
    }

    /** The watch's message, delivered to the app's listener as Play services do, and handed on as the app starts it. */
    static void watchSends(String path, String node, byte[] data) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(WearMessageListenerService.class).create().get()
                .onMessageReceived(new WatchMessage(path, node, data));
        Intent handOn = shadowOf(app).getAllStartedServices().stream().filter(intent -> intent.getComponent() != null
                && WearMessagingIntentService.class.getName().equals(intent.getComponent().getClassName()))
                .reduce((first, last) -> last).orElseThrow(() -> new AssertionError("the message was not handed on"));
        // Held as the system holds it: the tasks that it hands its replies to keep it only weakly, so a garbage
        // collection before they ran dropped the reply to the watch.
        running.add(Robolectric.buildService(WearMessagingIntentService.class, handOn).create().startCommand(0, 1).get());
    }

    /** What the app sent the watch on this path. */
    static Object[] sentToWatch(String path, FragmentActivity shown) throws InterruptedException {
        return await(() -> toWatch.stream().filter(sent -> path.equals(sent[1])).findFirst().orElse(null),
                () -> "nothing sent to the watch on " + path + "; screens: " + (shown == null ? "" : screens(shown)));
    }

    /** A message as Play services deliver it from the watch. */
    static final class WatchMessage implements MessageEvent {
        private final String path;
        private final String node;
        private final byte[] data;

        WatchMessage(String path, String node, byte[] data) {
            this.path = path;
            this.node = node;
            this.data = data;
        }

        @Override public int getRequestId() { return 1; }
        @Override public String getPath() { return path; }
        @Override public String getSourceNodeId() { return node; }
        @Override public byte[] getData() { return data; }
    }

    /**
     * Play services, which carry the messages between phone and watch, are not there: the message client records what
     * the app sends, and the capability client reports one watch with the app's capability.
     */
    @Implements(Wearable.class)
    public static class ShadowWearable {
        @Implementation
        protected static CapabilityClient getCapabilityClient(Context context) {
            Node watch = new Node() {
                @Override public String getDisplayName() { return "Watch"; }
                @Override public String getId() { return "watch-node"; }
                @Override public boolean isNearby() { return true; }
            };
            CapabilityInfo info = new CapabilityInfo() {
                @Override public String getName() { return "keeper_wearable"; }
                @Override public Set<Node> getNodes() { return Collections.singleton(watch); }
            };
            return new CapabilityClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                @Override
                public Task<CapabilityInfo> getCapability(String capability, int filter) {
                    return Tasks.forResult(info);
                }
                @Override public Task<Map<String, CapabilityInfo>> getAllCapabilities(int filter) { return null; }
                @Override public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) { return null; }
                @Override public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filter) { return null; }
                @Override public Task<Void> addLocalCapability(String capability) { return null; }
                @Override public Task<Void> removeLocalCapability(String capability) { return null; }
                @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener) { return null; }
                @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) { return null; }
            };
        }

        @Implementation
        protected static MessageClient getMessageClient(Context context) {
            return new MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                @Override
                public Task<Integer> sendMessage(String node, String path, byte[] data) {
                    toWatch.add(new Object[] {node, path, data});
                    return Tasks.forResult(1);
                }
                @Override public Task<byte[]> sendRequest(String node, String path, byte[] data) { return null; }
                @Override public Task<Void> addListener(OnMessageReceivedListener listener) { return null; }
                @Override public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filter) { return null; }
                @Override public Task<Void> addRpcService(RpcService service, String capability) { return null; }
                @Override public Task<Void> addRpcService(RpcService service, String capability, String path) { return null; }
                @Override public Task<Boolean> removeListener(OnMessageReceivedListener listener) { return null; }
                @Override public Task<Boolean> removeRpcService(RpcService service) { return null; }
            };
        }
    }
}
