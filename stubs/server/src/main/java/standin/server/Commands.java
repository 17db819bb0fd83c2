// Stand-in for the app's backend server (not the real service): JSON commands through vault/execute_v2_command.
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Each command answers {@code result: success} or {@code result: fail} with a result_code and message. Commands
 * this stand-in does not implement answer fail with result_code {@code unknown_command}.
 */
final class Commands {
    interface Command {
        void run(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError;
    }

    private static final Map<String, Command> COMMANDS = new HashMap<>();
    private static final Map<String, List<String>> PRE_DELETE = new HashMap<>();

    private Commands() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(VaultEndpoints.V + "execute_v2_command", c -> {
            ObjectNode out = Main.JSON.createObjectNode();
            JsonNode in;
            try {
                in = Main.JSON.readTree(c.payload);
            } catch (IOException e) {
                throw ApiError.badRequest("The command is not JSON");
            }
            String name = in.path("command").asText();
            out.put("command", name);
            try {
                byte[] token = c.sessionToken.length > 0 ? c.sessionToken : Crypto.unb64(in.path("session_token").asText(""));
                Command command = COMMANDS.get(name);
                if (command == null) {
                    throw new ApiError("unknown_command", "The stand-in server does not implement " + name);
                }
                // verify_user comes with no session, from the device whose watch approved a login (KeeperDNA)
                command.run(s, name.equals("verify_user") ? s.user(in.path("username").asText())
                        : s.user(AuthEndpoints.session(s, token).username), in, out);
                out.put("result", "success");
                out.put("result_code", "success");
            } catch (ApiError e) {
                out.put("result", "fail");
                out.put("result_code", e.error);
                out.put("message", e.getMessage());
            }
            try {
                return Main.JSON.writeValueAsBytes(out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        COMMANDS.put("folder_add", Commands::folderAdd);
        COMMANDS.put("record_add", Commands::recordAdd);
        COMMANDS.put("record_update", Commands::recordUpdate);
        COMMANDS.put("sync_down", Commands::syncDown);
        COMMANDS.put("convert_to_folders", Commands::convertToFolders);
        COMMANDS.put("folder_update", (st, u, in, out) -> {
            State.Item f = u.vault.userFolders.get(in.path("folder_uid").asText());
            if (f == null) {
                throw new ApiError("access_denied", "No such folder");
            }
            f.put("data", Crypto.unb64(in.path("data").asText("")));
            f.revision = u.nextRevision();
            out.put("revision", f.revision);
        });
        COMMANDS.put("move", Commands::move);
        COMMANDS.put("verify_user", Commands::verifyUser);
        COMMANDS.put("pre_delete", Commands::preDelete);
        COMMANDS.put("delete", Commands::delete);
        COMMANDS.put("get_record_history", (st, u, in, out) -> {
            ArrayNode history = out.putArray("history");
            // Oldest first: the app labels the first the record's creation and compares each with the one before.
            for (State.Item item : new ArrayList<>(u.vault.recordHistory.getOrDefault(in.path("record_uid").asText(), List.of()))) {
                history.add(recordJson(item));
            }
        });
        COMMANDS.put("get_deleted_records", (st, u, in, out) -> {
            ArrayNode records = out.putArray("records");
            u.vault.deletedRecords.values().forEach(rec -> records.add(recordJson(rec).put("date_deleted", rec.num("dateDeleted"))));
        });
        COMMANDS.put("undelete_record", (st, u, in, out) -> {
            String uid = in.path("record_uid").asText();
            State.Item rec = u.vault.deletedRecords.remove(uid);
            if (rec == null) {
                throw new ApiError("record_not_found", "No deleted record " + uid);
            }
            long revision = u.nextRevision();
            rec.revision = revision;
            u.vault.records.put(uid, rec);
            VaultEndpoints.linkToUserFolder(u, VaultEndpoints.ROOT, uid, revision);
            out.put("revision", revision);
        });
        COMMANDS.put("purge_deleted_records", (st, u, in, out) -> {
            // The app empties the whole trash (it names no records).
            List<String> uids = new ArrayList<>();
            in.path("records").forEach(uid -> uids.add(uid.asText()));
            for (String uid : in.has("records") ? uids : new ArrayList<>(u.vault.deletedRecords.keySet())) {
                u.vault.deletedRecords.remove(uid);
                u.vault.recordHistory.remove(uid);
            }
        });
        // Several commands in one: each request's answer in "results", in order.
        COMMANDS.put("execute", (st, u, in, out) -> {
            ArrayNode results = out.putArray("results");
            for (JsonNode request : in.path("requests")) {
                ObjectNode result = results.addObject().put("command", request.path("command").asText());
                try {
                    Command command = COMMANDS.get(request.path("command").asText());
                    if (command == null || request.path("command").asText().equals("execute")) {
                        throw new ApiError("unknown_command", "The stand-in server does not implement " + request.path("command").asText());
                    }
                    command.run(st, u, request, result);
                    result.put("result", "success").put("result_code", "success");
                } catch (ApiError e) {
                    result.put("result", "fail").put("result_code", e.error).put("message", e.getMessage());
                }
            }
        });
        COMMANDS.put("set_data_key_backup", (st, u, in, out) -> {
            u.securityQuestion = in.path("security_question").asText(null);
            u.securityAnswerHash = Crypto.unb64(in.path("security_answer_hash").asText(""));
            u.securityAnswerSalt = Crypto.unb64(in.path("security_answer_salt").asText(""));
            u.securityAnswerIterations = in.path("security_answer_iterations").asInt();
            u.dataKeyBackup = Crypto.unb64(in.path("data_key_backup").asText(""));
            u.dataKeyBackupDate = System.currentTimeMillis();
        });
        COMMANDS.put("get_data_key_backup", (st, u, in, out) -> {
            if (u.dataKeyBackup == null) {
                throw new ApiError("no_backup_key", "No data key backup is set");
            }
            out.put("data_key_backup", Crypto.b64(u.dataKeyBackup));
            out.put("data_key_backup_date", u.dataKeyBackupDate / 1000);
            out.put("security_question", u.securityQuestion);
            out.put("security_answer_salt", Crypto.b64(u.securityAnswerSalt));
            out.put("security_answer_iterations", u.securityAnswerIterations);
        });
        // The app sends SHA-256 of the answer's PBKDF2 key (salt and iterations from get_data_key_backup).
        COMMANDS.put("verify_security_question", (st, u, in, out) -> {
            boolean ok = u.securityAnswerHash != null && u.securityQuestion != null
                    && u.securityQuestion.equals(in.path("security_question").asText())
                    && java.security.MessageDigest.isEqual(Crypto.sha256(u.securityAnswerHash),
                            Crypto.unb64(in.path("security_answer_hash").asText("")));
            if (!ok) {
                throw new ApiError("security_q_and_a_failure", "The security answer is not correct");
            }
        });
        COMMANDS.put("set_key_pair", (st, u, in, out) -> {
            u.rsaPublicKey = Crypto.unb64(in.path("public_key").asText(""));
            u.rsaEncryptedPrivateKey = Crypto.unb64(in.path("encrypted_private_key").asText(""));
        });
        COMMANDS.put("set_client_key", (st, u, in, out) -> {
            if (u.encryptedClientKey.length > 0) {
                throw new ApiError("exists", "A client key is already set");
            }
            u.encryptedClientKey = Crypto.unb64(in.path("client_key").asText(""));
        });
        COMMANDS.put("update_profile", ProfileCommands::update);
        COMMANDS.put("edit_user", (st, u, in, out) -> in.fields()
                .forEachRemaining(e -> u.settings.put(e.getKey(), e.getValue().asText())));
        COMMANDS.put("set_flag", (st, u, in, out) ->
                u.settings.put("flag:" + in.path("flag").asText(), in.path("value").asText("true")));
        COMMANDS.put("check_flag", (st, u, in, out) ->
                out.put("value", Boolean.parseBoolean(u.settings.getOrDefault("flag:" + in.path("flag").asText(), "false"))));
        COMMANDS.put("analytics_event_add", (st, u, in, out) -> { });
        COMMANDS.put("audit_event_client_logging", (st, u, in, out) -> { });
        GroupCommands.register(COMMANDS);
        EnterpriseEndpoints.register(COMMANDS);
        SharedFolderCommands.register(COMMANDS);
    }

    /** A command that another part of the stand-in answers. */
    static void put(String name, Command command) {
        COMMANDS.put(name, command);
    }

    static ObjectNode recordJson(State.Item rec) {
        ObjectNode n = Main.JSON.createObjectNode();
        n.put("record_uid", rec.str("recordUid"));
        n.put("revision", rec.revision);
        n.put("version", rec.num("version"));
        n.put("data", rec.str("data"));
        n.put("record_key", rec.str("recordKey"));
        n.put("record_key_type", rec.num("recordKeyType"));
        n.put("client_modified_time", rec.num("clientModifiedTime"));
        return n;
    }

    private static void folderAdd(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        String uid = in.path("folder_uid").asText();
        String type = in.path("folder_type").asText("user_folder");
        if (uid.isEmpty() || u.vault.userFolders.containsKey(uid)) {
            throw new ApiError("exists", "The folder uid is missing or taken");
        }
        if (type.equals("shared_folder") && in.path("parent_uid").asText("").isEmpty()) {
            if (u.vault.sharedFolders.containsKey(uid)) {
                throw new ApiError("exists", "The folder uid is taken");
            }
            // a top-level shared folder, its key under the owner's data key; its defaults as sent
            State.Item sf = new State.Item().put("sharedFolderUid", uid).put("key", Crypto.unb64(in.path("key").asText("")))
                    .put("keyType", 1L).put("name", Crypto.unb64(in.path("name").asText("")))
                    .put("data", Crypto.unb64(in.path("data").asText("")))
                    .put("manageRecords", in.path("manage_records").asBoolean(false))
                    .put("manageUsers", in.path("manage_users").asBoolean(false))
                    .put("canEdit", in.path("can_edit").asBoolean(false)).put("canShare", in.path("can_share").asBoolean(false));
            sf.revision = u.nextRevision();
            u.vault.sharedFolders.put(uid, sf);
            out.put("revision", sf.revision);
            return;
        }
        if (!type.equals("user_folder")) {
            throw new ApiError("not_supported", "The stand-in server keeps user folders and top-level shared folders only");
        }
        String parent = in.path("parent_uid").asText("");
        if (!parent.isEmpty() && !u.vault.userFolders.containsKey(parent)) {
            throw new ApiError("parent_not_found", "No parent folder " + parent);
        }
        State.Item f = new State.Item().put("folderUid", uid).put("parentUid", parent)
                .put("key", Crypto.unb64(in.path("key").asText(""))).put("keyType", 1L)
                .put("data", Crypto.unb64(in.path("data").asText("")));
        f.revision = u.nextRevision();
        u.vault.userFolders.put(uid, f);
        out.put("revision", f.revision);
    }

    /** Records of the JSON form that the account holds, with their new data and non-shared data: a status for each. */
    private static void recordUpdate(State s, State.User u, JsonNode in, ObjectNode out) {
        ArrayNode statuses = out.putArray("update_records");
        for (JsonNode update : in.path("update_records")) {
            String uid = Crypto.b64(Crypto.unb64(update.path("record_uid").asText("")));
            State.Item rec = u.vault.records.get(uid);
            if (rec == null) {
                statuses.addObject().put("record_uid", update.path("record_uid").asText()).put("status", "access_denied");
                continue;
            }
            long revision = u.nextRevision();
            rec.put("version", update.path("version").asLong(2))
                    .put("clientModifiedTime", update.path("client_modified_time").asLong(System.currentTimeMillis()))
                    .put("data", Crypto.unb64(update.path("data").asText("")))
                    .put("extra", Crypto.unb64(update.path("extra").asText("")))
                    .put("udata", update.path("udata").isObject() ? update.path("udata").toString() : update.path("udata").asText(""));
            rec.revision = revision;
            VaultEndpoints.history(u, rec);
            if (!update.path("non_shared_data").asText("").isEmpty()) {
                State.Item nsd = new State.Item().put("data", Crypto.unb64(update.path("non_shared_data").asText()));
                nsd.revision = revision;
                u.vault.nonSharedData.put(uid, nsd);
            }
            statuses.addObject().put("record_uid", update.path("record_uid").asText()).put("status", "success");
        }
        out.put("revision", u.revision);
    }

    /** A record of the JSON form (legacy, version 2, or typed), into a user folder; the vault root by default. */
    private static void recordAdd(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        String uid = Crypto.b64(Crypto.unb64(in.path("record_uid").asText("")));
        if (uid.isEmpty() || u.vault.records.containsKey(uid)) {
            throw new ApiError("exists", "The record uid is missing or taken");
        }
        boolean shared = in.path("folder_type").asText("user_folder").equals("shared_folder");
        if (!shared && !in.path("folder_type").asText("user_folder").equals("user_folder")) {
            throw new ApiError("access_denied", "The stand-in server keeps user folders and shared folders only");
        }
        String folder = in.path("folder_uid").asText("");
        if (shared && !u.vault.sharedFolders.containsKey(folder)) {
            throw new ApiError("access_denied", "No such shared folder " + folder);
        }
        if (!shared && !folder.isEmpty() && !u.vault.userFolders.containsKey(folder)) {
            throw new ApiError("access_denied", "No such folder " + folder);
        }
        long revision = u.nextRevision();
        State.Item rec = new State.Item()
                .put("recordUid", uid)
                .put("recordKey", Crypto.unb64(in.path("record_key").asText("")))
                .put("recordKeyType", in.path("record_key_type").asLong(1))
                .put("version", in.path("version").asLong(2))
                .put("clientModifiedTime", in.path("client_modified_time").asLong(System.currentTimeMillis()))
                .put("data", Crypto.unb64(in.path("data").asText("")))
                .put("extra", Crypto.unb64(in.path("extra").asText("")))
                .put("udata", in.path("udata").isObject() ? in.path("udata").toString() : in.path("udata").asText(""));
        rec.revision = revision;
        u.vault.records.put(uid, rec);
        VaultEndpoints.history(u, rec);
        if (!in.path("non_shared_data").asText("").isEmpty()) {
            State.Item nsd = new State.Item().put("data", Crypto.unb64(in.path("non_shared_data").asText()));
            nsd.revision = revision;
            u.vault.nonSharedData.put(uid, nsd);
        }
        if (shared) {
            SharedFolderCommands.linkRecord(s, u, folder, uid, in);
        } else {
            VaultEndpoints.linkToUserFolder(u, folder, uid, revision);
        }
        out.put("revision", u.revision);
    }

    /**
     * The JSON form of sync down that the app's SyncHandler sends: the records (as record_add stored them), their
     * meta data, non-shared data and user-folder links newer than the client's {@code revision}; revision 0 is a
     * full sync.
     */
    private static void syncDown(State s, State.User u, JsonNode in, ObjectNode out) {
        long since = in.path("revision").asLong(0);
        ArrayNode records = out.putArray("records");
        ArrayNode meta = out.putArray("record_meta_data");
        ArrayNode nonShared = out.putArray("non_shared_data");
        ArrayNode folderRecords = out.putArray("user_folder_records");
        for (State.Item rec : u.vault.records.values()) {
            if (rec.revision <= since) {
                continue;
            }
            String uid = rec.str("recordUid");
            records.addObject().put("record_uid", uid).put("revision", rec.revision).put("version", rec.num("version"))
                    .put("shared", false).put("client_modified_time", rec.num("clientModifiedTime"))
                    .put("data", rec.str("data")).put("extra", rec.str("extra"));
            meta.addObject().put("record_uid", uid).put("record_key", rec.str("recordKey"))
                    .put("record_key_type", rec.num("recordKeyType")).put("owner", true).put("can_edit", true)
                    .put("can_share", true);
        }
        u.vault.nonSharedData.forEach((uid, nsd) -> {
            if (nsd.revision > since) {
                nonShared.addObject().put("record_uid", uid).put("revision", nsd.revision).put("data", nsd.str("data"));
            }
        });
        u.vault.userFolderRecords.values().forEach(link -> {
            if (link.revision > since) {
                ObjectNode o = folderRecords.addObject().put("record_uid", link.str("recordUid"));
                if (!link.str("folderUid").isEmpty()) {
                    o.put("folder_uid", link.str("folderUid"));
                }
            }
        });
        syncDownFolders(s, u, since, out);
        ShareEndpoints.syncDown(s, u, since, out);
        ProfileCommands.syncDown(u, since, out);
        ReusedPasswordEndpoints.syncDown(u, since, out);
        ProfilePicCommands.syncDown(u, since, out);
        out.put("revision", u.revision);
        out.put("full_sync", since == 0);
    }

    /** sync_down's user folders and shared folders, and what was removed since {@code since}: folders, records and folder links. */
    private static void syncDownFolders(State s, State.User u, long since, ObjectNode out) {
        ArrayNode folders = out.putArray("user_folders");
        u.vault.userFolders.values().stream().filter(f -> f.revision > since).forEach(f -> folders.addObject()
                .put("folder_uid", f.str("folderUid")).put("parent_uid", f.str("parentUid")).put("revision", f.revision)
                .put("type", "user_folder").put("data", f.str("data")).put("user_folder_key", f.str("key"))
                .put("key_type", f.num("keyType")));
        ArrayNode shared = out.putArray("shared_folders");
        u.vault.sharedFolders.values().stream().filter(f -> f.revision > since).forEach(f -> {
            ObjectNode o = shared.addObject().put("shared_folder_uid", f.str("sharedFolderUid")).put("revision", f.revision)
                    .put("key_type", f.num("keyType")).put("shared_folder_key", f.str("key")).put("name", f.str("name"))
                    .put("default_manage_users", f.bool("manageUsers")).put("default_manage_records", f.bool("manageRecords"))
                    .put("default_can_edit", f.bool("canEdit")).put("default_can_share", f.bool("canShare"));
            if (f.bytes("data").length > 0) {
                o.put("data", f.str("data"));
            }
            SharedFolderCommands.syncDown(s, u, f, o, out);
        });
        ArrayNode sharedRemoved = out.putArray("removed_shared_folders");
        u.vault.removed.getOrDefault("sharedFolders", Map.of()).forEach((uid, revision) -> {
            if (revision > since && !u.vault.sharedFolders.containsKey(uid)) {
                sharedRemoved.add(uid);
            }
        });
        ArrayNode foldersRemoved = out.putArray("user_folders_removed");
        ArrayNode linksRemoved = out.putArray("user_folders_removed_records");
        ArrayNode recordsRemoved = out.putArray("removed_records");
        u.vault.removed.getOrDefault("userFolders", Map.of()).forEach((uid, revision) -> {
            if (revision > since && !u.vault.userFolders.containsKey(uid)) {
                foldersRemoved.addObject().put("folder_uid", uid);
            }
        });
        u.vault.removed.getOrDefault("userFolderRecords", Map.of()).forEach((key, revision) -> {
            String[] link = key.split("\\|", -1);
            if (revision > since && !u.vault.userFolderRecords.containsKey(key)) {
                ObjectNode o = linksRemoved.addObject().put("record_uid", link[1]);
                if (!link[0].isEmpty()) {
                    o.put("folder_uid", link[0]);
                }
            }
        });
        u.vault.removed.getOrDefault("records", Map.of()).forEach((uid, revision) -> {
            if (revision > since && !u.vault.records.containsKey(uid)) {
                recordsRemoved.add(uid);
            }
        });
    }

    /**
     * Turns the records' old folder names into user folders (the "folders" flag that check_flag reads); an account
     * already converted answers "exists".
     */
    private static void convertToFolders(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        if (Boolean.parseBoolean(u.settings.getOrDefault("flag:folders", "false"))) {
            throw new ApiError("exists", "The account already has folders");
        }
        java.util.Set<String> folders = new java.util.HashSet<>(u.vault.userFolders.keySet());
        in.path("folders").forEach(f -> folders.add(f.path("folder_uid").asText()));
        for (JsonNode r : in.path("records")) {
            if (!u.vault.records.containsKey(r.path("record_uid").asText()) || !folders.contains(r.path("folder_uid").asText())) {
                throw new ApiError("access_denied", "No such record or folder in " + r);
            }
        }
        long revision = u.nextRevision();
        for (JsonNode f : in.path("folders")) {
            State.Item folder = new State.Item().put("folderUid", f.path("folder_uid").asText()).put("parentUid", "")
                    .put("key", Crypto.unb64(f.path("folder_key").asText(""))).put("keyType", 1L)
                    .put("data", Crypto.unb64(f.path("data").asText("")));
            folder.revision = revision;
            u.vault.userFolders.put(folder.str("folderUid"), folder);
        }
        for (JsonNode r : in.path("records")) {
            String record = r.path("record_uid").asText();
            u.vault.remove("userFolderRecords", u.vault.userFolderRecords, VaultEndpoints.ROOT + "|" + record, revision);
            VaultEndpoints.linkToUserFolder(u, r.path("folder_uid").asText(), record, revision);
        }
        u.settings.put("flag:folders", "true");
        out.put("revision", revision);
    }

    /** Moves records or folders between user folders ("link" keeps the record in its old folder too). */
    private static void move(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        String to = in.path("to_uid").asText("");
        if (in.path("to_type").asText().equals("shared_folder")) {
            SharedFolderCommands.moveInto(s, u, to, in, out);
            return;
        }
        if (!to.isEmpty() && !u.vault.userFolders.containsKey(to)) {
            throw new ApiError("access_denied", "No such folder " + to);
        }
        long revision = u.nextRevision();
        for (JsonNode item : in.path("move")) {
            String uid = item.path("uid").asText();
            String from = item.path("from_uid").asText("");
            if (item.path("type").asText().equals("record")) {
                if (!u.vault.records.containsKey(uid)) {
                    throw new ApiError("access_denied", "No such record " + uid);
                }
                if (!in.path("link").asBoolean(false)) {
                    u.vault.remove("userFolderRecords", u.vault.userFolderRecords, from + "|" + uid, revision);
                }
                VaultEndpoints.linkToUserFolder(u, to, uid, revision);
            } else {
                State.Item f = u.vault.userFolders.get(uid);
                if (f == null) {
                    throw new ApiError("access_denied", "No such folder " + uid);
                }
                f.put("parentUid", to);
                f.revision = revision;
            }
        }
        out.put("revision", revision);
    }

    /** Answers what a delete would remove and a token; "delete" with that token then removes it. */
    private static void preDelete(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        List<String> objects = new ArrayList<>();
        int records = 0;
        for (JsonNode o : in.path("objects")) {
            String uid = o.path("object_uid").asText();
            String from = o.path("from_uid").asText("");
            boolean record = o.path("object_type").asText().equals("record");
            if (record ? !u.vault.records.containsKey(uid) : !u.vault.userFolders.containsKey(uid)) {
                throw new ApiError("access_denied", "No such object " + uid);
            }
            records += record ? 1 : 0;
            objects.add((record ? "r:" : "f:") + from + "|" + uid);
        }
        String token = Crypto.b64(Crypto.random(16));
        PRE_DELETE.put(u.username + ":" + token, objects);
        ObjectNode response = out.putObject("pre_delete_response");
        response.put("pre_delete_token", token);
        ObjectNode summary = response.putObject("would_delete");
        summary.put("deletion_summary", records + " record(s), " + (objects.size() - records) + " folder(s)");
    }

    private static void delete(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        List<String> objects = PRE_DELETE.remove(u.username + ":" + in.path("pre_delete_token").asText());
        if (objects == null) {
            throw new ApiError("invalid_token", "No such pre_delete token");
        }
        long revision = u.nextRevision();
        for (String o : objects) {
            String[] parts = o.substring(2).split("\\|", -1);
            if (o.startsWith("r:")) {
                deleteRecordLink(u, parts[0], parts[1], revision);
            } else {
                deleteFolder(u, parts[1], revision);
            }
        }
        out.put("revision", revision);
    }

    /** Unlinks a record from a folder; once no folder holds it, the record goes to the deleted records. */
    private static void deleteRecordLink(State.User u, String folder, String recordUid, long revision) {
        u.vault.remove("userFolderRecords", u.vault.userFolderRecords, folder + "|" + recordUid, revision);
        boolean stillLinked = u.vault.userFolderRecords.keySet().stream().anyMatch(k -> k.endsWith("|" + recordUid));
        if (!stillLinked) {
            State.Item rec = u.vault.records.get(recordUid);
            if (rec != null) {
                u.vault.deletedRecords.put(recordUid, rec.put("dateDeleted", System.currentTimeMillis()));
            }
            u.vault.remove("records", u.vault.records, recordUid, revision);
            u.vault.nonSharedData.remove(recordUid);
        }
    }

    private static void deleteFolder(State.User u, String folderUid, long revision) {
        for (String child : new ArrayList<>(u.vault.userFolders.keySet())) {
            if (u.vault.userFolders.get(child) != null && u.vault.userFolders.get(child).str("parentUid").equals(folderUid)) {
                deleteFolder(u, child, revision);
            }
        }
        for (String key : new ArrayList<>(u.vault.userFolderRecords.keySet())) {
            if (key.startsWith(folderUid + "|")) {
                deleteRecordLink(u, folderUid, key.substring(folderUid.length() + 1), revision);
            }
        }
        u.vault.remove("userFolders", u.vault.userFolders, folderUid, revision);
    }

    /**
     * KeeperDNA: the code that the watch's approval made (blank when it denied) for the login that asked (the requestor
     * of awaiting_totp); the user's devices are pushed received_totp with the code as "pt", which 2fa_validate takes.
     */
    private static void verifyUser(State s, State.User u, JsonNode in, ObjectNode out) throws ApiError {
        State.LoginToken login = s.loginTokens.get(in.path("requestor").asText());
        if (u == null || login == null || !login.username.equalsIgnoreCase(u.username)) {
            throw new ApiError("invalid_request", "No login of this user asked for approval");
        }
        String code = in.path("code").asText("");
        if (!code.isEmpty() && u.twoFactorChannels.stream().noneMatch(ch -> ch.validated && ch.secret != null
                && ch.channelType == com.veltalix.proto.Authentication.TwoFactorChannelType.TWO_FA_CT_DNA_VALUE
                && Crypto.totpMatches(ch.secret, code, System.currentTimeMillis()))) {
            throw new ApiError("invalid_totp", "The code is not valid");
        }
        PushEndpoints.send(u, Map.of("command", "received_totp", "pt", code));
    }
}
