// Stand-in for the app's backend server (not the real service): registration, devices, login, sessions, 2FA.
package standin.server;

import java.util.Arrays;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.veltalix.proto.Authentication.ApproveDeviceRequest;
import com.veltalix.proto.Authentication.CreateUserRequest;
import com.veltalix.proto.Authentication.Device;
import com.veltalix.proto.Authentication.DeviceRegistrationRequest;
import com.veltalix.proto.Authentication.DeviceStatus;
import com.veltalix.proto.Authentication.DeviceUpdateRequest;
import com.veltalix.proto.Authentication.DeviceUpdateResponse;
import com.veltalix.proto.Authentication.DeviceVerificationRequest;
import com.veltalix.proto.Authentication.DeviceVerificationResponse;
import com.veltalix.proto.Authentication.EncryptedDataKeyType;
import com.veltalix.proto.Authentication.LoginResponse;
import com.veltalix.proto.Authentication.LoginState;
import com.veltalix.proto.Authentication.LoginType;
import com.veltalix.proto.Authentication.NewUserMinimumParams;
import com.veltalix.proto.Authentication.PasswordMethod;
import com.veltalix.proto.Authentication.RegisterDeviceDataKeyRequest;
import com.veltalix.proto.Authentication.RegisterDeviceInRegionRequest;
import com.veltalix.proto.Authentication.Salt;
import com.veltalix.proto.Authentication.SessionTokenType;
import com.veltalix.proto.Authentication.StartLoginRequest;
import com.veltalix.proto.Authentication.TwoFactorAddRequest;
import com.veltalix.proto.Authentication.TwoFactorAddResponse;
import com.veltalix.proto.Authentication.TwoFactorChannelInfo;
import com.veltalix.proto.Authentication.TwoFactorChannelType;
import com.veltalix.proto.Authentication.TwoFactorDeleteRequest;
import com.veltalix.proto.Authentication.TwoFactorExpiration;
import com.veltalix.proto.Authentication.TwoFactorListResponse;
import com.veltalix.proto.Authentication.TwoFactorPushType;
import com.veltalix.proto.Authentication.TwoFactorSendPushRequest;
import com.veltalix.proto.Authentication.TwoFactorUpdateExpirationRequest;
import com.veltalix.proto.Authentication.TwoFactorValidateRequest;
import com.veltalix.proto.Authentication.TwoFactorValidateResponse;
import com.veltalix.proto.Authentication.UidRequest;
import com.veltalix.proto.Authentication.UserAuthRequest;
import com.veltalix.proto.Authentication.ValidateAuthHashRequest;
import com.veltalix.proto.Authentication.ValidateCreateUserVerificationCodeRequest;
import com.veltalix.proto.Authentication.ValidateDeviceVerificationCodeRequest;

/**
 * Registration keeps the auth verifier {@code 0x01 | iterations(3) | salt(16) | key(32)} and hands back salt and
 * iterations on start_login; validate_auth_hash compares SHA-256 of the stored key with the client's answer.
 */
final class AuthEndpoints {
    static final String A = "authentication/";
    /** When true, a device that has not logged in to an account before must be approved by an emailed code. */
    static final boolean DEVICE_APPROVAL = Boolean.getBoolean("device.approval");
    private static final byte[] EMPTY = new byte[0];

    private AuthEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(A + "register_device", c -> registerDevice(s, DeviceRegistrationRequest.parseFrom(c.payload)));
        m.endpoints.put(A + "register_device_in_region", c -> {
            RegisterDeviceInRegionRequest r = RegisterDeviceInRegionRequest.parseFrom(c.payload);
            State.Device d = device(s, r.getEncryptedDeviceToken());
            d.name = r.getDeviceName();
            d.publicKey = r.getDevicePublicKey().toByteArray();
            return EMPTY;
        });
        m.endpoints.put(A + "update_device", c -> updateDevice(s, DeviceUpdateRequest.parseFrom(c.payload)));
        m.endpoints.put(A + "get_domain_password_rules", c -> NewUserMinimumParams.newBuilder()
                .setMinimumIterations(1_000_000).build().toByteArray());
        m.endpoints.put(A + "request_create_user", c -> requestCreateUser(s, CreateUserRequest.parseFrom(c.payload)));
        m.endpoints.put(A + "resend_create_user_verification_code", c -> {
            CreateUserRequest r = CreateUserRequest.parseFrom(c.payload);
            State.User u = s.pendingUsers.get(r.getUsername().trim().toLowerCase());
            if (u == null) {
                throw ApiError.badRequest("No pending account for " + r.getUsername());
            }
            u.verificationCode = s.newCode(u.username);
            return EMPTY;
        });
        m.endpoints.put(A + "validate_create_user_verification_code", c -> {
            ValidateCreateUserVerificationCodeRequest r = ValidateCreateUserVerificationCodeRequest.parseFrom(c.payload);
            String key = r.getUsername().trim().toLowerCase();
            State.User u = s.pendingUsers.get(key);
            if (u == null || !r.getVerificationCode().trim().equals(u.verificationCode)) {
                throw new ApiError("verification_code_failed", "The verification code is not valid");
            }
            s.pendingUsers.remove(key);
            s.users.put(key, u);
            return EMPTY;
        });
        m.endpoints.put(A + "start_login", c -> startLogin(s, StartLoginRequest.parseFrom(c.payload)).toByteArray());
        m.endpoints.put(A + "validate_auth_hash", c -> validateAuthHash(s, ValidateAuthHashRequest.parseFrom(c.payload)));
        m.endpoints.put(A + "request_device_verification", c -> requestDeviceVerification(s, c, false));
        m.endpoints.put(A + "request_device_admin_approval", c -> requestDeviceVerification(s, c, true));
        m.endpoints.put(A + "validate_device_verification_code", c -> {
            ValidateDeviceVerificationCodeRequest r = ValidateDeviceVerificationCodeRequest.parseFrom(c.payload);
            State.User u = s.user(r.getUsername());
            String code = u == null ? null : s.mailbox.get(u.username.toLowerCase());
            if (code == null || !code.equals(r.getVerificationCode().trim())) {
                throw new ApiError("verification_code_failed", "The verification code is not valid");
            }
            s.mailbox.remove(u.username.toLowerCase());
            device(s, r.getEncryptedDeviceToken());
            u.approvedDevices.add(key(r.getEncryptedDeviceToken()));
            u.pendingDevices.remove(key(r.getEncryptedDeviceToken()));
            return EMPTY;
        });
        m.endpoints.put(A + "approve_device", c -> {
            State.Session session = session(s, c);
            ApproveDeviceRequest r = ApproveDeviceRequest.parseFrom(c.payload);
            State.User u = s.user(session.username);
            String device = key(r.getEncryptedDeviceToken());
            device(s, r.getEncryptedDeviceToken());
            u.pendingDevices.remove(device);
            if (r.getDenyApproval()) {
                u.approvedDevices.remove(device);
            } else {
                u.approvedDevices.add(device);
                if (!r.getEncryptedDeviceDataKey().isEmpty()) {
                    u.deviceDataKeys.put(device, r.getEncryptedDeviceDataKey().toByteArray());
                }
            }
            return EMPTY;
        });
        m.endpoints.put(A + "register_encrypted_data_key_for_device", c -> {
            State.Session session = session(s, c);
            RegisterDeviceDataKeyRequest r = RegisterDeviceDataKeyRequest.parseFrom(c.payload);
            device(s, r.getEncryptedDeviceToken());
            s.user(session.username).deviceDataKeys.put(key(r.getEncryptedDeviceToken()),
                    r.getEncryptedDeviceDataKey().toByteArray());
            return EMPTY;
        });
        m.endpoints.put(A + "set_v2_alternate_password", c -> {
            State.User u = s.user(session(s, c).username);
            UserAuthRequest r = UserAuthRequest.parseFrom(c.payload);
            u.alternateAuthHash = r.getAuthHash().toByteArray();
            u.alternateSalt = r.getSalt().toByteArray();
            u.alternateIterations = r.getIterations();
            u.alternateEncryptedDataKey = r.getEncryptedDataKey().toByteArray();
            return EMPTY;
        });
        m.endpoints.put(A + "delete_v2_alternate_password", c -> {
            State.User u = s.user(session(s, c).username);
            UidRequest.parseFrom(c.payload);
            u.alternateAuthHash = null;
            u.alternateEncryptedDataKey = null;
            return EMPTY;
        });
        m.endpoints.put("keep_alive", c -> {
            session(s, c).lastUsed = System.currentTimeMillis();
            return EMPTY;
        });
        m.endpoints.put("vault/logout_v3", c -> {
            s.sessions.remove(Crypto.b64(session(s, c).token));
            return EMPTY;
        });
        registerTwoFactor(m);
    }

    // ---- sessions and devices ----

    static String key(ByteString bytes) {
        return Crypto.b64(bytes.toByteArray());
    }

    static State.Session session(State s, Main.Call c) throws ApiError {
        return session(s, c.sessionToken);
    }

    static State.Session session(State s, byte[] token) throws ApiError {
        State.Session session = token == null || token.length == 0 ? null : s.sessions.get(Crypto.b64(token));
        if (session == null || s.user(session.username) == null) {
            throw ApiError.sessionExpired();
        }
        session.lastUsed = System.currentTimeMillis();
        return session;
    }

    static State.Device device(State s, ByteString token) throws ApiError {
        State.Device d = s.devices.get(key(token));
        if (d == null) {
            throw new ApiError(400, "device_not_registered", "The device token is not known");
        }
        return d;
    }

    private static byte[] registerDevice(State s, DeviceRegistrationRequest r) {
        State.Device d = new State.Device();
        d.name = r.getDeviceName();
        d.publicKey = r.getDevicePublicKey().toByteArray();
        d.clientVersion = r.getClientVersion();
        s.devices.put(Crypto.b64(d.token), d);
        return Device.newBuilder().setEncryptedDeviceToken(ByteString.copyFrom(d.token)).build().toByteArray();
    }

    private static byte[] updateDevice(State s, DeviceUpdateRequest r) throws ApiError {
        State.Device d = device(s, r.getEncryptedDeviceToken());
        if (!r.getDeviceName().isEmpty()) {
            d.name = r.getDeviceName();
        }
        if (!r.getDevicePublicKey().isEmpty()) {
            d.publicKey = r.getDevicePublicKey().toByteArray();
        }
        if (!r.getClientVersion().isEmpty()) {
            d.clientVersion = r.getClientVersion();
        }
        if (!r.getDevicePlatform().isEmpty()) {
            d.platform = r.getDevicePlatform();
        }
        d.formFactor = r.getClientFormFactorValue();
        return DeviceUpdateResponse.newBuilder()
                .setEncryptedDeviceToken(ByteString.copyFrom(d.token))
                .setClientVersion(d.clientVersion == null ? "" : d.clientVersion)
                .setDeviceName(d.name == null ? "" : d.name)
                .setDevicePublicKey(ByteString.copyFrom(d.publicKey))
                .setDeviceStatusValue(d.status)
                .setDevicePlatform(d.platform)
                .setClientFormFactorValue(d.formFactor)
                .build().toByteArray();
    }

    // ---- registration ----

    private static byte[] requestCreateUser(State s, CreateUserRequest r) throws ApiError {
        String name = r.getUsername().trim();
        if (name.isEmpty() || !name.contains("@")) {
            throw new ApiError("invalid_email", "A valid email address is needed");
        }
        if (s.user(name) != null) {
            throw new ApiError("exists", "An account with this email address already exists");
        }
        checkVerifier(r.getAuthVerifier().toByteArray());
        State.User u = new State.User();
        u.username = name;
        u.authVerifier = r.getAuthVerifier().toByteArray();
        u.encryptionParams = r.getEncryptionParams().toByteArray();
        u.rsaPublicKey = r.getRsaPublicKey().toByteArray();
        u.rsaEncryptedPrivateKey = r.getRsaEncryptedPrivateKey().toByteArray();
        u.eccPublicKey = r.getEccPublicKey().toByteArray();
        u.eccEncryptedPrivateKey = r.getEccEncryptedPrivateKey().toByteArray();
        u.encryptedClientKey = r.getEncryptedClientKey().toByteArray();
        if (!r.getEncryptedDeviceToken().isEmpty()) {
            String device = key(r.getEncryptedDeviceToken());
            device(s, r.getEncryptedDeviceToken());
            u.approvedDevices.add(device);
            if (!r.getEncryptedDeviceDataKey().isEmpty()) {
                u.deviceDataKeys.put(device, r.getEncryptedDeviceDataKey().toByteArray());
            }
        }
        u.verificationCode = s.newCode(name);
        s.pendingUsers.put(name.toLowerCase(), u);
        return EMPTY;
    }

    /** Version 1, iterations (3 bytes), salt (16), key (32). */
    static void checkVerifier(byte[] v) throws ApiError {
        if (v.length != 52 || v[0] != 1) {
            throw ApiError.badRequest("The auth verifier is not version 1 with a 16-byte salt and a 32-byte key");
        }
    }

    static int iterations(byte[] verifier) {
        return ((verifier[1] & 0xff) << 16) | ((verifier[2] & 0xff) << 8) | (verifier[3] & 0xff);
    }

    // ---- login ----

    static LoginResponse startLogin(State s, StartLoginRequest r) throws ApiError {
        State.Device device = device(s, r.getEncryptedDeviceToken());
        String deviceKey = Crypto.b64(device.token);
        State.LoginToken login = null;
        if (!r.getEncryptedLoginToken().isEmpty()) {
            login = s.loginTokens.get(key(r.getEncryptedLoginToken()));
            if (login != null && login.deviceToken == null) {
                login.deviceToken = deviceKey;  // an identity provider's token: bound to the first device that brings it
            }
            if (login == null || !login.deviceToken.equals(deviceKey)
                    || System.currentTimeMillis() - login.created > 60 * 60 * 1000L) {
                return LoginResponse.newBuilder().setLoginState(LoginState.LOGIN_TOKEN_EXPIRED)
                        .setMessage("The login token has expired").build();
            }
        }
        String username = login != null ? login.username : r.getUsername();
        if ((username == null || username.isBlank()) && !r.getAccountUid().isEmpty()) {
            State.User byUid = s.userByUid(r.getAccountUid().toByteArray());
            username = byUid == null ? null : byUid.username;
        }
        if (username == null || username.isBlank()) {
            return LoginResponse.newBuilder().setLoginState(LoginState.REQUIRES_USERNAME).build();
        }
        State.User u = s.user(username);
        if (login == null) {
            login = new State.LoginToken();
            login.username = username.trim();
            login.deviceToken = deviceKey;
            s.loginTokens.put(Crypto.b64(login.token), login);
        }
        LoginResponse.Builder b = LoginResponse.newBuilder()
                .setEncryptedLoginToken(ByteString.copyFrom(login.token));
        if (u == null) {
            return b.setLoginState(LoginState.REQUIRES_ACCOUNT_CREATION).setPrimaryUsername(username.trim()).build();
        }
        b.setAccountUid(ByteString.copyFrom(u.accountUid)).setPrimaryUsername(u.username);
        if (device.status == DeviceStatus.DEVICE_LOCKED_BY_ADMIN_VALUE || device.status == DeviceStatus.DEVICE_DISABLED_BY_USER_VALUE) {
            return b.setLoginState(LoginState.DEVICE_LOCKED).build();
        }
        if (u.lockedDevices.contains(deviceKey)) {
            return b.setLoginState(LoginState.DEVICE_ACCOUNT_LOCKED).build();
        }
        if ((DEVICE_APPROVAL || u.deviceApproval) && !u.approvedDevices.contains(deviceKey)) {
            u.pendingDevices.putIfAbsent(deviceKey, System.currentTimeMillis());
            return b.setLoginState(LoginState.DEVICE_APPROVAL_REQUIRED).build();
        }
        u.approvedDevices.add(deviceKey);
        if (twoFactorDue(u, login)) {
            b.setLoginState(LoginState.REQUIRES_2FA);
            for (State.TwoFactorChannel ch : u.twoFactorChannels) {
                if (ch.validated) {
                    b.addChannels(channelInfo(ch));
                }
            }
            return b.build();
        }
        if (login.sso) {
            // the enterprise's identity provider signed the user in: no master password is asked (the app may
            // bring the token more than once, until it runs out)
            return loggedIn(s, u, login.deviceToken, false).setEncryptedLoginToken(ByteString.copyFrom(login.token)).build();
        }
        if (r.getLoginType() == LoginType.BIO && u.alternateAuthHash != null) {
            b.addSalt(Salt.newBuilder().setIterations(u.alternateIterations)
                    .setSalt(ByteString.copyFrom(u.alternateSalt)).setName("Biometrics"));
        }
        return b.setLoginState(LoginState.REQUIRES_AUTH_HASH)
                .addSalt(Salt.newBuilder().setIterations(iterations(u.authVerifier))
                        .setSalt(ByteString.copyFrom(Arrays.copyOfRange(u.authVerifier, 4, 20)))
                        .setName("Master password").setUid(ByteString.copyFrom(u.accountUid)))
                .build();
    }

    /** A second factor is due unless this login passed it or the device holds a grant that has not run out. */
    private static boolean twoFactorDue(State.User u, State.LoginToken login) {
        Long grant = u.twoFactorGrants.get(login.deviceToken);
        return u.twoFactorChannels.stream().anyMatch(ch -> ch.validated)
                && !login.twoFactorPassed && (grant == null || grant < System.currentTimeMillis());
    }

    private static byte[] validateAuthHash(State s, ValidateAuthHashRequest r) throws ApiError {
        State.LoginToken login = s.loginTokens.get(key(r.getEncryptedLoginToken()));
        State.User u = login == null ? null : s.user(login.username);
        if (u == null) {
            throw new ApiError("login_token_expired", "The login token is not valid");
        }
        if (twoFactorDue(u, login)) {
            throw new ApiError("two_factor_required", "The second factor has not been given");
        }
        byte[] answer = r.getAuthResponse().toByteArray();
        boolean bio = r.getPasswordMethod() == PasswordMethod.BIOMETRICS;
        byte[] expected = bio ? u.alternateAuthHash
                : Crypto.sha256(Arrays.copyOfRange(u.authVerifier, 20, u.authVerifier.length));
        if (expected == null || !java.security.MessageDigest.isEqual(expected, answer)) {
            throw ApiError.authFailed();
        }
        s.loginTokens.remove(key(r.getEncryptedLoginToken()));
        return loggedIn(s, u, login.deviceToken, bio).build().toByteArray();
    }

    private static LoginResponse.Builder loggedIn(State s, State.User u, String deviceToken, boolean bio) {
        State.Session session = newSession(s, u, deviceToken);
        s.devices.get(deviceToken).lastLogin = System.currentTimeMillis();
        LoginResponse.Builder b = LoginResponse.newBuilder()
                .setLoginState(LoginState.LOGGED_IN)
                .setAccountUid(ByteString.copyFrom(u.accountUid))
                .setPrimaryUsername(u.username)
                .setEncryptedSessionToken(ByteString.copyFrom(session.token))
                .setSessionTokenTypeValue(session.type);
        // A master password login gets the data key by that password, which the app keeps its local keys from.
        byte[] deviceKey = u.deviceDataKeys.get(deviceToken);
        if (bio && u.alternateEncryptedDataKey != null) {
            b.setEncryptedDataKeyType(EncryptedDataKeyType.BY_BIO)
                    .setEncryptedDataKey(ByteString.copyFrom(u.alternateEncryptedDataKey));
        } else if (deviceKey != null && u.encryptionParams == null) {
            b.setEncryptedDataKeyType(EncryptedDataKeyType.BY_DEVICE_PUBLIC_KEY)
                    .setEncryptedDataKey(ByteString.copyFrom(deviceKey));
        } else {
            b.setEncryptedDataKeyType(EncryptedDataKeyType.BY_PASSWORD)
                    .setEncryptedDataKey(ByteString.copyFrom(u.encryptionParams));
        }
        return b;
    }

    static State.Session newSession(State s, State.User u, String deviceToken) {
        State.Session session = new State.Session();
        session.username = u.username;
        session.deviceToken = deviceToken;
        session.type = EnterpriseEndpoints.due(u) ? SessionTokenType.SHARE_ACCOUNT_VALUE : SessionTokenType.NO_RESTRICTION_VALUE;
        s.sessions.put(Crypto.b64(session.token), session);
        return session;
    }

    private static byte[] requestDeviceVerification(State s, Main.Call c, boolean admin)
            throws ApiError, InvalidProtocolBufferException {
        DeviceVerificationRequest r = DeviceVerificationRequest.parseFrom(c.payload);
        device(s, r.getEncryptedDeviceToken());
        State.User u = s.user(r.getUsername());
        if (u == null) {
            throw new ApiError("invalid_email", "No account for " + r.getUsername());
        }
        if (admin) {
            throw new ApiError("not_enterprise", "Admin approval needs an enterprise account");
        }
        s.newCode(u.username);
        return DeviceVerificationResponse.newBuilder()
                .setEncryptedDeviceToken(r.getEncryptedDeviceToken())
                .setUsername(u.username)
                .setMessageSessionUid(r.getMessageSessionUid())
                .setClientVersion(r.getClientVersion())
                .setDeviceStatus(DeviceStatus.DEVICE_NEEDS_APPROVAL)
                .build().toByteArray();
    }

    // ---- two-factor: TOTP checked for real against the secret 2fa_add issued ----

    private static void registerTwoFactor(Main m) {
        State s = m.state;
        m.endpoints.put(A + "2fa_add", c -> {
            State.User u = s.user(session(s, c).username);
            TwoFactorAddRequest r = TwoFactorAddRequest.parseFrom(c.payload);
            State.TwoFactorChannel ch = new State.TwoFactorChannel();
            if (!r.getChannelUid().isEmpty()) {
                ch.uid = r.getChannelUid().toByteArray();
            }
            ch.channelType = r.getChannelTypeValue();
            ch.name = r.getChannelName();
            ch.phoneNumber = r.getPhoneNumber();
            TwoFactorAddResponse.Builder b = TwoFactorAddResponse.newBuilder();
            if (r.getChannelType() == TwoFactorChannelType.TWO_FA_CT_TOTP || r.getChannelType() == TwoFactorChannelType.TWO_FA_CT_DNA) {
                ch.secret = Crypto.random(20);
                // The app takes the challenge as the bare secret and writes the otpauth address itself;
                // for DNA (approval on a watch) the phone keeps it and makes the codes for the watch.
                b.setChallenge(Crypto.base32(ch.secret));
            } else if (r.getChannelType() == TwoFactorChannelType.TWO_FA_CT_BACKUP) {
                for (int i = 0; i < 10; i++) {
                    String code = String.format("%08d", Crypto.RANDOM.nextInt(100_000_000));
                    ch.backupCodes.add(code);
                    b.addBackupKeys(code);
                }
                ch.validated = true;
            } else {
                throw new ApiError("not_supported", "This stand-in offers TOTP, DNA and backup codes only");
            }
            u.twoFactorChannels.removeIf(x -> Arrays.equals(x.uid, ch.uid));
            u.twoFactorChannels.add(ch);
            return b.build().toByteArray();
        });
        m.endpoints.put(A + "2fa_add_validate", c -> {
            State.User u = s.user(session(s, c).username);
            TwoFactorValidateRequest r = TwoFactorValidateRequest.parseFrom(c.payload);
            State.TwoFactorChannel ch = channel(u, r.getChannelUid().toByteArray());
            if (ch == null || ch.secret == null || !Crypto.totpMatches(ch.secret, r.getValue(), System.currentTimeMillis())) {
                throw new ApiError("invalid_totp", "The code is not valid");
            }
            ch.validated = true;
            return TwoFactorValidateResponse.getDefaultInstance().toByteArray();
        });
        m.endpoints.put(A + "2fa_list", c -> {
            State.User u = s.user(session(s, c).username);
            TwoFactorListResponse.Builder b = TwoFactorListResponse.newBuilder();
            for (State.TwoFactorChannel ch : u.twoFactorChannels) {
                if (ch.validated) {
                    b.addChannels(channelInfo(ch));
                }
            }
            return b.build().toByteArray();
        });
        m.endpoints.put(A + "2fa_delete", c -> {
            State.User u = s.user(session(s, c).username);
            byte[] uid = TwoFactorDeleteRequest.parseFrom(c.payload).getChannelUid().toByteArray();
            u.twoFactorChannels.removeIf(x -> Arrays.equals(x.uid, uid));
            return EMPTY;
        });
        m.endpoints.put(A + "2fa_update_expiration", c -> {
            State.User u = s.user(session(s, c).username);
            u.twoFactorExpiration = TwoFactorUpdateExpirationRequest.parseFrom(c.payload).getExpireInValue();
            return EMPTY;
        });
        m.endpoints.put(A + "2fa_validate", c -> {
            TwoFactorValidateRequest r = TwoFactorValidateRequest.parseFrom(c.payload);
            State.LoginToken login = s.loginTokens.get(key(r.getEncryptedLoginToken()));
            State.User u = login == null ? null : s.user(login.username);
            if (u == null) {
                throw new ApiError("login_token_expired", "The login token is not valid");
            }
            boolean ok = false;
            for (State.TwoFactorChannel ch : u.twoFactorChannels) {
                if (!ch.validated || (!r.getChannelUid().isEmpty() && !Arrays.equals(ch.uid, r.getChannelUid().toByteArray()))) {
                    continue;
                }
                if (ch.secret != null && Crypto.totpMatches(ch.secret, r.getValue(), System.currentTimeMillis())) {
                    ok = true;
                } else if (ch.backupCodes.remove(r.getValue().trim())) {
                    ok = true;
                }
            }
            if (!ok) {
                throw new ApiError("invalid_totp", "The two-factor code is not valid");
            }
            login.twoFactorPassed = true;
            u.twoFactorGrants.put(login.deviceToken, System.currentTimeMillis() + grantMillis(r.getExpireIn()));
            return TwoFactorValidateResponse.newBuilder()
                    .setEncryptedLoginToken(ByteString.copyFrom(login.token)).build().toByteArray();
        });
        m.endpoints.put(A + "2fa_send_push", c -> {
            TwoFactorSendPushRequest r = TwoFactorSendPushRequest.parseFrom(c.payload);
            State.LoginToken login = s.loginTokens.get(key(r.getEncryptedLoginToken()));
            if (login == null) {
                throw new ApiError("login_token_expired", "The login token is not valid");
            }
            State.User u = s.user(login.username);
            if (r.getPushType() != TwoFactorPushType.TWO_FA_PUSH_DNA || u == null || u.twoFactorChannels.stream().noneMatch(
                    ch -> ch.validated && ch.channelType == TwoFactorChannelType.TWO_FA_CT_DNA_VALUE)) {
                throw new ApiError("not_supported", "This stand-in pushes KeeperDNA requests only; enter a TOTP or backup code");
            }
            // KeeperDNA: the user's devices are asked to have the watch approve this login (the requestor), which
            // the device with the watch answers by verify_user
            PushEndpoints.send(u, java.util.Map.of("command", "awaiting_totp", "param1", key(r.getEncryptedLoginToken())));
            return EMPTY;
        });
        m.endpoints.put(A + "2fa_duo_status", c -> {
            session(s, c);
            throw new ApiError("not_supported", "This stand-in has no Duo");
        });
    }

    private static long grantMillis(TwoFactorExpiration e) {
        switch (e) {
            case TWO_FA_EXP_5_MINUTES: return 5 * 60_000L;
            case TWO_FA_EXP_12_HOURS: return 12 * 3_600_000L;
            case TWO_FA_EXP_24_HOURS: return 24 * 3_600_000L;
            case TWO_FA_EXP_30_DAYS: return 30 * 86_400_000L;
            case TWO_FA_EXP_NEVER: return 100L * 365 * 86_400_000L;
            default: return 0;
        }
    }

    private static State.TwoFactorChannel channel(State.User u, byte[] uid) {
        for (State.TwoFactorChannel ch : u.twoFactorChannels) {
            if (uid.length == 0 ? !ch.validated : Arrays.equals(ch.uid, uid)) {
                return ch;
            }
        }
        return null;
    }

    private static TwoFactorChannelInfo channelInfo(State.TwoFactorChannel ch) {
        return TwoFactorChannelInfo.newBuilder()
                .setChannelTypeValue(ch.channelType)
                .setChannelUid(ByteString.copyFrom(ch.uid))
                .setChannelName(ch.name == null ? "" : ch.name)
                .setPhoneNumber(ch.phoneNumber == null ? "" : ch.phoneNumber)
                .setCreatedOn(ch.createdOn)
                .build();
    }
}
