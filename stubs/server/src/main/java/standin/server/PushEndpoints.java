// Stand-in for the app's backend server (not the real service): the push server's device registration, and the
// pushes it would hand to FCM or ADM, encrypted for the device as the app registered it.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.protobuf.ByteString;
import com.veltalix.proto.Push.PushServerDeviceRegistrationRequest;
import com.veltalix.proto.Push.SnsMessage;

final class PushEndpoints {
    private PushEndpoints() {
    }

    /** A device's push registration: the platform's token and the key that the device reads its pushes with. */
    static final class Registration {
        String platform;
        String pushToken;
        byte[] transmissionKey;
    }

    /** By b64 device token. */
    static final Map<String, Registration> REGISTRATIONS = new HashMap<>();
    /** The data of the pushes that the server sent, by username, until a test's call takes them. */
    static final Map<String, List<Map<String, String>>> SENT = new HashMap<>();

    static void register(Main m) {
        m.endpoints.put("pushserver/register_device_sns", c -> {
            PushServerDeviceRegistrationRequest r = PushServerDeviceRegistrationRequest.parseFrom(c.payload);
            String device = AuthEndpoints.key(r.getEncryptedDeviceToken());
            if (!m.state.devices.containsKey(device)) {
                throw new ApiError("bad_device_token", "Unknown device");
            }
            if (r.getPushToken().isEmpty() || r.getTransmissionKey().size() != 32) {
                throw ApiError.badRequest("push token and a 32-byte transmission key needed");
            }
            Registration reg = new Registration();
            reg.platform = r.getMobilePushPlatform();
            reg.pushToken = r.getPushToken();
            reg.transmissionKey = r.getTransmissionKey().toByteArray();
            REGISTRATIONS.put(device, reg);
            return new byte[0];
        });
    }

    /** A push that the server sends the user's registered devices (kept for {@code /standin/push}). */
    static void send(State.User u, Map<String, String> data) {
        SENT.computeIfAbsent(u.username.toLowerCase(), k -> new ArrayList<>()).add(data);
    }

    /**
     * The pushes of this command (and its other data fields) to each registered device of the user: the SNS message
     * with the platform's JSON in it, encrypted under the device's key, as the "message" data field that the platform
     * delivers.
     */
    static List<Map<String, Object>> pushes(State s, State.User u, Map<String, String> data) {
        List<String> devices = new ArrayList<>(u.approvedDevices);
        for (State.Session session : s.sessions.values()) {
            if (session.username.equalsIgnoreCase(u.username) && session.deviceToken != null) {
                devices.add(session.deviceToken);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String device : new java.util.LinkedHashSet<>(devices)) {
            Registration reg = REGISTRATIONS.get(device);
            if (reg == null) {
                continue;
            }
            String json = Main.JSON.createObjectNode().put("GCM", Main.JSON.createObjectNode()
                    .put("data", Main.JSON.valueToTree(data).toString()).toString()).toString();
            byte[] sns = SnsMessage.newBuilder().setMessageType(1)
                    .setMessage(ByteString.copyFrom(json, StandardCharsets.UTF_8)).build().toByteArray();
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("platform", reg.platform);
            push.put("push_token", reg.pushToken);
            push.put("message", Base64.getUrlEncoder().withoutPadding().encodeToString(
                    Crypto.gcmEncrypt(reg.transmissionKey, sns)));
            out.add(push);
        }
        return out;
    }
}
