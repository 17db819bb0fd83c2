// Stand-in for the app's backend server (not the real service): the plain (unencrypted) paths on the same host.
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

/**
 * {@code emergency_check} (plan and licence state: the free plan unless a test marked the account paid; the
 * account's referral link and share text),
 * {@code appstore_purchase_sync/*} (store receipts cannot be verified here: always unpaid), {@code keeper_error}
 * (error reports, logged) and {@code api/qr} (a PNG QR code of a TOTP secret).
 */
final class PlainEndpoints {
    private PlainEndpoints() {
    }

    static boolean serve(Main m, HttpExchange ex, String path, Map<String, String> params) throws IOException {
        path = path.replaceFirst("/+$", "");
        if (path.equals("emergency_check")) {
            Map<String, Object> reply;
            synchronized (m.state) {
                reply = emergencyCheck(m.state, params.get("session_token"));
                referral(m.state, params.get("session_token"), ex.getRequestHeaders().getFirst("Host"), reply);
            }
            Main.sendJson(ex, 200, reply);
            return true;
        }
        if (path.startsWith("appstore_purchase_sync")) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("result", "fail");
            reply.put("result_code", "purchase_not_verified");
            reply.put("message", "The stand-in server cannot verify store purchases; the account stays unpaid");
            Main.sendJson(ex, 200, reply);
            return true;
        }
        if (path.equals("keeper_error")) {
            System.err.println("keeper_error: " + params);
            Main.sendJson(ex, 200, Map.of("result", "success"));
            return true;
        }
        if (path.equals("api/qr")) {
            sendQr(ex, params.get("data"));
            return true;
        }
        return false;
    }

    static Map<String, Object> emergencyCheck(State s, String sessionToken) {
        Map<String, Object> reply = new LinkedHashMap<>();
        State.Session session = null;
        try {
            session = AuthEndpoints.session(s, Crypto.unb64(sessionToken));
        } catch (ApiError | IllegalArgumentException e) {
            // not signed in
        }
        if (session == null) {
            reply.put("result", "fail");
            reply.put("result_code", "auth_failed");
            return reply;
        }
        State.User u = s.user(session.username);
        long now = System.currentTimeMillis();
        boolean active = !"free".equals(u.plan) && u.planExpiration > now;
        boolean trial = "trial".equals(u.plan);
        int id = AccountEndpoints.product(u);
        Map<String, Object> basePlan = new LinkedHashMap<>();
        basePlan.put("id", id);
        basePlan.put("desc", "free".equals(u.plan) ? "Free" : trial ? "Trial" : "family".equals(u.plan) ? "Family" : "Unlimited");
        basePlan.put("sku", "");
        reply.put("result", "success");
        reply.put("result_code", "success");
        reply.put("base_plan", basePlan);
        reply.put("base_plans", List.of());
        reply.put("files_plan", Map.of());
        reply.put("files_plans", List.of());
        reply.put("subscription_active", active);
        reply.put("free_trial", trial);
        reply.put("free_trial_days", trial && active ? Long.toString((u.planExpiration - now) / 86_400_000L) : "0");
        boolean files = active && "paid".equals(u.plan);
        reply.put("file_plan_active", files);
        // the licence's file plan, a number as the app parses it (0: none)
        reply.put("file_plan_type", Integer.toString(AccountEndpoints.license(u).getFilePlanType()));
        reply.put("can_upload_files", files);
        reply.put("can_view_files", true);
        reply.put("can_download_files", true);
        reply.put("license_type", 0);
        reply.put("unauthorized_device", false);
        reply.put("num_records", Integer.toString(u.vault.records.size()));
        if (!"free".equals(u.plan) && !active) {
            // the notice after login once a trial or a paid plan has run out
            reply.put("event_id", trial ? "expired_trial" : "expired_paid");
            reply.put("after_login_title", trial ? "Your trial has expired" : "Your subscription has expired");
            reply.put("after_login_message", "Renew to keep using your vault on all your devices.");
            reply.put("after_login_cancel", "Not now");
            reply.put("after_login_buy", "Renew");
        }
        return reply;
    }

    /**
     * The account's invitation for "refer a friend": a link with the account's own referral code (made on first ask,
     * then kept) and the text the app shares with it.
     */
    static void referral(State s, String sessionToken, String host, Map<String, Object> reply) {
        if (!"success".equals(reply.get("result"))) {
            return;
        }
        State.User u;
        try {
            u = s.user(AuthEndpoints.session(s, Crypto.unb64(sessionToken)).username);
        } catch (ApiError e) {
            return;
        }
        String code = u.settings.computeIfAbsent("referral_code", k -> Crypto.b64(Crypto.random(9)));
        String url = "http://" + host + "/referral/" + code;
        reply.put("referral_url", url);
        reply.put("alsc", "I keep my passwords in a vault app. Get it with my invitation: " + url);
    }

    private static void sendQr(HttpExchange ex, String data) throws IOException {
        String text = "";
        try {
            JsonNode json = Main.JSON.readTree(data == null ? "{}" : data);
            text = "otpauth://totp/" + json.path("username").asText() + "?secret=" + json.path("secret").asText();
        } catch (IOException ignored) {
            // fall through with an empty code
        }
        byte[] png;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        } catch (WriterException e) {
            Main.sendJson(ex, 400, ApiError.badRequest(e.getMessage()).toJson());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(png);
        }
    }
}
