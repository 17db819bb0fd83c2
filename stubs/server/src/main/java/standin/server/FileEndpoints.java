// Stand-in for the app's backend server (not the real service): file records (attachments) and the storage that
// their bodies are uploaded to and downloaded from, which this stand-in hosts itself under /files/.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.veltalix.proto.Records.File;
import com.veltalix.proto.Records.FileAddResult;
import com.veltalix.proto.Records.FileAddStatus;
import com.veltalix.proto.Records.FileGetResult;
import com.veltalix.proto.Records.FileGetStatus;
import com.veltalix.proto.Records.FilesAddRequest;
import com.veltalix.proto.Records.FilesAddResponse;
import com.veltalix.proto.Records.FilesGetRequest;
import com.veltalix.proto.Records.FilesGetResponse;
import com.veltalix.proto.Records.RecordKeyType;

/**
 * files_add stores each file record (version 4, as the app sends it) and hands out a one-time upload address with
 * its form parameters; the upload (multipart form, the body in the part "file") is kept by record uid and counts
 * against the plan's storage, which only a paid plan has. files_download hands out a download address for a file
 * record the account owns whose body has been uploaded.
 */
final class FileEndpoints {
    static final int UPLOAD_STATUS = 201;
    /** Upload tokens: token -> "recordUid" or "recordUid|thumb", one use each. */
    private static final Map<String, String> UPLOADS = new HashMap<>();
    private static final Map<String, String> DOWNLOADS = new HashMap<>();

    private FileEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put(VaultEndpoints.V + "files_add", c -> filesAdd(m, s.user(AuthEndpoints.session(s, c).username),
                FilesAddRequest.parseFrom(c.payload)));
        m.endpoints.put(VaultEndpoints.V + "files_download", c -> filesDownload(m,
                s.user(AuthEndpoints.session(s, c).username), FilesGetRequest.parseFrom(c.payload)));
    }

    private static String base(Main m) {
        return "http://127.0.0.1:" + m.port() + "/files/";
    }

    private static byte[] filesAdd(Main m, State.User u, FilesAddRequest r) throws ApiError {
        long wanted = 0;
        for (File f : r.getFilesList()) {
            wanted += f.getFileSize() + f.getThumbSize();
        }
        com.veltalix.proto.AccountSummary.License license = AccountEndpoints.license(u);
        if (license.getFilePlanType() == 0 || license.getBytesUsed() + wanted > license.getBytesTotal()) {
            throw new ApiError(403, "storage", "The account's plan has no room for these files")
                    .with("additional_info", "file_not_enough_uploads");
        }
        FilesAddResponse.Builder out = FilesAddResponse.newBuilder();
        long revision = u.nextRevision();
        for (File f : r.getFilesList()) {
            String uid = VaultEndpoints.uid(f.getRecordUid());
            FileAddStatus.Builder st = FileAddStatus.newBuilder().setRecordUid(f.getRecordUid());
            if (uid.isEmpty() || u.vault.records.containsKey(uid)) {
                out.addFiles(st.setStatus(FileAddResult.FA_ERROR));
                continue;
            }
            State.Item rec = new State.Item()
                    .put("recordUid", uid)
                    .put("recordKey", f.getRecordKey().toByteArray())
                    .put("recordKeyType", (long) RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM_VALUE)
                    .put("version", 4L)
                    .put("clientModifiedTime", r.getClientTime())
                    .put("data", f.getData().toByteArray())
                    .put("fileSize", f.getFileSize())
                    .put("thumbnailSize", (long) f.getThumbSize());
            rec.revision = revision;
            u.vault.records.put(uid, rec);
            VaultEndpoints.history(u, rec);
            st.setStatus(FileAddResult.FA_SUCCESS).setUrl(base(m) + "upload").setSuccessStatusCode(UPLOAD_STATUS)
                    .setParameters(uploadParameters(u, uid));
            if (f.getThumbSize() > 0) {
                st.setThumbnailParameters(uploadParameters(u, uid + "|thumb"));
            }
            out.addFiles(st);
        }
        return out.setRevision(revision).build().toByteArray();
    }

    static String uploadParameters(State.User u, String target) {
        String token = Crypto.b64(Crypto.random(24));
        UPLOADS.put(token, u.username.toLowerCase() + "|" + target);
        ObjectNode p = Main.JSON.createObjectNode().put("key", token);
        return p.toString();
    }

    private static byte[] filesDownload(Main m, State.User u, FilesGetRequest r) {
        FilesGetResponse.Builder out = FilesGetResponse.newBuilder();
        for (ByteString bytes : r.getRecordUidsList()) {
            String uid = VaultEndpoints.uid(bytes);
            FileGetStatus.Builder st = FileGetStatus.newBuilder().setRecordUid(bytes);
            State.Item rec = u.vault.records.get(uid);
            String stored = u.username.toLowerCase() + "|" + uid + (r.getForThumbnails() ? "|thumb" : "");
            if (rec == null || rec.num("version") != 4) {
                out.addFiles(st.setStatus(FileGetResult.FG_ACCESS_DENIED));
            } else if (!m.state.files.containsKey(stored)) {
                out.addFiles(st.setStatus(FileGetResult.FG_ERROR));
            } else {
                String token = Crypto.b64(Crypto.random(24));
                DOWNLOADS.put(token, stored);
                out.addFiles(st.setStatus(FileGetResult.FG_SUCCESS).setUrl(base(m) + "download/" + token)
                        .setSuccessStatusCode(200)
                        .setFileKeyTypeValue((int) rec.num("recordKeyType")));
            }
        }
        return out.build().toByteArray();
    }

    /** The storage: POST files/upload (multipart form with "key" and "file"), GET files/download/TOKEN. */
    static void serveHttp(Main m, HttpExchange ex, String path, byte[] body) throws IOException {
        synchronized (m.state) {
            if (path.equals("upload") && ex.getRequestMethod().equals("POST")) {
                Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
                String target = UPLOADS.remove(key);
                if (target == null || !parts.containsKey("file")) {
                    Main.sendJson(ex, 403, ApiError.badRequest("No such upload, or no file part").toJson());
                    return;
                }
                m.state.files.put(target, parts.get("file"));
                ex.sendResponseHeaders(UPLOAD_STATUS, -1);
                return;
            }
            if (path.startsWith("profile_pic/")) {
                ProfilePicCommands.serve(m.state, ex, path.substring("profile_pic/".length()));
                return;
            }
            String target = path.startsWith("download/") ? DOWNLOADS.get(path.substring("download/".length())) : null;
            byte[] file = target == null ? null : m.state.files.get(target);
            if (file == null) {
                Main.sendJson(ex, 404, ApiError.notFound("No such file").toJson());
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
        }
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;  // after CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersFrom);
            int next = indexOf(body, delimiter, headersFrom);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersFrom, headersEnd - headersFrom, StandardCharsets.ISO_8859_1);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));  // less the CRLF before the delimiter
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), content.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
