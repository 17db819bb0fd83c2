// Stand-in for the app's backend server (not the real service): account summary, plan, settings, keys, recovery.
package standin.server;

import java.time.Instant;
import java.util.Arrays;

import com.google.protobuf.ByteString;
import com.veltalix.proto.AccountSummary.AccountSummaryElements;
import com.veltalix.proto.AccountSummary.AccountSummaryRequest;
import com.veltalix.proto.AccountSummary.Administrator;
import com.veltalix.proto.AccountSummary.DeviceInfo;
import com.veltalix.proto.AccountSummary.Group;
import com.veltalix.proto.AccountSummary.KeysInfo;
import com.veltalix.proto.AccountSummary.License;
import com.veltalix.proto.AccountSummary.PasswordRule;
import com.veltalix.proto.AccountSummary.Settings;
import com.veltalix.proto.Authentication.AccountRecoverySetupRequest;
import com.veltalix.proto.Authentication.ChangeMasterPasswordRequest;
import com.veltalix.proto.Authentication.ChangeMasterPasswordResponse;
import com.veltalix.proto.Authentication.ClientFormFactor;
import com.veltalix.proto.Authentication.DeleteUserRequest;
import com.veltalix.proto.Authentication.GetPublicKeysRequest;
import com.veltalix.proto.Authentication.GetPublicKeysResponse;
import com.veltalix.proto.Authentication.MasterPasswordReentryRequest;
import com.veltalix.proto.Authentication.MasterPasswordReentryResponse;
import com.veltalix.proto.Authentication.MasterPasswordReentryStatus;
import com.veltalix.proto.Authentication.PublicKeyResponse;
import com.veltalix.proto.Authentication.SetEccKeyPairRequest;
import com.veltalix.proto.Authentication.UserSettingRequest;

/**
 * An account this stand-in creates is on the free plan (base plan, no active subscription, no storage); only a test's
 * own admin call ({@link Admin}) marks it paid or in trial.
 */
final class AccountEndpoints {
    private static final byte[] EMPTY = new byte[0];
    static final int PRODUCT_FREE = 0;       // the app's ProductType.PRODUCT_TYPE_NONE
    static final int PRODUCT_TRIAL = 1;      // PRODUCT_TYPE_TRIAL
    static final int PRODUCT_UNLIMITED = 4;  // PRODUCT_TYPE_BACKUP_UNLIMITED
    static final int PRODUCT_FAMILY = 7;     // the family plan

    private AccountEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put("login/account_summary", c -> summary(s, s.user(AuthEndpoints.session(s, c).username),
                AccountSummaryRequest.parseFrom(c.payload).getIncludeRecentActivity()));
        m.endpoints.put("setting/set_user_setting", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            UserSettingRequest r = UserSettingRequest.parseFrom(c.payload);
            u.settings.put(r.getSetting(), r.getValue());
            return EMPTY;
        });
        m.endpoints.put("vault/delete_user", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            DeleteUserRequest.parseFrom(c.payload);
            s.users.remove(u.username.toLowerCase());
            s.sessions.values().removeIf(x -> x.username.equalsIgnoreCase(u.username));
            return EMPTY;
        });
        m.endpoints.put("vault/set_ecc_key_pair", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            SetEccKeyPairRequest r = SetEccKeyPairRequest.parseFrom(c.payload);
            u.eccPublicKey = r.getPublicKey().toByteArray();
            u.eccEncryptedPrivateKey = r.getEncryptedPrivateKey().toByteArray();
            return EMPTY;
        });
        m.endpoints.put("vault/get_public_keys", c -> {
            String caller = AuthEndpoints.session(s, c).username;
            GetPublicKeysResponse.Builder b = GetPublicKeysResponse.newBuilder();
            for (String name : GetPublicKeysRequest.parseFrom(c.payload).getUsernamesList()) {
                State.User u = s.user(name);
                PublicKeyResponse.Builder k = PublicKeyResponse.newBuilder().setUsername(name);
                if (u == null) {
                    k.setErrorCode("no_such_user").setMessage("No account for " + name);
                } else if (!ShareEndpoints.related(s, caller, u.username)) {
                    k.setErrorCode("no_active_share_exist").setMessage("Invite " + name + " to share first");
                } else {
                    k.setPublicKey(ByteString.copyFrom(u.rsaPublicKey)).setPublicEccKey(ByteString.copyFrom(u.eccPublicKey));
                }
                b.addKeyResponses(k);
            }
            return b.build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "change_master_password", c -> {
            State.Session session = AuthEndpoints.session(s, c);
            State.User u = s.user(session.username);
            ChangeMasterPasswordRequest r = ChangeMasterPasswordRequest.parseFrom(c.payload);
            AuthEndpoints.checkVerifier(r.getAuthVerifier().toByteArray());
            u.authVerifier = r.getAuthVerifier().toByteArray();
            u.encryptionParams = r.getEncryptionParams().toByteArray();
            // the data key sealed to other devices stays valid; sessions of other devices end
            s.sessions.values().removeIf(x -> x.username.equalsIgnoreCase(u.username) && x != session);
            session.type = 0;
            return ChangeMasterPasswordResponse.newBuilder()
                    .setEncryptedSessionToken(ByteString.copyFrom(session.token)).build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "validate_master_password", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            MasterPasswordReentryRequest r = MasterPasswordReentryRequest.parseFrom(c.payload);
            byte[] key = Arrays.copyOfRange(u.authVerifier, 20, u.authVerifier.length);
            boolean ok = Crypto.b64(key).equals(r.getPbkdf2Password().replace('+', '-').replace('/', '_').replace("=", ""));
            return MasterPasswordReentryResponse.newBuilder()
                    .setStatus(ok ? MasterPasswordReentryStatus.MP_SUCCESS : MasterPasswordReentryStatus.MP_FAILURE)
                    .build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "account_recovery_setup", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            AccountRecoverySetupRequest r = AccountRecoverySetupRequest.parseFrom(c.payload);
            u.recoveryEncryptedDataKey = r.getRecoveryEncryptedDataKey().toByteArray();
            u.recoveryAuthHash = r.getRecoveryAuthHash().toByteArray();
            return EMPTY;
        });
    }

    static byte[] summary(State s, State.User u, boolean recentActivity) {
        Settings.Builder settings = Settings.newBuilder()
                .setRecordTypesEnabled(true)
                .setRsaConfigured(u.rsaPublicKey.length > 0)
                .setShareDataKeyWithEccPublicKey(EnterpriseKeyEndpoints.due(u))
                .setTheme(u.settings.getOrDefault("theme", ""))
                .setLogoutTimerMinutes(parseLong(u.settings.get("logout_timer"), 60));
        if (u.passwordMinimumLength > 0) {
            settings.addRules(PasswordRule.newBuilder().setRuleType("size").setMatch(true)
                    .setPattern(".{" + u.passwordMinimumLength + ",}").setMinimum(u.passwordMinimumLength)
                    .setDescription("At least " + u.passwordMinimumLength + " characters"));
        }
        EnterpriseEndpoints.addTo(u, settings);
        AccountSummaryElements.Builder b = AccountSummaryElements.newBuilder()
                .setClientKey(ByteString.copyFrom(u.encryptedClientKey))
                .setSettings(settings)
                .setKeysInfo(KeysInfo.newBuilder()
                        .setEncryptionParams(u.encryptionParams == null ? ByteString.EMPTY : ByteString.copyFrom(u.encryptionParams))
                        .setEncryptedPrivateKey(ByteString.copyFrom(u.rsaEncryptedPrivateKey))
                        .setEncryptedEccPrivateKey(ByteString.copyFrom(u.eccEncryptedPrivateKey))
                        .setEccPublicKey(ByteString.copyFrom(u.eccPublicKey))
                        .setDataKeyBackupDate(u.dataKeyBackupDate / 1000))  // seconds, as the app reads it
                .setLicense(license(u))
                .addUsernames(u.username)
                .setAccountRecovery(u.recoveryEncryptedDataKey != null);
        if (recentActivity) {
            b.addAllSyncLogs(RecentActivity.syncLogs(s, u));
        }
        if (isFamily(u)) {
            b.setGroup(Group.newBuilder().setAdmin(true).setAdministrator(Administrator.newBuilder()
                    .setNumberOfUsers(GroupCommands.SEATS).setCurrentNumberOfUsers(1 + u.groupMembers.size())));
        }
        // the devices in use, then those whose login waits for this account's approval
        java.util.Set<String> devices = new java.util.LinkedHashSet<>(u.approvedDevices);
        devices.addAll(u.pendingDevices.keySet());
        for (String token : devices) {
            State.Device d = s.devices.get(token);
            if (d != null) {
                b.addDevices(DeviceInfo.newBuilder()
                        .setEncryptedDeviceToken(ByteString.copyFrom(d.token))
                        .setDeviceName(d.name == null ? "" : d.name)
                        .setDeviceStatusValue(u.pendingDevices.containsKey(token)
                                ? com.veltalix.proto.Authentication.DeviceStatus.DEVICE_NEEDS_APPROVAL_VALUE : d.status)
                        .setApproveRequestTime(u.pendingDevices.getOrDefault(token, 0L))
                        .setDevicePublicKey(ByteString.copyFrom(d.publicKey))
                        .setClientVersion(d.clientVersion == null ? "" : d.clientVersion)
                        .setUsername(u.username)
                        .setDevicePlatform(d.platform)
                        .setClientFormFactor(ClientFormFactor.forNumber(d.formFactor) == null
                                ? ClientFormFactor.FF_EMPTY : ClientFormFactor.forNumber(d.formFactor)));
            }
        }
        return b.build().toByteArray();
    }

    /** The licence of the account's plan: free unless an admin call set "paid" or "trial" with an expiry. */
    static License license(State.User u) {
        long now = System.currentTimeMillis();
        License.Builder l = License.newBuilder().setAccountType(0).setAccountUid(ByteString.copyFrom(u.accountUid))
                .setEmail(u.username);
        boolean active = !"free".equals(u.plan) && u.planExpiration > now;
        // set_flag's "breach_watch_scanned": the account has run its one scan
        l.setBreachWatchScanned(Boolean.parseBoolean(u.settings.getOrDefault("flag:breach_watch_scanned", "false")));
        if ("free".equals(u.plan)) {
            return l.setProductTypeId(PRODUCT_FREE).setProductTypeName("Free").build();
        }
        long seconds = Math.max(0, (u.planExpiration - now) / 1000);
        String date = Instant.ofEpochMilli(u.planExpiration).toString();
        l.setProductTypeId(product(u)).setProductTypeName(
                        "trial".equals(u.plan) ? "Trial" : "family".equals(u.plan) ? "Family" : "Unlimited")
                .setExpiration(u.planExpiration).setExpirationDate(date).setSecondsUntilExpiration(seconds);
        if (active && "paid".equals(u.plan)) {
            // file plan type 1, which the app names "1 GB" (its GB being 10^9 bytes)
            l.setFilePlanType(1).setBytesTotal(1_000_000_000L).setStorageExpiration(u.planExpiration)
                    .setStorageExpirationDate(date).setSecondsUntilStorageExpiration(seconds)
                    .setBytesUsed(usedBytes(u));
        }
        if (active && u.breachWatchAddOn) {
            l.setBreachWatchEnabled(true).setBreachWatchDateCreated(u.createdOn).setBreachWatchExpiration(u.planExpiration);
        }
        return l.build();
    }

    static int product(State.User u) {
        return "free".equals(u.plan) ? PRODUCT_FREE : "trial".equals(u.plan) ? PRODUCT_TRIAL
                : "family".equals(u.plan) ? PRODUCT_FAMILY : PRODUCT_UNLIMITED;
    }

    /** The account administers an active family plan. */
    static boolean isFamily(State.User u) {
        return "family".equals(u.plan) && u.planExpiration > System.currentTimeMillis();
    }

    static long usedBytes(State.User u) {
        long total = 0;
        for (State.Item r : u.vault.records.values()) {
            total += r.num("fileSize") + r.num("thumbnailSize");
        }
        return total;
    }

    static long parseLong(String v, long fallback) {
        try {
            return v == null ? fallback : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
