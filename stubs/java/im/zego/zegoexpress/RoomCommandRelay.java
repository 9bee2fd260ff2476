// Stand-in: the RTC service's way from a server to a room: a stand-in server sends a custom
// command to the user of this process logged in to the room, as a business server does through
// the RTC service. It holds JDK types only: AppTestRunner keeps it out of Robolectric's sandbox,
// so the stand-in servers (outside) and the app's engine (inside) reach the same one.
package im.zego.zegoexpress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class RoomCommandRelay {

    /** roomID -> the receiver of the engine logged in to the room */
    private static final Map<String, Consumer<String>> rooms = new ConcurrentHashMap<>();

    public static void login(String roomID, Consumer<String> receiver) {
        rooms.put(roomID, receiver);
    }

    public static void logout(String roomID) {
        rooms.remove(roomID);
    }

    /** Sends the command to the room; it is lost if no one here is logged in to it. */
    public static void sendCustomCommand(String roomID, String command) {
        Consumer<String> receiver = rooms.get(roomID);
        if (receiver != null) {
            receiver.accept(command);
        }
    }
}
