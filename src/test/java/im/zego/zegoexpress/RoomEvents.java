package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Test helper: the engine events that the room's other users and the network cause, delivered
 * as the engine delivers its own.
 */
public final class RoomEvents {

    public static void barrageMessage(String roomID, String userID, String userName, String message) {
        ZegoBarrageMessageInfo info = new ZegoBarrageMessageInfo();
        info.fromUser = new ZegoUser(userID, userName);
        info.message = message;
        // nanoTime gives each message in this process its own ID.
        info.messageID = String.valueOf(System.nanoTime());
        ArrayList<ZegoBarrageMessageInfo> list = new ArrayList<>();
        list.add(info);
        // Goes through the engine's post rather than calling the handler directly, so listeners
        // receive it like a real engine event.
        ZegoExpressEngine.getEngine().post(handler -> handler.onIMRecvBarrageMessage(roomID, list));
    }

    public static void connectionLost(String roomID, int errorCode) {
        ZegoExpressEngine.getEngine().post(handler -> handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, errorCode, new JSONObject()));
    }

    /** Another user of the room publishes his stream, whose ID is his user ID, as his client would. */
    public static void streamPublished(String roomID, String userID, String userName) {
        ZegoStream stream = new ZegoStream();
        stream.user = new ZegoUser(userID, userName);
        stream.streamID = userID;
        // The stream is stored before the event is posted, so a handler that reads the room's
        // streams already sees it. It is keyed by user ID, so a second publish by the same user
        // replaces the first.
        ZegoExpressEngine.roomStreams.computeIfAbsent(roomID, id -> new LinkedHashMap<>()).put(userID, stream);
        ArrayList<ZegoStream> list = new ArrayList<>();
        list.add(stream);
        ZegoExpressEngine.getEngine().post(handler -> handler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, list, new JSONObject()));
    }

    /** The IDs of the streams published in the room. */
    public static Set<String> streamIDs(String roomID) {
        // An unknown room gives an empty set; for a known room this is the live key set of the
        // map.
        return ZegoExpressEngine.roomStreams.getOrDefault(roomID, new HashMap<>()).keySet();
    }
}
