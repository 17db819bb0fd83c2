package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.peldenia.android_apps.keeper.common.messaging.MessagingRegistrationStorage;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushMessageTest extends StandInScreenTest {
    /**
     * Job 52: the push token that FCM gives the app's messaging service is registered with the push server
     * (register_device_sns); the push server's pushes, handed to that service as FCM hands them, do what they say: a
     * "sync" push makes the app sync (the record saved here reaches the server), a device approval request opens the
     * approval screen.
     */
    @Test
    public void pushesReachTheMessagingService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        fcmDelivers(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-e2e"));
        MessagingRegistrationStorage registration = MessagingRegistrationStorage.create(app);
        await(() -> "fcm-token-e2e".equals(registration.getRegistrationId()) ? Boolean.TRUE : null,
                () -> "push token not registered");

        Record record = saveLogin("Mail", "bob", "s3cret-Mail", "https://mail.example.com", "");
        assertEquals(0, new RecordDaoFacade().getRecordByUid(record.getUid()).getRevision());
        fcmDelivers(push(email, "sync"));
        await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()).getRevision() > 0 ? Boolean.TRUE : null,
                () -> "the push did not sync the record");

        fcmDelivers(push(email, "device_approval_request"));
        awaitStarted(app, IncomingDeviceApprovalActivity.class.getName());
    }

    /** The stand-in push server's push of this command to the user's device, as the message intent FCM delivers. */
    private static Intent push(String email, String command) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/push?username="
                + URLEncoder.encode(email, "UTF-8") + "&command=" + command).openStream()) {
            JSONObject push = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("pushes")
                    .getJSONObject(0);
            assertEquals("fcm-token-e2e", push.getString("push_token"));
            return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", push.getString("message"));
        }
    }

    /** FCM's intent, handed to the service that the app's manifest declares for its messaging events. */
    static void fcmDelivers(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo service = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertNotNull("no messaging service", service);
        Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(FirebaseMessagingService.class))
                .create().get().handleIntent(intent);
    }
}
