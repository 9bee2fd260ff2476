package stubservers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in: the slide check service at captcha.example. Its page (/slide/index.html) asks for a
 * challenge (a gap at a random place on a track, /slide/challenge), lets the user slide a block to
 * it and sends the slide to /slide/answer. A slide that lands on the gap gets a ticket and a
 * randstr, which the page hands to the app through the JS object "slideCheck". The sign-in
 * stand-in checks them here (verify), each once.
 */
public class CaptchaServer implements HttpHandler {

    private static final int TOLERANCE = 3;
    private static final Map<String, Integer> gaps = new ConcurrentHashMap<>();
    private static final Map<String, String> tickets = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private static final String PAGE = """
            <!DOCTYPE html>
            <html><head><meta name="viewport" content="width=device-width"></head>
            <body style="font-family:sans-serif;margin:16px">
            <p>Slide the block onto the gap</p>
            <div style="position:relative;height:40px;background:#E6E8EB">
              <div id="gap" style="position:absolute;top:0;width:4%;height:40px;background:#2D2E32"></div>
            </div>
            <input id="slider" type="range" min="0" max="100" value="0" style="width:100%">
            <script>
            function post(path, body) {
              return fetch(path, {method: 'POST', body: JSON.stringify(body)}).then(r => r.json());
            }
            post('/slide/challenge', {}).then(c => {
              document.getElementById('gap').style.left = c.gap + '%';
              document.getElementById('slider').onchange = e =>
                post('/slide/answer', {sid: c.sid, x: Number(e.target.value)})
                  .then(answer => slideCheck.onResult(JSON.stringify(answer)));
            });
            </script>
            </body></html>
            """;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/slide/index.html":
                byte[] bytes = PAGE.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            case "/slide/challenge":
                String sid = token();
                int gap = 10 + random.nextInt(81);
                gaps.put(sid, gap);
                reply.addProperty("sid", sid);
                reply.addProperty("gap", gap);
                break;
            case "/slide/answer":
                JsonObject answer = JsonParser.parseString(StubServers.body(exchange)).getAsJsonObject();
                Integer expected = answer.has("sid") ? gaps.remove(answer.get("sid").getAsString()) : null;
                if (expected != null && answer.has("x") && Math.abs(answer.get("x").getAsInt() - expected) <= TOLERANCE) {
                    String ticket = token();
                    String randstr = token().substring(0, 8);
                    tickets.put(ticket, randstr);
                    reply.addProperty("ret", 0);
                    reply.addProperty("ticket", ticket);
                    reply.addProperty("randstr", randstr);
                } else {
                    reply.addProperty("ret", 1);
                }
                break;
            default:
                StubServers.reply(exchange, 404, "{}");
                return;
        }
        StubServers.reply(exchange, 200, reply.toString());
    }

    /** True once for a ticket that this service issued together with that randstr. */
    static boolean verify(String ticket, String randstr) {
        return ticket != null && randstr != null && tickets.remove(ticket, randstr);
    }

    private static String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }
}
