package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.peldenia.android_apps.keeper.common.messaging.EncryptedNotificationParser;
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory;
import com.peldenia.android_apps.keeper.common.messaging.MessagingRegistrationStorage;
import com.peldenia.android_apps.keeper.common.messaging.MessagingTransmissionKeyHelper;
import com.peldenia.android_apps.keeper.common.messaging.RegisterDeviceSnsUseCase;
import com.peldenia.android_apps.keeper.common.messaging.fcm.FcmMessageHandler;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushMessageTest extends StandInScreenTest {
    /**
     * Job 52: the push token that FCM gives is registered with the push server (register_device_sns); the push server's
     * "sync" push, delivered as FCM delivers it, makes the app sync: the record saved here reaches the server.
     */
    @Test
    public void syncPushMakesTheAppSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        RegisterDeviceSnsUseCase.create(app).registerPushToken("fcm-token-e2e", MessagingFactory.MessagingType.FCM);
        MessagingRegistrationStorage registration = MessagingRegistrationStorage.create(app);
        await(() -> "fcm-token-e2e".equals(registration.getRegistrationId()) ? Boolean.TRUE : null,
                () -> "push token not registered");

        Record record = saveLogin("Mail", "bob", "s3cret-Mail", "https://mail.example.com", "");
        assertEquals(0, new RecordDaoFacade().getRecordByUid(record.getUid()).getRevision());

        JSONObject push;
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/push?username="
                + URLEncoder.encode(email, "UTF-8") + "&command=sync").openStream()) {
            push = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("pushes").getJSONObject(0);
        }
        assertEquals("fcm-token-e2e", push.getString("push_token"));
        Bundle data = new Bundle();
        data.putString("message", push.getString("message"));
        assertTrue(new FcmMessageHandler(app, new EncryptedNotificationParser(MessagingTransmissionKeyHelper.create(app)))
                .handleFcmMessage(new RemoteMessage(data)));

        await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()).getRevision() > 0 ? Boolean.TRUE : null,
                () -> "the push did not sync the record");
    }
}
