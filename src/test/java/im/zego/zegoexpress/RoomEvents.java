package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Test helper: the engine events that the room's other users and the network cause, delivered
 * as the engine delivers its own.
 */
public final class RoomEvents {

    public static void barrageMessage(String roomID, String userID, String userName, String message) {
        ZegoBarrageMessageInfo info = new ZegoBarrageMessageInfo();
        info.fromUser = new ZegoUser(userID, userName);
        info.message = message;
        info.messageID = String.valueOf(System.nanoTime());
        ArrayList<ZegoBarrageMessageInfo> list = new ArrayList<>();
        list.add(info);
        ZegoExpressEngine.getEngine().post(handler -> handler.onIMRecvBarrageMessage(roomID, list));
    }

    public static void connectionLost(String roomID, int errorCode) {
        ZegoExpressEngine.getEngine().post(handler -> handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, errorCode, new JSONObject()));
    }
}
