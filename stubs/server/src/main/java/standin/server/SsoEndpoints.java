// Stand-in for an enterprise's SSO identity provider (a sign-in service, not rebuilt: a plain redirect that signs in
// the user a test named) and for the backend's SSO calls (not the real service).
package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.pkcs.RSAPublicKey;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.veltalix.proto.Authentication.ApiRequest;
import com.veltalix.proto.Authentication.ApiRequestPayload;
import com.veltalix.proto.Authentication.CreateUserRequest;
import com.veltalix.proto.Authentication.SsoServiceProviderRequest;
import com.veltalix.proto.Authentication.SsoServiceProviderResponse;
import com.veltalix.proto.SsoCloud.SsoCloudRequest;
import com.veltalix.proto.SsoCloud.SsoCloudResponse;

/**
 * An enterprise domain with cloud SSO is made by a test's own call, {@code /standin/sso?domain=&email=}, which also
 * names the user that the domain's identity provider signs in (no sign-in page). e/get_sso_service_provider gives the
 * domain's provider URL, {@code /sso/<domain>/login}. The app opens it with {@code ?payload=}, an ApiRequest whose
 * SsoCloudRequest travels under the app's transmission key, sealed to this server's key; the provider answers with a
 * redirect to the request's destination ({@code app.<scheme>} gives {@code <scheme>://}) carrying
 * {@code provider_name/<domain>/login_token/<token>}, the token being an SsoCloudResponse (email, login token, session
 * id) encrypted under that transmission key. start_login takes the login token in place of a master password;
 * a/create_user_sso makes the account of a token whose user has none. A domain made with {@code &connect=true} has SSO
 * Connect (on the enterprise's premises) instead: its provider takes the app's RSA public key ({@code ?key=}, PKCS#1)
 * and {@code &dest=}, and its login token, base64 JSON, names the user and carries the master password that SSO Connect
 * keeps for that user, sealed to that key; the app logs in with that password as with any master password (an account
 * whose password is still another one: the app asks for it, then changes it to this one, a/change_master_password).
 */
final class SsoEndpoints {
    /** An SSO Connect version that redirects to the app (a Custom Tab, not an embedded page). */
    private static final String SSO_CONNECT_VERSION = "15.0.0";

    private SsoEndpoints() {
    }

    static void register(Main m) {
        State s = m.state;
        m.endpoints.put("enterprise/get_sso_service_provider", c -> {
            String domain = SsoServiceProviderRequest.parseFrom(c.payload).getName().trim().toLowerCase();
            SsoServiceProviderResponse.Builder b = SsoServiceProviderResponse.newBuilder();
            // an unknown domain: no provider URL, which the app reports as "domain not found"
            if (s.ssoDomains.containsKey(domain)) {
                b.setName(domain).setSpUrl("http://127.0.0.1:" + m.port() + "/sso/" + domain + "/login");
                if (s.ssoConnectDomains.contains(domain)) {
                    b.setIsCloud(false).setClientVersion(SSO_CONNECT_VERSION);
                } else {
                    b.setIsCloud(true);
                }
            }
            return b.build().toByteArray();
        });
        m.endpoints.put(AuthEndpoints.A + "create_user_sso", c -> createUser(s, CreateUserRequest.parseFrom(c.payload)));
    }

    /** The test's call: the domain and the user its identity provider signs in. */
    static void addDomain(State s, Map<String, String> q, Map<String, Object> reply) throws ApiError {
        String domain = q.getOrDefault("domain", "").trim().toLowerCase();
        String email = q.getOrDefault("email", "").trim();
        if (domain.isEmpty() || !email.contains("@")) {
            throw ApiError.badRequest("domain and email needed");
        }
        s.ssoDomains.put(domain, email);
        if ("true".equals(q.get("connect"))) {
            s.ssoConnectDomains.add(domain);
        } else {
            s.ssoConnectDomains.remove(domain);
        }
        reply.put("domain", domain);
    }

    /** The identity provider at the domain's provider URL: signs in the domain's user and redirects to the app. */
    static void serveProvider(Main m, HttpExchange ex, String path, Map<String, String> q) throws IOException {
        State s = m.state;
        String domain = path.endsWith("/login") ? path.substring(0, path.length() - "/login".length()) : "";
        if (s.ssoConnectDomains.contains(domain.toLowerCase())) {
            serveConnectProvider(m, ex, domain, q);
            return;
        }
        try {
            ApiRequest request = ApiRequest.parseFrom(Crypto.unb64(q.get("payload")));
            byte[] transmissionKey = m.openTransmissionKey(request);
            ApiRequestPayload payload = ApiRequestPayload.parseFrom(
                    Crypto.gcmDecrypt(transmissionKey, request.getEncryptedPayload().toByteArray()));
            SsoCloudRequest sso = SsoCloudRequest.parseFrom(payload.getPayload());
            String scheme = sso.getDest().substring(sso.getDest().indexOf('.') + 1);
            SsoCloudResponse.Builder answer = SsoCloudResponse.newBuilder().setProviderName(domain);
            synchronized (s) {
                String email = s.ssoDomains.get(domain.toLowerCase());
                if (email == null || scheme.isEmpty()) {
                    throw new ApiError(404, "not_found", "No SSO provider for " + domain);
                }
                State.LoginToken login = new State.LoginToken();
                login.username = email;
                login.sso = true;
                s.loginTokens.put(Crypto.b64(login.token), login);
                answer.setCommand("login").setResult("success").setEmail(email)
                        .setEncryptedLoginToken(ByteString.copyFrom(login.token))
                        .setIdpSessionId(Crypto.b64(Crypto.random(16)));
            }
            String token = Crypto.b64(Crypto.gcmEncrypt(transmissionKey, answer.build().toByteArray()));
            ex.getResponseHeaders().set("Location", scheme + "://sso#provider_name/" + domain + "/login_token/" + token);
            ex.sendResponseHeaders(302, -1);
        } catch (ApiError e) {
            Main.sendJson(ex, e.status, e.toJson());
        } catch (InvalidProtocolBufferException | GeneralSecurityException | IllegalArgumentException e) {
            Main.sendJson(ex, 400, ApiError.badRequest("Cannot read the SSO request: " + e.getMessage()).toJson());
        }
    }

    /** SSO Connect's sign-in: a redirect to the app with the user's email, session id and SSO master password. */
    private static void serveConnectProvider(Main m, HttpExchange ex, String domain, Map<String, String> q)
            throws IOException {
        State s = m.state;
        String dest = q.getOrDefault("dest", "");
        String scheme = dest.substring(dest.indexOf('.') + 1);
        Map<String, String> token = new LinkedHashMap<>();
        try {
            RSAPublicKey key = RSAPublicKey.getInstance(Crypto.unb64(q.get("key")));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
            synchronized (s) {
                String email = s.ssoDomains.get(domain.toLowerCase());
                if (email == null || scheme.isEmpty()) {
                    throw new ApiError(404, "not_found", "No SSO provider for " + domain);
                }
                String password = s.ssoConnectPasswords.computeIfAbsent(email.toLowerCase(),
                        e -> Crypto.b64(Crypto.random(24)));
                token.put("email", email);
                token.put("password", Crypto.b64(rsa.doFinal(password.getBytes(StandardCharsets.UTF_8))));
                token.put("session_id", Crypto.b64(Crypto.random(16)));
                token.put("provider_name", domain);
            }
        } catch (ApiError e) {
            Main.sendJson(ex, e.status, e.toJson());
            return;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Main.sendJson(ex, 400, ApiError.badRequest("Cannot read the app's key: " + e.getMessage()).toJson());
            return;
        }
        String loginToken = Crypto.b64(Main.JSON.writeValueAsBytes(token));
        ex.getResponseHeaders().set("Location", scheme + "://sso#provider_name/" + domain + "/login_token/" + loginToken);
        ex.sendResponseHeaders(302, -1);
    }

    /** The account of the user that the identity provider's login token names: keys as the app sends them. */
    private static byte[] createUser(State s, CreateUserRequest r) throws ApiError {
        State.LoginToken login = s.loginTokens.get(AuthEndpoints.key(r.getEncryptedLoginToken()));
        if (login == null || !login.sso) {
            throw new ApiError("login_token_expired", "The login token is not valid");
        }
        if (s.user(login.username) != null) {
            throw new ApiError("exists", "An account with this email address already exists");
        }
        State.User u = new State.User();
        u.username = login.username;
        u.rsaPublicKey = r.getRsaPublicKey().toByteArray();
        u.rsaEncryptedPrivateKey = r.getRsaEncryptedPrivateKey().toByteArray();
        u.eccPublicKey = r.getEccPublicKey().toByteArray();
        u.eccEncryptedPrivateKey = r.getEccEncryptedPrivateKey().toByteArray();
        u.encryptedClientKey = r.getEncryptedClientKey().toByteArray();
        String device = AuthEndpoints.key(r.getEncryptedDeviceToken());
        AuthEndpoints.device(s, r.getEncryptedDeviceToken());
        u.approvedDevices.add(device);
        u.deviceDataKeys.put(device, r.getEncryptedDeviceDataKey().toByteArray());
        s.users.put(u.username.toLowerCase(), u);
        return new byte[0];
    }
}
