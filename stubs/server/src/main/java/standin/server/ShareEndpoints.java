// Stand-in for the app's backend server (not the real service): share invites and relationships, and direct shares
// of records with other users.
package standin.server;

import java.util.Locale;

import com.google.protobuf.ByteString;
import com.veltalix.proto.Authentication.AddExternalShareRequest;
import com.veltalix.proto.Authentication.AppClient;
import com.veltalix.proto.Authentication.AppInfo;
import com.veltalix.proto.Authentication.GetAppInfoRequest;
import com.veltalix.proto.Authentication.GetAppInfoResponse;
import com.veltalix.proto.Authentication.RemoveAppClientsRequest;
import com.veltalix.proto.Authentication.SendShareInviteRequest;
import com.veltalix.proto.Records.GetShareObjectsRequest;
import com.veltalix.proto.Records.GetShareObjectsResponse;
import com.veltalix.proto.Records.RecordShareUpdateRequest;
import com.veltalix.proto.Records.RecordShareUpdateResponse;
import com.veltalix.proto.Records.ShareStatus;
import com.veltalix.proto.Records.ShareUser;
import com.veltalix.proto.Records.SharedRecord;
import com.veltalix.proto.Records.SharedRecordStatus;
import com.veltalix.proto.Folder.AccessRoleType;
import com.veltalix.proto.Folder.AccessType;
import com.veltalix.proto.Folder.RecordAccessData;
import com.veltalix.proto.Vault.KeyType;
import com.veltalix.proto.Vault.Record;
import com.veltalix.proto.Vault.RecordMetaData;
import com.veltalix.proto.Vault.ShareInvitation;
import com.veltalix.proto.Vault.SyncDownResponse;
import com.veltalix.proto.Vault.UserFolderRecord;
import com.veltalix.proto.api.common.PageInfo;
import com.veltalix.proto.api.record.v3.details.AccessorInfo;
import com.veltalix.proto.api.record.v3.details.RecordAccess;
import com.veltalix.proto.api.record.v3.details.RecordAccessRequest;
import com.veltalix.proto.api.record.v3.details.RecordAccessResponse;
import com.veltalix.proto.api.record.v3.sharing.Permissions;
import com.veltalix.proto.api.record.v3.sharing.Request;
import com.veltalix.proto.api.record.v3.sharing.Response;
import com.veltalix.proto.api.record.v3.sharing.SharingStatus;
import com.veltalix.proto.api.record.v3.sharing.Status;

/**
 * Two users may exchange keys and share once one has invited the other (send_share_invite) and the other has
 * accepted (accept_share); get_share_objects lists those relationships, and pending invites as invited. A record is
 * shared by its owner only, with a user of such a relationship, with the record key the app sealed to that user;
 * sharing marks the record shared and gives it a new revision, so that the owner's sync sees the change; the
 * recipient's sync then holds the record with the key sealed to the recipient (until the share is revoked), and
 * records_access_v3 lists the owner and the recipients. One-time share links: the owner of a record keeps, by the
 * link's client id, the record key sealed to the link's key and the link's expiry (external_share_add), lists the
 * links that have not expired (get_app_info) and removes them (external_share_remove).
 */
final class ShareEndpoints {
    private ShareEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(VaultEndpoints.V + "send_share_invite", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            invite(s, u, SendShareInviteRequest.parseFrom(c.payload).getEmail());
            return new byte[0];
        });
        m.endpoints.put(VaultEndpoints.V + "get_share_objects", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            GetShareObjectsRequest r = GetShareObjectsRequest.parseFrom(c.payload);
            GetShareObjectsResponse.Builder b = GetShareObjectsResponse.newBuilder();
            for (String pair : s.shareRelations) {
                addUser(s, b, u, pair, ShareStatus.ACTIVE, r);
            }
            for (String pair : s.shareInvites) {
                addUser(s, b, u, pair, ShareStatus.INVITED, r);
            }
            return b.build().toByteArray();
        });
        m.endpoints.put(VaultEndpoints.V + "records_share_v3", c -> recordsShareV3(s,
                s.user(AuthEndpoints.session(s, c).username), Request.parseFrom(c.payload)));
        m.endpoints.put(VaultEndpoints.V + "records_access_v3", c -> recordsAccess(s,
                s.user(AuthEndpoints.session(s, c).username), RecordAccessRequest.parseFrom(c.payload)));
        m.endpoints.put(VaultEndpoints.V + "share_records", c -> shareRecords(s,
                s.user(AuthEndpoints.session(s, c).username), RecordShareUpdateRequest.parseFrom(c.payload)));
        m.endpoints.put(VaultEndpoints.V + "external_share_add", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            AddExternalShareRequest r = AddExternalShareRequest.parseFrom(c.payload);
            String recordUid = VaultEndpoints.uid(r.getRecordUid());
            if (!u.vault.records.containsKey(recordUid)) {
                throw new ApiError("access_denied", "Only the owner of a record can share it by link");
            }
            if (r.getClientId().isEmpty() || r.getAccessExpireOn() <= System.currentTimeMillis()) {
                throw ApiError.badRequest("A client id and an expiry in the future are needed");
            }
            u.vault.externalShares.put(recordUid + "|" + VaultEndpoints.uid(r.getClientId()), new State.Item()
                    .put("clientId", r.getClientId().toByteArray()).put("recordKey", r.getEncryptedRecordKey().toByteArray())
                    .put("expireOn", r.getAccessExpireOn()).put("createdOn", System.currentTimeMillis()));
            return new byte[0];
        });
        m.endpoints.put(VaultEndpoints.V + "get_app_info", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            GetAppInfoResponse.Builder out = GetAppInfoResponse.newBuilder();
            for (ByteString uid : GetAppInfoRequest.parseFrom(c.payload).getAppRecordUidList()) {
                AppInfo.Builder info = AppInfo.newBuilder().setAppRecordUid(uid);
                u.vault.externalShares.forEach((key, link) -> {
                    if (key.startsWith(VaultEndpoints.uid(uid) + "|") && link.num("expireOn") > System.currentTimeMillis()) {
                        info.addClients(AppClient.newBuilder().setClientId(VaultEndpoints.bs(link.bytes("clientId")))
                                .setCreatedOn(link.num("createdOn")).setAccessExpireOn(link.num("expireOn")));
                    }
                });
                out.addAppInfo(info);
            }
            return out.build().toByteArray();
        });
        m.endpoints.put(VaultEndpoints.V + "external_share_remove", c -> {
            State.User u = s.user(AuthEndpoints.session(s, c).username);
            RemoveAppClientsRequest r = RemoveAppClientsRequest.parseFrom(c.payload);
            for (ByteString client : r.getClientsList()) {
                if (u.vault.externalShares.remove(VaultEndpoints.uid(r.getAppRecordUid()) + "|" + VaultEndpoints.uid(client)) == null) {
                    throw new ApiError("access_denied", "No such share link");
                }
            }
            return new byte[0];
        });
        Commands.put("record_share_update", ShareEndpoints::recordShareUpdate);
        Commands.put("get_records", ShareEndpoints::getRecords);
        Commands.put("accept_share", (st, u, in, out) -> {
            if (!st.shareInvites.remove(in.path("from_email").asText().trim().toLowerCase(Locale.ROOT) + "|" + name(u))) {
                throw new ApiError("no_invite", "No share invite from " + in.path("from_email").asText());
            }
            st.shareRelations.add(pair(name(u), in.path("from_email").asText()));
        });
        // The app invites the emails it got no public key for (one may have no account yet): kept as share invites.
        Commands.put("send_invite", (st, u, in, out) -> {
            for (com.fasterxml.jackson.databind.JsonNode to : in.path("to_email")) {
                invite(st, u, to.asText());
            }
        });
        Commands.put("cancel_share", (st, u, in, out) -> {
            String other = (in.has("from_email") ? in.path("from_email") : in.path("to_email")).asText()
                    .trim().toLowerCase(Locale.ROOT);
            boolean removed = st.shareInvites.remove(in.has("from_email") ? other + "|" + name(u) : name(u) + "|" + other)
                    | st.shareRelations.remove(pair(name(u), other));
            if (!removed) {
                throw new ApiError("no_share", "Nothing to cancel with " + other);
            }
        });
    }

    private static void invite(State s, State.User u, String email) throws ApiError {
        String to = email.trim().toLowerCase(Locale.ROOT);
        if (!to.contains("@") || to.equals(name(u))) {
            throw new ApiError("invalid_email", "A valid email address of another user is needed");
        }
        if (!related(s, name(u), to)) {
            s.shareInvites.add(name(u) + "|" + to);
        }
    }

    static String name(State.User u) {
        return u.username.toLowerCase(Locale.ROOT);
    }

    private static String pair(String a, String b) {
        a = a.trim().toLowerCase(Locale.ROOT);
        b = b.trim().toLowerCase(Locale.ROOT);
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** Whether the two may exchange keys: the same account, or an accepted share relationship. */
    static boolean related(State s, String a, String b) {
        return a.equalsIgnoreCase(b) || s.shareRelations.contains(pair(a, b));
    }

    private static void addUser(State s, GetShareObjectsResponse.Builder b, State.User u, String pair, ShareStatus status,
            GetShareObjectsRequest r) {
        String[] names = pair.split("\\|");
        if (!names[0].equals(name(u)) && !names[1].equals(name(u))) {
            return;
        }
        String other = names[0].equals(name(u)) ? names[1] : names[0];
        if (!other.startsWith(r.getStartWith().toLowerCase(Locale.ROOT))
                || !other.contains(r.getContains().toLowerCase(Locale.ROOT))) {
            return;
        }
        State.User o = s.user(other);
        ShareUser.Builder su = ShareUser.newBuilder().setUsername(other).setStatus(status);
        if (o != null) {
            su.setUserAccountUid(ByteString.copyFrom(o.accountUid));
        }
        b.addShareRelationships(su);
    }

    /** Why the owner u may not share or change this record with the recipient, or null when it may. */
    private static SharingStatus refusal(State s, State.User u, String recordUid, State.User to) {
        if (!u.vault.records.containsKey(recordUid)) {
            return SharingStatus.ACCESS_DENIED;
        }
        if (to == null) {
            return SharingStatus.USER_NOT_FOUND;
        }
        if (to == u || !related(s, u.username, to.username)) {
            return SharingStatus.NOT_ALLOWED_TO_SHARE;
        }
        return null;
    }

    private static byte[] recordsShareV3(State s, State.User u, Request r) {
        Response.Builder out = Response.newBuilder();
        for (Permissions p : r.getCreateSharingPermissionsList()) {
            out.addCreatedSharingStatus(apply(s, u, p, 'c'));
        }
        for (Permissions p : r.getUpdateSharingPermissionsList()) {
            out.addUpdatedSharingStatus(apply(s, u, p, 'u'));
        }
        for (Permissions p : r.getRevokeSharingPermissionsList()) {
            out.addRevokedSharingStatus(apply(s, u, p, 'r'));
        }
        return out.build().toByteArray();
    }

    private static Status apply(State s, State.User u, Permissions p, char op) {
        String recordUid = VaultEndpoints.uid(p.getRecordUid());
        State.User to = s.userByUid(p.getRecipientUid().toByteArray());
        SharingStatus refused = refusal(s, u, recordUid, to);
        if (refused == null) {
            String key = recordUid + "|" + name(to);
            State.Item share = u.vault.recordShares.get(key);
            if (op == 'c' && share != null) {
                refused = SharingStatus.ALREADY_SHARED;
            } else if (op != 'c' && share == null) {
                refused = SharingStatus.ACCESS_DENIED;
            } else if (op == 'c' && p.getRecordKey().isEmpty()) {
                refused = SharingStatus.NOT_ALLOWED_TO_SET_PERMISSIONS;
            } else {
                if (op == 'c') {
                    share = new State.Item().put("recordUid", recordUid).put("username", name(to))
                            .put("recordKey", p.getRecordKey().toByteArray()).put("useEccKey", p.getUseEccKey());
                }
                share.put("role", (long) p.getRules().getAccessRoleTypeValue());
                changed(u, to, recordUid, key, op == 'r' ? null : share);
            }
        }
        return Status.newBuilder().setRecordUid(p.getRecordUid()).setRecipientUid(p.getRecipientUid())
                .setStatus(refused == null ? SharingStatus.SUCCESS : refused)
                .setMessage(refused == null ? "" : refused.name().toLowerCase(Locale.ROOT)).build();
    }

    /**
     * Stores or removes one share and gives the record a new revision with its shared flag; the recipient's revision
     * moves too, so that the recipient's next sync gets the record or its removal.
     */
    private static void changed(State.User u, State.User to, String recordUid, String key, State.Item share) {
        long revision = u.nextRevision();
        long theirs = to.nextRevision();
        if (share == null) {
            u.vault.recordShares.remove(key);
            to.vault.removed.computeIfAbsent("records", k -> new java.util.LinkedHashMap<>()).put(recordUid, theirs);
        } else {
            share.revision = revision;
            share.put("theirRevision", theirs);
            u.vault.recordShares.put(key, share);
            to.vault.removed.getOrDefault("records", new java.util.HashMap<>()).remove(recordUid);
        }
        State.Item rec = u.vault.records.get(recordUid);
        rec.put("shared", u.vault.recordShares.keySet().stream().anyMatch(k -> k.startsWith(recordUid + "|")));
        rec.revision = revision;
    }

    /**
     * Ownership passes to the recipient: the record, with the key sealed to the recipient, leaves the owner's vault
     * (and its folders and shares) for the recipient's vault root.
     */
    private static void transfer(State.User u, State.User to, String recordUid, byte[] sealedKey, boolean ecc) {
        long revision = u.nextRevision();
        State.Item rec = u.vault.records.get(recordUid).copy();
        u.vault.remove("records", u.vault.records, recordUid, revision);
        for (String key : new java.util.ArrayList<>(u.vault.userFolderRecords.keySet())) {
            if (key.endsWith("|" + recordUid)) {
                u.vault.remove("userFolderRecords", u.vault.userFolderRecords, key, revision);
            }
        }
        u.vault.recordShares.keySet().removeIf(k -> k.startsWith(recordUid + "|"));
        u.vault.nonSharedData.remove(recordUid);
        long theirs = to.nextRevision();
        rec.put("recordKey", sealedKey).put("recordKeyType", ecc ? 4L : 2L).put("shared", false);
        rec.revision = theirs;
        to.vault.records.put(recordUid, rec);
        VaultEndpoints.linkToUserFolder(to, VaultEndpoints.ROOT, recordUid, theirs);
    }

    /** The older form, by username, with edit and share permissions; statuses as the app's names for them. */
    private static byte[] shareRecords(State s, State.User u, RecordShareUpdateRequest r) {
        RecordShareUpdateResponse.Builder out = RecordShareUpdateResponse.newBuilder();
        for (SharedRecord sr : r.getAddSharedRecordList()) {
            out.addAddSharedRecordStatus(apply(s, u, sr, 'c'));
        }
        for (SharedRecord sr : r.getUpdateSharedRecordList()) {
            out.addUpdateSharedRecordStatus(apply(s, u, sr, 'u'));
        }
        for (SharedRecord sr : r.getRemoveSharedRecordList()) {
            out.addRemoveSharedRecordStatus(apply(s, u, sr, 'r'));
        }
        return out.build().toByteArray();
    }

    private static SharedRecordStatus apply(State s, State.User u, SharedRecord sr, char op) {
        String recordUid = VaultEndpoints.uid(sr.getRecordUid());
        State.User to = s.user(sr.getToUsername());
        SharingStatus refused = refusal(s, u, recordUid, to);
        String status;
        if (refused == SharingStatus.USER_NOT_FOUND) {
            status = "user_not_found";
        } else if (refused == SharingStatus.NOT_ALLOWED_TO_SHARE) {
            status = "not_allowed_to_share";
        } else if (refused != null) {
            status = "access_denied";
        } else {
            String key = recordUid + "|" + name(to);
            State.Item share = u.vault.recordShares.get(key);
            if ((op == 'c') == (share != null) || op == 'c' && sr.getRecordKey().isEmpty()) {
                status = "access_denied";
            } else if (sr.getTransfer() && op != 'r') {
                transfer(u, to, recordUid, op == 'c' ? sr.getRecordKey().toByteArray() : share.bytes("recordKey"),
                        op == 'c' ? sr.getUseEccKey() : share.bool("useEccKey"));
                status = "success";
            } else {
                if (op == 'c') {
                    share = new State.Item().put("recordUid", recordUid).put("username", name(to))
                            .put("recordKey", sr.getRecordKey().toByteArray()).put("useEccKey", sr.getUseEccKey());
                }
                share.put("editable", sr.getEditable()).put("shareable", sr.getShareable())
                        .put("role", (long) (sr.getEditable() && sr.getShareable() ? AccessRoleType.CONTENT_SHARE_MANAGER
                                : sr.getEditable() ? AccessRoleType.CONTENT_MANAGER
                                : sr.getShareable() ? AccessRoleType.SHARED_MANAGER : AccessRoleType.VIEWER).getNumber());
                changed(u, to, recordUid, key, op == 'r' ? null : share);
                status = "success";
            }
        }
        return SharedRecordStatus.newBuilder().setRecordUid(sr.getRecordUid()).setUsername(sr.getToUsername())
                .setStatus(status).setMessage(status.equals("success") ? "" : status.replace('_', ' ')).build();
    }

    /**
     * The JSON form that the record's share screen sends: its add_shares, update_shares and remove_shares, each by
     * username, as share_records takes them; an update names only the right it changes (the other stays), a transfer
     * passes the ownership. The statuses come in add_statuses, update_statuses and remove_statuses.
     */
    private static void recordShareUpdate(State s, State.User u, com.fasterxml.jackson.databind.JsonNode in,
            com.fasterxml.jackson.databind.node.ObjectNode out) {
        String[] lists = {"add_shares", "update_shares", "remove_shares"};
        String[] answers = {"add_statuses", "update_statuses", "remove_statuses"};
        for (int i = 0; i < lists.length; i++) {
            com.fasterxml.jackson.databind.node.ArrayNode statuses = out.putArray(answers[i]);
            for (com.fasterxml.jackson.databind.JsonNode e : in.path(lists[i])) {
                String to = e.path("to_username").asText().trim().toLowerCase(Locale.ROOT);
                byte[] recordUid = Crypto.unb64(e.path("record_uid").asText(""));
                State.Item share = u.vault.recordShares.get(Crypto.b64(recordUid) + "|" + to);
                long role = share == null ? 0 : share.num("role");
                SharedRecord sr = SharedRecord.newBuilder().setToUsername(to).setRecordUid(VaultEndpoints.bs(recordUid))
                        .setRecordKey(VaultEndpoints.bs(Crypto.unb64(e.path("record_key").asText(""))))
                        .setUseEccKey(e.path("use_ecc_key").asBoolean(false)).setTransfer(e.path("transfer").asBoolean(false))
                        .setEditable(e.has("editable") ? e.path("editable").asBoolean() : canEdit(role))
                        .setShareable(e.has("shareable") ? e.path("shareable").asBoolean() : canShare(role)).build();
                SharedRecordStatus status = apply(s, u, sr, "cur".charAt(i));
                boolean transferred = sr.getTransfer() && i < 2 && status.getStatus().equals("success");
                statuses.addObject().put("record_uid", e.path("record_uid").asText()).put("username", to)
                        .put("status", status.getStatus())
                        .put("message", transferred ? "The record now belongs to " + to : status.getMessage());
            }
        }
    }

    /**
     * get_records: the records named that u owns or that are shared with u; with "shares" in include, who may use
     * each (its owner, then the users it is shared with, with their rights) and the shared folders of u that hold it;
     * with "data", the record's data and its key as u holds it.
     */
    private static void getRecords(State s, State.User u, com.fasterxml.jackson.databind.JsonNode in,
            com.fasterxml.jackson.databind.node.ObjectNode out) {
        boolean shares = false;
        boolean data = false;
        for (com.fasterxml.jackson.databind.JsonNode i : in.path("include")) {
            shares |= i.asText().equals("shares");
            data |= i.asText().equals("data");
        }
        com.fasterxml.jackson.databind.node.ArrayNode records = out.putArray("records");
        for (com.fasterxml.jackson.databind.JsonNode r : in.path("records")) {
            String uid = Crypto.b64(Crypto.unb64(r.path("record_uid").asText("")));
            State.User owner = u.vault.records.containsKey(uid) ? u : null;
            for (State.User o : s.users.values()) {
                if (owner == null && o.vault.recordShares.containsKey(uid + "|" + name(u))) {
                    owner = o;
                }
            }
            if (owner == null) {
                continue;
            }
            State.Item rec = owner.vault.records.get(uid);
            State.Item mine = owner == u ? null : owner.vault.recordShares.get(uid + "|" + name(u));
            com.fasterxml.jackson.databind.node.ObjectNode o = records.addObject().put("record_uid", uid)
                    .put("revision", rec.revision).put("version", rec.num("version")).put("owner", owner == u)
                    .put("shared", rec.bool("shared"));
            if (data) {
                o.put("data", rec.str("data")).put("extra", rec.str("extra"))
                        .put("record_key", mine == null ? rec.str("recordKey") : mine.str("recordKey"))
                        .put("record_key_type", mine == null ? rec.num("recordKeyType") : mine.bool("useEccKey")
                                ? KeyType.ENCRYPTED_BY_PUBLIC_KEY_ECC_VALUE : KeyType.ENCRYPTED_BY_PUBLIC_KEY_VALUE);
            }
            if (shares) {
                com.fasterxml.jackson.databind.node.ArrayNode users = o.putArray("user_permissions");
                users.addObject().put("username", name(owner)).put("owner", true).put("editable", true).put("shareable", true);
                for (State.Item share : owner.vault.recordShares.values()) {
                    if (share.str("recordUid").equals(uid)) {
                        users.addObject().put("username", share.str("username")).put("owner", false)
                                .put("editable", canEdit(share.num("role"))).put("shareable", canShare(share.num("role")));
                    }
                }
                com.fasterxml.jackson.databind.node.ArrayNode folders = o.putArray("shared_folder_permissions");
                u.vault.sharedFolderRecords.forEach((key, link) -> {
                    if (key.endsWith("|" + uid)) {
                        folders.addObject().put("shared_folder_uid", link.str("sharedFolderUid"))
                                .put("editable", link.bool("canEdit")).put("reshareable", link.bool("canShare"));
                    }
                });
            }
        }
    }

    private static boolean canEdit(long role) {
        return role == AccessRoleType.CONTENT_MANAGER_VALUE || role == AccessRoleType.CONTENT_SHARE_MANAGER_VALUE
                || role == AccessRoleType.MANAGER_VALUE;
    }

    private static boolean canShare(long role) {
        return role == AccessRoleType.SHARED_MANAGER_VALUE || role == AccessRoleType.CONTENT_SHARE_MANAGER_VALUE
                || role == AccessRoleType.MANAGER_VALUE;
    }

    /**
     * The part of u's sync_down that others' shares make: invitations to u, and the records shared with u that changed
     * since the revision, with their keys sealed to u, at u's vault root.
     */
    static void syncDown(State s, State.User u, long since, SyncDownResponse.Builder b) {
        for (String invite : s.shareInvites) {
            if (invite.endsWith("|" + name(u))) {
                b.addShareInvitations(ShareInvitation.newBuilder().setUsername(invite.substring(0, invite.indexOf('|'))));
            }
        }
        for (State.User owner : s.users.values()) {
            for (State.Item share : owner.vault.recordShares.values()) {
                State.Item rec = owner.vault.records.get(share.str("recordUid"));
                if (owner == u || !share.str("username").equals(name(u)) || rec == null
                        || share.num("theirRevision") <= since) {
                    continue;
                }
                long role = share.num("role");
                com.google.protobuf.ByteString uid = VaultEndpoints.bs(rec.bytes("recordUid"));
                b.addRecords(Record.newBuilder().setRecordUid(uid).setRevision(share.num("theirRevision"))
                        .setVersion((int) rec.num("version")).setShared(true)
                        .setClientModifiedTime(rec.num("clientModifiedTime")).setData(VaultEndpoints.bs(rec.bytes("data")))
                        .setExtra(VaultEndpoints.bs(rec.bytes("extra"))).setUdata(rec.str("udata"))
                        .setFileSize(rec.num("fileSize")).setThumbnailSize(rec.num("thumbnailSize")));
                b.addRecordMetaData(RecordMetaData.newBuilder().setRecordUid(uid).setOwner(false)
                        .setRecordKey(VaultEndpoints.bs(share.bytes("recordKey")))
                        .setRecordKeyTypeValue(share.bool("useEccKey") ? KeyType.ENCRYPTED_BY_PUBLIC_KEY_ECC_VALUE
                                : KeyType.ENCRYPTED_BY_PUBLIC_KEY_VALUE)
                        .setCanEdit(canEdit(role)).setCanShare(canShare(role))
                        .setOwnerAccountUid(ByteString.copyFrom(owner.accountUid)));
                b.addUserFolderRecords(UserFolderRecord.newBuilder().setFolderUid(ByteString.EMPTY).setRecordUid(uid)
                        .setRevision(share.num("theirRevision")));
            }
        }
    }

    /** The same in the JSON form of sync_down: pending_shares_from, and the records shared with u in its arrays. */
    static void syncDown(State s, State.User u, long since, com.fasterxml.jackson.databind.node.ObjectNode out) {
        com.fasterxml.jackson.databind.node.ArrayNode from = out.putArray("pending_shares_from");
        for (String invite : s.shareInvites) {
            if (invite.endsWith("|" + name(u))) {
                from.add(invite.substring(0, invite.indexOf('|')));
            }
        }
        for (State.User owner : s.users.values()) {
            for (State.Item share : owner.vault.recordShares.values()) {
                State.Item rec = owner.vault.records.get(share.str("recordUid"));
                if (owner == u || !share.str("username").equals(name(u)) || rec == null
                        || share.num("theirRevision") <= since) {
                    continue;
                }
                String uid = rec.str("recordUid");
                ((com.fasterxml.jackson.databind.node.ArrayNode) out.get("records")).addObject().put("record_uid", uid)
                        .put("revision", share.num("theirRevision")).put("version", rec.num("version")).put("shared", true)
                        .put("client_modified_time", rec.num("clientModifiedTime")).put("data", rec.str("data"))
                        .put("extra", rec.str("extra"));
                ((com.fasterxml.jackson.databind.node.ArrayNode) out.get("record_meta_data")).addObject()
                        .put("record_uid", uid).put("record_key", share.str("recordKey"))
                        .put("record_key_type", share.bool("useEccKey") ? KeyType.ENCRYPTED_BY_PUBLIC_KEY_ECC_VALUE
                                : KeyType.ENCRYPTED_BY_PUBLIC_KEY_VALUE)
                        .put("owner", false).put("can_edit", canEdit(share.num("role")))
                        .put("can_share", canShare(share.num("role")));
                ((com.fasterxml.jackson.databind.node.ArrayNode) out.get("user_folder_records")).addObject()
                        .put("record_uid", uid);
            }
        }
    }

    /** Who may use each record: its owner and the users it is shared with; a record u has no access to is forbidden. */
    private static byte[] recordsAccess(State s, State.User u, RecordAccessRequest r) {
        RecordAccessResponse.Builder out = RecordAccessResponse.newBuilder();
        for (ByteString uidBytes : r.getRecordUidsList()) {
            String recordUid = VaultEndpoints.uid(uidBytes);
            State.User owner = u.vault.records.containsKey(recordUid) ? u : null;
            for (State.User o : s.users.values()) {
                if (owner == null && o.vault.recordShares.containsKey(recordUid + "|" + name(u))) {
                    owner = o;
                }
            }
            if (owner == null) {
                out.addForbiddenRecords(uidBytes);
                continue;
            }
            out.addRecordAccesses(access(uidBytes, owner, AccessType.AT_OWNER, AccessRoleType.MANAGER_VALUE, true));
            for (State.Item share : owner.vault.recordShares.values()) {
                State.User to = s.user(share.str("username"));
                if (share.str("recordUid").equals(recordUid) && to != null) {
                    out.addRecordAccesses(access(uidBytes, to, AccessType.AT_USER, share.num("role"), false));
                }
            }
        }
        return out.setPageInfo(PageInfo.newBuilder().setHasMore(false).setTotalCount(out.getRecordAccessesCount()))
                .build().toByteArray();
    }

    private static RecordAccess access(ByteString recordUid, State.User who, AccessType type, long role, boolean owner) {
        return RecordAccess.newBuilder().setAccessorInfo(AccessorInfo.newBuilder().setName(name(who)))
                .setData(RecordAccessData.newBuilder().setRecordUid(recordUid)
                        .setAccessTypeUid(ByteString.copyFrom(who.accountUid)).setAccessType(type)
                        .setAccessRoleTypeValue((int) role).setOwner(owner).setCanViewTitle(true).setCanView(true)
                        .setCanListAccess(true).setCanEdit(owner || canEdit(role))
                        .setCanUpdateAccess(owner || canShare(role)).setCanDelete(owner).setCanChangeOwnership(owner))
                .build();
    }
}
