// Stand-in for the app's backend server (not the real service): the account's devices (list, log out, lock, remove,
// rename).
package standin.server;

import java.util.LinkedHashSet;
import java.util.Set;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.veltalix.proto.Authentication.DeviceStatus;
import com.veltalix.proto.Authentication.LoginState;
import com.veltalix.proto.DeviceManagement.ClientType;
import com.veltalix.proto.DeviceManagement.ClientTypeCategory;
import com.veltalix.proto.DeviceManagement.Device;
import com.veltalix.proto.DeviceManagement.DeviceAction;
import com.veltalix.proto.DeviceManagement.DeviceActionRequest;
import com.veltalix.proto.DeviceManagement.DeviceActionResponse;
import com.veltalix.proto.DeviceManagement.DeviceActionResult;
import com.veltalix.proto.DeviceManagement.DeviceActionStatus;
import com.veltalix.proto.DeviceManagement.DeviceActionType;
import com.veltalix.proto.DeviceManagement.DeviceGroup;
import com.veltalix.proto.DeviceManagement.DeviceRename;
import com.veltalix.proto.DeviceManagement.DeviceRenameRequest;
import com.veltalix.proto.DeviceManagement.DeviceRenameResponse;
import com.veltalix.proto.DeviceManagement.DeviceUserResponse;

/**
 * An account's devices are those that logged in to it or hold its data key. Logging a device out ends its sessions
 * for the account; locking it (the whole device, or the account on it) also makes its next start_login answer
 * locked; removing it forgets its approval, data key and two-factor grant. The caller's own device may only be
 * logged out or unlocked. All devices reach this stand-in from the loopback address: one group.
 */
final class DeviceEndpoints {
    private DeviceEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(AuthEndpoints.A + "device_user_list", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            return DeviceUserResponse.newBuilder().addDeviceGroups(group(s, u)).build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "device_user_action", c -> action(s, AuthEndpoints.session(s, c), c));
        m.endpoints.put(AuthEndpoints.A + "device_user_rename", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            for (DeviceRename r : DeviceRenameRequest.parseFrom(c.payload).getDeviceRenameList()) {
                String token = AuthEndpoints.key(r.getEncryptedDeviceToken());
                if (!devices(s, u).contains(token)) {
                    throw new ApiError("device_not_found", "The device is not one of this account's");
                }
                if (r.getDeviceNewName().isBlank()) {
                    throw ApiError.badRequest("A device name is needed");
                }
                s.devices.get(token).name = r.getDeviceNewName().trim();
            }
            return DeviceRenameResponse.getDefaultInstance().toByteArray();
        });
    }

    /** The tokens of the account's devices. */
    static Set<String> devices(State s, State.User u) {
        Set<String> tokens = new LinkedHashSet<>(u.approvedDevices);
        tokens.addAll(u.deviceDataKeys.keySet());
        s.sessions.values().stream().filter(x -> x.username.equalsIgnoreCase(u.username))
                .forEach(x -> tokens.add(x.deviceToken));
        tokens.retainAll(s.devices.keySet());
        return tokens;
    }

    private static DeviceGroup group(State s, State.User u) {
        DeviceGroup.Builder g = DeviceGroup.newBuilder().setIpAddress("127.0.0.1");
        long last = 0;
        for (String token : devices(s, u)) {
            State.Device d = s.devices.get(token);
            last = Math.max(last, d.lastLogin);
            // The platform as the app sends it (DeviceUtils.getPlatformInfo: "Android 15 (SDK 35)")
            boolean android = d.platform != null && d.platform.regionMatches(true, 0, "android", 0, 7);
            g.addDevices(Device.newBuilder()
                    .setEncryptedDeviceToken(ByteString.copyFrom(d.token))
                    .setDeviceName(d.name == null ? "" : d.name)
                    .setClientType(android ? ClientType.ANDROID : ClientType.UNKNOWN_CLIENT)
                    .setClientTypeCategory(android ? ClientTypeCategory.CAT_MOBILE : ClientTypeCategory.CAT_UNKNOWN)
                    .setClientVersion(d.clientVersion == null ? "" : d.clientVersion)
                    .setDeviceStatusValue(d.status)
                    .setLoginState(loginState(s, u, token))
                    .setClientFormFactorValue(d.formFactor)
                    .setLastModifiedTime(d.lastLogin)
                    .setDevicePlatform(d.platform == null ? "" : d.platform));
        }
        return g.setLastModifiedTime(last).build();
    }

    private static LoginState loginState(State s, State.User u, String token) {
        if (u.lockedDevices.contains(token)) {
            return LoginState.DEVICE_ACCOUNT_LOCKED;
        }
        if (s.devices.get(token).status == DeviceStatus.DEVICE_DISABLED_BY_USER_VALUE) {
            return LoginState.DEVICE_LOCKED;
        }
        boolean session = s.sessions.values().stream()
                .anyMatch(x -> x.username.equalsIgnoreCase(u.username) && x.deviceToken.equals(token));
        return session ? LoginState.LOGGED_IN : LoginState.LOGGED_OUT;
    }

    private static byte[] action(State s, State.Session session, Main.Call c)
            throws ApiError, InvalidProtocolBufferException {
        State.User u = s.user(session.username);
        DeviceActionResponse.Builder out = DeviceActionResponse.newBuilder();
        for (DeviceAction a : DeviceActionRequest.parseFrom(c.payload).getDeviceActionList()) {
            for (ByteString bytes : a.getEncryptedDeviceTokenList()) {
                out.addDeviceActionResult(DeviceActionResult.newBuilder().setDeviceActionType(a.getDeviceActionType())
                        .addEncryptedDeviceToken(bytes)
                        .setDeviceActionStatus(apply(s, u, session, a.getDeviceActionType(), AuthEndpoints.key(bytes))));
            }
        }
        return out.addDeviceGroups(group(s, u)).build().toByteArray();
    }

    private static DeviceActionStatus apply(State s, State.User u, State.Session session, DeviceActionType type,
            String token) {
        if (!devices(s, u).contains(token)) {
            return DeviceActionStatus.INVALID;
        }
        boolean own = token.equals(session.deviceToken);
        State.Device d = s.devices.get(token);
        switch (type) {
            case DA_LOGOUT:
                logOut(s, u, token);
                return DeviceActionStatus.SUCCESS;
            case DA_UNLOCK:
                d.status = DeviceStatus.DEVICE_OK_VALUE;
                return DeviceActionStatus.SUCCESS;
            case DA_DEVICE_ACCOUNT_UNLOCK:
                u.lockedDevices.remove(token);
                return DeviceActionStatus.SUCCESS;
            default:
                break;
        }
        if (own) {
            return DeviceActionStatus.NOT_ALLOWED;
        }
        logOut(s, u, token);
        switch (type) {
            case DA_LOCK:
                d.status = DeviceStatus.DEVICE_DISABLED_BY_USER_VALUE;
                return DeviceActionStatus.SUCCESS;
            case DA_DEVICE_ACCOUNT_LOCK:
                u.lockedDevices.add(token);
                return DeviceActionStatus.SUCCESS;
            case DA_REMOVE:
                u.approvedDevices.remove(token);
                u.deviceDataKeys.remove(token);
                u.twoFactorGrants.remove(token);
                return DeviceActionStatus.SUCCESS;
            default:
                return DeviceActionStatus.INVALID;
        }
    }

    private static void logOut(State s, State.User u, String token) {
        s.sessions.values().removeIf(x -> x.username.equalsIgnoreCase(u.username) && x.deviceToken.equals(token));
    }
}
