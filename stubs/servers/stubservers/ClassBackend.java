// Stand-in: the class backend behind https://demo-server.example/edu_room (RoomApi). It keeps the
// tokens it issued, the classes with their users and roles, and each user's camera, mic and share
// state, and applies the class rules to them. It tells the class's RTC room of each change to its
// users as a custom command (through the RTC stand-in's RoomCommandRelay).
package stubservers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import im.zego.zegoexpress.RoomCommandRelay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClassBackend {
    static final int CLASS_USER_FULL = 10001;
    static final int TEACHER_EXISTS = 10002;
    static final int ROOM_TYPE_MISMATCH = 10003;
    static final int STREAM_FULL = 10004;
    static final int CLASS_NOT_FOUND = 10005;
    static final int NO_PERMISSION = 10006;
    static final int TOKEN_INVALID = 10007;
    static final int PARAM_INVALID = 10008;

    /** As the app's ServiceManager.MAX_USER_COUNT. */
    static final int MAX_USERS = 10;
    static final int MAX_STREAMS = 4;
    static final long TOKEN_DURATION_SECONDS = 3600;

    private static final Gson gson = new Gson();

    static class User {
        long uid;
        String nick_name;
        int role;
        boolean camera;
        boolean mic;
        boolean share;
    }

    static class Room {
        int roomType;
        final Map<Long, User> users = new LinkedHashMap<>();
    }

    /** token -> "appId/uid" */
    private final Map<String, String> tokens = new HashMap<>();
    /** "appId/roomId" -> room */
    private final Map<String, Room> rooms = new HashMap<>();

    public static void register() {
        ClassBackend backend = new ClassBackend();
        StubServers.register("demo-server.example/edu_room", backend::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        JsonObject req = gson.fromJson(StubServers.body(exchange), JsonObject.class);
        String api = exchange.getRequestURI().getPath().replaceFirst("^/edu_room/", "");
        Object[] result;
        if ("get_token".equals(api)) {
            result = getToken(req);
        } else if (!validToken(req)) {
            result = fail(TOKEN_INVALID, "token invalid");
        } else {
            String key = req.get("app_id").getAsLong() + "/" + req.get("room_id").getAsString();
            long uid = req.get("uid").getAsLong();
            switch (api) {
                case "login_class": result = login(key, uid, req); break;
                case "get_attendee_list": result = attendees(key); break;
                case "leave_class": result = leave(key, uid); break;
                case "end_class": result = end(key, uid); break;
                case "set_user_info": result = setUserInfo(key, uid, req); break;
                default: result = fail(PARAM_INVALID, "unknown api"); break;
            }
            if ((Integer) result[0] == 0 && !"get_attendee_list".equals(api)) {
                // Tells the class's RTC room of the change to its users, as a custom command.
                RoomCommandRelay.sendCustomCommand(req.get("room_id").getAsString(), "{\"cmd\":\"" + api + "\",\"uid\":" + uid + "}");
            }
        }
        JsonObject ret = new JsonObject();
        ret.addProperty("code", (Integer) result[0]);
        ret.addProperty("message", (String) result[1]);
        JsonObject reply = new JsonObject();
        reply.add("ret", ret);
        reply.add("data", gson.toJsonTree(result[2]));
        StubServers.reply(exchange, 200, reply.toString());
    }

    private static Object[] ok(Object data) {
        return new Object[]{0, "success", data};
    }

    private static Object[] fail(int code, String message) {
        return new Object[]{code, message, null};
    }

    /** The sign is an md5 hex string made by the app from its sign; a token is issued for the user. */
    private Object[] getToken(JsonObject req) {
        if (!req.has("sign") || !req.get("sign").getAsString().matches("[0-9a-f]{32}") || !req.has("uid")) {
            return fail(PARAM_INVALID, "sign invalid");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, req.get("app_id").getAsLong() + "/" + req.get("uid").getAsLong());
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        data.put("token_duration", TOKEN_DURATION_SECONDS);
        return ok(data);
    }

    private boolean validToken(JsonObject req) {
        return req.has("token") && (req.get("app_id").getAsLong() + "/" + req.get("uid").getAsLong())
                .equals(tokens.get(req.get("token").getAsString()));
    }

    private Object[] login(String key, long uid, JsonObject req) {
        int roomType = req.get("room_type").getAsInt();
        int role = req.get("role").getAsInt();
        Room room = rooms.get(key);
        if (room == null) {
            room = new Room();
            room.roomType = roomType;
        } else if (room.roomType != roomType) {
            return fail(ROOM_TYPE_MISMATCH, "room type mismatch");
        }
        for (User user : room.users.values()) {
            if (user.role == 1 && role == 1 && user.uid != uid) {
                return fail(TEACHER_EXISTS, "teacher exists");
            }
        }
        if (!room.users.containsKey(uid) && room.users.size() >= MAX_USERS) {
            return fail(CLASS_USER_FULL, "class full");
        }
        User user = room.users.containsKey(uid) ? room.users.get(uid) : new User();
        user.uid = uid;
        user.nick_name = req.get("nick_name").getAsString();
        user.role = role;
        user.share = role == 1;
        room.users.put(uid, user);
        rooms.put(key, room);
        return attendees(key);
    }

    private Object[] attendees(String key) {
        Room room = rooms.get(key);
        if (room == null) {
            return fail(CLASS_NOT_FOUND, "class not found");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("users", new ArrayList<>(room.users.values()));
        return ok(data);
    }

    private Object[] leave(String key, long uid) {
        Room room = rooms.get(key);
        if (room == null || room.users.remove(uid) == null) {
            return fail(CLASS_NOT_FOUND, "class not found");
        }
        if (room.users.isEmpty()) {
            rooms.remove(key);
        }
        return ok(null);
    }

    private Object[] end(String key, long uid) {
        Room room = rooms.get(key);
        if (room == null) {
            return fail(CLASS_NOT_FOUND, "class not found");
        }
        User user = room.users.get(uid);
        if (user == null || user.role != 1) {
            return fail(NO_PERMISSION, "only the teacher ends the class");
        }
        rooms.remove(key);
        return ok(null);
    }

    /** A user sets its own states; the teacher sets anyone's. Open devices are limited to the streams. */
    private Object[] setUserInfo(String key, long uid, JsonObject req) {
        Room room = rooms.get(key);
        if (room == null) {
            return fail(CLASS_NOT_FOUND, "class not found");
        }
        User me = room.users.get(uid);
        User target = room.users.get(req.get("target_uid").getAsLong());
        if (me == null || target == null) {
            return fail(CLASS_NOT_FOUND, "user not in class");
        }
        if (me != target && me.role != 1) {
            return fail(NO_PERMISSION, "only the teacher sets others");
        }
        boolean opening = (req.has("camera") && req.get("camera").getAsBoolean()) || (req.has("mic") && req.get("mic").getAsBoolean());
        if (opening && !target.camera && !target.mic) {
            List<User> open = new ArrayList<>();
            for (User user : room.users.values()) {
                if (user.camera || user.mic) {
                    open.add(user);
                }
            }
            if (open.size() >= MAX_STREAMS) {
                return fail(STREAM_FULL, "streams full");
            }
        }
        if (req.has("camera")) target.camera = req.get("camera").getAsBoolean();
        if (req.has("mic")) target.mic = req.get("mic").getAsBoolean();
        if (req.has("share")) target.share = req.get("share").getAsBoolean();
        return ok(null);
    }
}
