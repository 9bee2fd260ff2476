package stubservers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in: the biz server at gateway-alpha.example and demo-server.example (paths under the app's
 * /go_call or /live_show). It keeps the users' nicknames by phone: a phone becomes a user when it
 * signs in (AuthServer), set_user_info adds, updates or deletes it, get_user_info reads it. It also
 * serves one advert, with its image and its page, and (at avatar-cdn.example) the avatars 0.png to
 * 9.png, each a square of its own colour.
 */
public class BizServer implements HttpHandler {

    static final int OPERATION_UPDATE_OR_ADD_USER = 1;
    static final int OPERATION_DELETE_USER = 2;
    static final int ERROR_BAD_REQUEST = 1001;
    static final int ERROR_USER_NOT_FOUND = 2001;

    private static final Map<String, String> users = new ConcurrentHashMap<>();

    /** A phone that signed in is a user, with no nickname until it sets one. */
    static void addUser(String phone) {
        users.putIfAbsent(phone, "");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "https://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, path.lastIndexOf('/'));
        if (path.endsWith("/advert/image.png")) {
            send(exchange, "image/png", image(375, 100, 0x0072FF));
            return;
        }
        if (path.matches(".*/avatar/.*\\d\\.png")) {
            int index = path.charAt(path.length() - 5) - '0';
            send(exchange, "image/png", image(96, 96, Color.HSBtoRGB(index / 10f, 0.6f, 0.9f)));
            return;
        }
        if (path.endsWith("/advert/page.html")) {
            send(exchange, "text/html; charset=utf-8",
                    "<html><body><h1>Classroom</h1><p>Classes with a shared board.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject request = JsonParser.parseString(StubServers.body(exchange)).getAsJsonObject();
        String phone = request.has("telephone") ? request.get("telephone").getAsString() : "";
        JsonObject data = new JsonObject();
        int code = 0;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "get_user_info":
                String nickName = users.get(phone);
                if (nickName == null) {
                    code = ERROR_USER_NOT_FOUND;
                } else {
                    data.addProperty("nickName", nickName);
                    data.addProperty("telephone", phone);
                }
                break;
            case "set_user_info":
                int operation = request.has("operation") ? request.get("operation").getAsInt() : 0;
                if (phone.isEmpty()) {
                    code = ERROR_BAD_REQUEST;
                } else if (operation == OPERATION_UPDATE_OR_ADD_USER && request.has("nickName")) {
                    users.put(phone, request.get("nickName").getAsString());
                } else if (operation == OPERATION_DELETE_USER) {
                    code = users.remove(phone) != null ? 0 : ERROR_USER_NOT_FOUND;
                } else {
                    code = ERROR_BAD_REQUEST;
                }
                break;
            case "get_advertise_info":
                data.addProperty("imageUrl", base + "/advert/image.png");
                data.addProperty("linkUrl", base + "/advert/page.html");
                break;
            default:
                StubServers.reply(exchange, 404, "{}");
                return;
        }
        answer(exchange, code, data);
    }

    /** The servers' reply: {"ret":{"code","message"},"data":{...}}. */
    static void answer(HttpExchange exchange, int code, JsonObject data) throws IOException {
        JsonObject ret = new JsonObject();
        ret.addProperty("code", code);
        ret.addProperty("message", code == 0 ? "succeed" : "failed");
        JsonObject reply = new JsonObject();
        reply.add("ret", ret);
        reply.add("data", data);
        StubServers.reply(exchange, 200, reply.toString());
    }

    /** A PNG of one colour. */
    private static byte[] image(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[image.getWidth()];
        Arrays.fill(row, rgb);
        for (int y = 0; y < image.getHeight(); y++) {
            image.setRGB(0, y, row.length, 1, row, 0, row.length);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
