package stubservers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in: the sign-in server at auth-api.example and auth-api-alpha.example. send_code checks the
 * slide check's ticket with CaptchaServer, then sends a 6-digit code to the phone: it lives for the
 * "expire" seconds asked, no new code is sent while it lives (1402), at most 5 a day (1403). The
 * "SMS" is printed and kept in the phone's inbox (/stub/sms?phone=...). login takes only the live
 * code sent to that phone (else 1404) and makes the phone a user of the biz server.
 */
public class AuthServer implements HttpHandler {

    static final int ERROR_PHONE_INVALID = 1401;
    static final int ERROR_SEND_TOO_FAST = 1402;
    static final int ERROR_SEND_TOO_MANY = 1403;
    static final int ERROR_CODE_WRONG = 1404;
    static final int ERROR_CAPTCHA_FAILED = 1405;
    private static final int SENDS_PER_DAY = 5;

    private static class SentCode {
        final String code;
        final long expiresAt;

        SentCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final Map<String, SentCode> codes = new ConcurrentHashMap<>();
    private static final Map<String, List<Long>> sendTimes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** Registers the sign-in stand-ins: this server, the biz server and the slide check. */
    static void registerSignIn() {
        AuthServer auth = new AuthServer();
        BizServer biz = new BizServer();
        StubServers.register("auth-api.example", auth);
        StubServers.register("auth-api-alpha.example", auth);
        StubServers.register("gateway-alpha.example", biz);
        StubServers.register("demo-server.example", biz);
        StubServers.register("avatar-cdn.example", biz);
        StubServers.register("captcha.example", new CaptchaServer());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/stub/sms")) {
            String phone = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^phone=", ""), StandardCharsets.UTF_8);
            SentCode sent = codes.get(phone);
            JsonObject data = new JsonObject();
            if (sent != null) {
                data.addProperty("code", sent.code);
            }
            BizServer.answer(exchange, 0, data);
            return;
        }
        JsonObject request = JsonParser.parseString(StubServers.body(exchange)).getAsJsonObject();
        String phone = request.has("phone") ? request.get("phone").getAsString() : "";
        long now = System.currentTimeMillis();
        int code;
        if (path.equals("/v1/sms/send_code")) {
            code = sendCode(request, phone, now);
        } else if (path.equals("/v1/sms/login")) {
            SentCode sent = codes.get(phone);
            if (sent != null && sent.expiresAt > now && request.has("code") && sent.code.equals(request.get("code").getAsString())) {
                codes.remove(phone);
                BizServer.addUser(phone);
                code = 0;
            } else {
                code = ERROR_CODE_WRONG;
            }
        } else {
            StubServers.reply(exchange, 404, "{}");
            return;
        }
        BizServer.answer(exchange, code, new JsonObject());
    }

    private int sendCode(JsonObject request, String phone, long now) {
        if (!phone.matches("\\+\\d{6,}")) {
            return ERROR_PHONE_INVALID;
        }
        if (!CaptchaServer.verify(string(request, "ticket"), string(request, "randstr"))) {
            return ERROR_CAPTCHA_FAILED;
        }
        SentCode live = codes.get(phone);
        if (live != null && live.expiresAt > now) {
            return ERROR_SEND_TOO_FAST;
        }
        List<Long> times = sendTimes.computeIfAbsent(phone, p -> new ArrayList<>());
        times.removeIf(t -> t <= now - TimeUnit.DAYS.toMillis(1));
        if (times.size() >= SENDS_PER_DAY) {
            return ERROR_SEND_TOO_MANY;
        }
        times.add(now);
        String code = String.format("%06d", random.nextInt(1000000));
        long expire = request.has("expire") ? request.get("expire").getAsLong() : 60;
        codes.put(phone, new SentCode(code, now + TimeUnit.SECONDS.toMillis(expire)));
        System.out.println("SMS to " + phone + ": your sign-in code is " + code);
        return 0;
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
