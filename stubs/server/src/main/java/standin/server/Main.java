// Stand-in for the app's backend server (the real service cannot be had): start-up, HTTP and the transport.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltalix.proto.Authentication.ApiRequest;
import com.veltalix.proto.Authentication.ApiRequestPayload;
import com.veltalix.proto.Authentication.QrcMessageKey;

/**
 * A loopback HTTP server answering the app's REST API under {@code /api/rest/}: it opens the transmission key
 * (P-256 ECIES, or the ML-KEM + P-256 hybrid form), decrypts the {@code ApiRequestPayload}, runs the endpoint and
 * answers 200 with the reply AES-GCM-encrypted under the same key, or plain JSON on error. A few plain JSON paths
 * and a test-only admin path ({@code /standin/...}) sit beside it.
 * <p>
 * Start: {@code mvn -q -o -pl stubs/server exec:java -Dport=8765 [-Dstandin.dir=...] [-Dkey.id=1]
 * [-Dmlkem.key.id=101]}, or {@code java -cp ... standin.server.Main --port 8765 --dir DIR}.
 */
public final class Main {
    static final ObjectMapper JSON = new ObjectMapper();

    /** One decrypted API call. */
    static final class Call {
        final String path;
        final byte[] payload;
        final byte[] sessionToken;
        final String locale;
        final String address;   // the caller's IP address

        Call(String path, byte[] payload, byte[] sessionToken, String locale, String address) {
            this.path = path;
            this.payload = payload;
            this.sessionToken = sessionToken;
            this.locale = locale;
            this.address = address;
        }
    }

    interface Endpoint {
        byte[] handle(Call call) throws ApiError, InvalidProtocolBufferException;
    }

    final State state = new State();
    final ServerKeys keys;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = Executors.newFixedThreadPool(8);

    private Main(ServerKeys keys, int port) throws IOException {
        this.keys = keys;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        AuthEndpoints.register(this);
        AccountEndpoints.register(this);
        VaultEndpoints.register(this);
        RecordTypeEndpoints.register(this);
        Commands.register(this);
        DeviceEndpoints.register(this);
        FileEndpoints.register(this);
        ShareEndpoints.register(this);
        BreachWatchEndpoints.register(this);
        RecoveryEndpoints.register(this);
        PushEndpoints.register(this);
        SsoEndpoints.register(this);
        EnterpriseKeyEndpoints.register(this);
        RecentActivity.register(this);   // after the login and sync endpoints it notes
        ReusedPasswordEndpoints.register(this);
        ProfilePicCommands.register(this);
    }

    public static Main start(int port, Path dir, int ecKeyId, int mlkemKeyId) throws IOException {
        Main main = new Main(ServerKeys.loadOrCreate(dir, ecKeyId, mlkemKeyId), port);
        main.http.start();
        return main;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Path publicKeyFile() {
        return keys.publicKeyFile;
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        int port = Integer.parseInt(opt(opts, "port", "0"));
        Path dir = Paths.get(opt(opts, "dir", "target/standin"));
        int keyId = Integer.parseInt(opt(opts, "key-id", "1"));
        int mlkemKeyId = Integer.parseInt(opt(opts, "mlkem-key-id", "101"));
        Main main = start(port, dir, keyId, mlkemKeyId);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + main.port());
        System.out.println("port=" + main.port());
        System.out.println("public key file=" + main.publicKeyFile().toAbsolutePath());
        System.out.println("EC key id " + keyId + ": " + Crypto.b64(main.keys.ecPublic));
    }

    private static String opt(Map<String, String> opts, String name, String fallback) {
        String v = opts.get(name);
        if (v == null || v.isBlank() || v.startsWith("${")) {
            v = System.getProperty(name.replace('-', '.'));
        }
        return v == null || v.isBlank() ? fallback : v;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("api/rest/")) {
                serveRest(ex, path.substring("api/rest/".length()), body);
            } else if (path.startsWith("files/")) {
                FileEndpoints.serveHttp(this, ex, path.substring("files/".length()), body);
            } else if (path.startsWith("sso/")) {
                SsoEndpoints.serveProvider(this, ex, path.substring("sso/".length()), query(ex));
            } else if (path.startsWith("standin/")) {
                Admin.serve(this, ex, path.substring("standin/".length()), query(ex));
            } else {
                Map<String, String> params = query(ex);
                params.putAll(formOrJson(body));
                if (!PlainEndpoints.serve(this, ex, path, params)) {
                    sendJson(ex, 404, new ApiError(404, "not_found", "No such path: " + path).toJson());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void serveRest(HttpExchange ex, String path, byte[] body) throws IOException {
        byte[] transmissionKey;
        ApiRequest request;
        try {
            request = ApiRequest.parseFrom(body);
            transmissionKey = openTransmissionKey(request);
        } catch (ApiError e) {
            sendJson(ex, e.status, e.toJson());
            return;
        } catch (InvalidProtocolBufferException | GeneralSecurityException | IllegalArgumentException e) {
            sendJson(ex, 400, ApiError.badRequest("Cannot read request: " + e.getMessage()).toJson());
            return;
        }
        try {
            ApiRequestPayload payload = ApiRequestPayload.parseFrom(
                    Crypto.gcmDecrypt(transmissionKey, request.getEncryptedPayload().toByteArray()));
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new ApiError(404, "not_found", "Unknown endpoint " + path);
            }
            Call call = new Call(path, payload.getPayload().toByteArray(),
                    payload.getEncryptedSessionToken().toByteArray(), request.getLocale(),
                    ex.getRemoteAddress().getAddress().getHostAddress());
            byte[] reply;
            synchronized (state) {
                reply = endpoint.handle(call);
            }
            byte[] encrypted = Crypto.gcmEncrypt(transmissionKey, reply == null ? new byte[0] : reply);
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, encrypted.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(encrypted);
            }
        } catch (ApiError e) {
            sendJson(ex, e.status, e.toJson());
        } catch (InvalidProtocolBufferException | GeneralSecurityException e) {
            sendJson(ex, 400, ApiError.badRequest("Cannot read payload: " + e.getMessage())
                    .with("additional_info", "Missing decrypted payload").toJson());
        }
    }

    /**
     * Encryption type 2 (or a QrcMessageKey): hybrid, keyed by the ML-KEM key id with the EC key id inside. Else
     * ECIES to the EC key named by publicKeyId. Any other key id gets the ids this stand-in answers to.
     */
    byte[] openTransmissionKey(ApiRequest request) throws ApiError, GeneralSecurityException {
        if (request.getEncryptionType() == 2 || request.hasQrcMessageKey()) {
            QrcMessageKey q = request.getQrcMessageKey();
            if (request.getPublicKeyId() != keys.mlkemKeyId || q.getEcKeyId() != keys.ecKeyId) {
                throw keyError();
            }
            return Crypto.hybridOpen(keys.mlkemPrivate, keys.ecPrivate, keys.ecPublic,
                    q.getClientEcPublicKey().toByteArray(), q.getMlKemEncapsulatedKey().toByteArray(),
                    q.getData().toByteArray(), q.getMsgVersion(), request.getEncryptedTransmissionKey().toByteArray());
        }
        if (request.getPublicKeyId() != keys.ecKeyId) {
            throw keyError();
        }
        return Crypto.eciesDecrypt(keys.ecPrivate, request.getEncryptedTransmissionKey().toByteArray());
    }

    /** Names the key to use: the EC key alone, which the app's key slots TRANSMISSION_PUB_KEY_1..6 can hold. */
    private ApiError keyError() {
        return new ApiError(401, "key", "Unknown transmission key; use key id " + keys.ecKeyId)
                .with("key_id", keys.ecKeyId);
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** A form-encoded or JSON body as flat string parameters (nested JSON values as their JSON text). */
    static Map<String, String> formOrJson(byte[] body) {
        Map<String, String> out = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JSON.readTree(text).fields().forEachRemaining(e ->
                        out.put(e.getKey(), e.getValue().isValueNode() ? e.getValue().asText() : e.getValue().toString()));
            } catch (IOException ignored) {
                // not JSON after all
            }
        } else if (!text.isEmpty()) {
            for (String part : text.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(json);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
