// Stand-in: the RTC SDK's engine (single process, no media): the members that the app calls.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoFeatureType;
import im.zego.zegoexpress.constants.ZegoObjectSegmentationState;
import im.zego.zegoexpress.constants.ZegoObjectSegmentationType;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One engine per process, as createEngine/getEngine/destroyEngine imply. Events are delivered on
 * the main thread, after the call that caused them has returned, as an engine's callbacks are.
 */
public class ZegoExpressEngine {

    /** What this stand-in can do; the rest is reported as unsupported. */
    private static final Set<ZegoFeatureType> SUPPORTED_FEATURES = EnumSet.of(ZegoFeatureType.VIDEO, ZegoFeatureType.WHITEBOARD);
    /** Error that enableVideoObjectSegmentation reports where segmentation is not supported. */
    private static final int ERROR_OBJECT_SEGMENTATION_NOT_SUPPORTED = 1003011;

    private static ZegoExpressEngine engine;

    protected final ZegoEngineProfile profile;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected IZegoEventHandler eventHandler;

    /** Errors the room calls report. */
    private static final int ERROR_ROOM_NOT_LOGGED_IN = 1002001;
    private static final int ERROR_ROOM_ALREADY_LOGGED_IN = 1002003;
    private static final int ERROR_BARRAGE_MESSAGE_EMPTY = 1001004;

    private String roomID;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    /** Creates the process's engine, or returns it as it is if it exists already. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(profile, eventHandler);
        }
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    public static synchronized void destroyEngine(IZegoDestroyCompletionCallback callback) {
        engine = null;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    /**
     * This stub answers from a fixed set of features, unlike the SDK, which answers by what its
     * own build includes.
     */
    public static boolean isFeatureSupported(ZegoFeatureType featureType) {
        return SUPPORTED_FEATURES.contains(featureType);
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** There is no camera here: the preview starts and stops without frames. */
    public void startPreview() {
    }

    public void stopPreview() {
    }

    /** Segmentation is not supported here: enabling it reports that it stays off, with the reason. */
    public void enableVideoObjectSegmentation(boolean enable, ZegoObjectSegmentationType type, ZegoPublishChannel channel) {
        if (enable && !isFeatureSupported(ZegoFeatureType.VIDEO_OBJECT_SEGMENTATION)) {
            post(handler -> handler.onVideoObjectSegmentationStateChanged(ZegoObjectSegmentationState.OFF, channel, ERROR_OBJECT_SEGMENTATION_NOT_SUPPORTED));
        }
    }

    /**
     * This stub always returns the same fixed text, unlike the SDK, which returns its own version
     * string.
     */
    public static String getVersion() {
        return "stand-in";
    }

    /** Logs in to one room at a time: the room is connecting, then connected. */
    public void loginRoom(String roomID, ZegoUser user, IZegoRoomLoginCallback callback) {
        if (this.roomID != null) {
            mainHandler.post(() -> callback.onRoomLoginResult(ERROR_ROOM_ALREADY_LOGGED_IN, new JSONObject()));
            return;
        }
        this.roomID = roomID;
        roomChanged(roomID, true);
        post(handler -> handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        post(handler -> handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
        enterRoomStreams(roomID, user);
        mainHandler.post(() -> callback.onRoomLoginResult(0, new JSONObject()));
    }

    public void logoutRoom(String roomID) {
        if (roomID == null || !roomID.equals(this.roomID)) {
            return;
        }
        leaveRoomStreams(roomID);
        this.roomID = null;
        roomChanged(roomID, false);
        post(handler -> handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    /**
     * Sends to the room's other users (none in this process): a non-empty message in the room
     * that the user is in gets an ID.
     */
    public void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback callback) {
        int errorCode = roomID == null || !roomID.equals(this.roomID) ? ERROR_ROOM_NOT_LOGGED_IN
                : message == null || message.isEmpty() ? ERROR_BARRAGE_MESSAGE_EMPTY : 0;
        String messageID = errorCode == 0 ? UUID.randomUUID().toString() : "";
        mainHandler.post(() -> callback.onIMSendBarrageMessageResult(errorCode, messageID));
    }

    // Streams: each room keeps the streams published in it; this engine publishes one and plays
    // others, drawing nothing. Servers' custom commands reach the room through RoomCommandRelay.

    /** Errors the stream calls report. */
    private static final int ERROR_PUBLISHER_STREAM_ID_TAKEN = 1003028;
    private static final int ERROR_PLAYER_STREAM_NOT_FOUND = 1004099;
    /** The sender of the commands that servers send to a room. */
    private static final ZegoUser SERVER_USER = new ZegoUser("server", "server");

    /** roomID -> the streams published in the room by ID: this engine's and the room's other users'. */
    protected static final Map<String, Map<String, ZegoStream>> roomStreams = new HashMap<>();
    private ZegoUser user;
    private String publishingStreamID;
    private final Set<String> playingStreamIDs = new HashSet<>();

    /** On login the room's streams of other users are added, and the room's commands arrive. */
    private void enterRoomStreams(String roomID, ZegoUser user) {
        this.user = user;
        ArrayList<ZegoStream> others = new ArrayList<>();
        for (ZegoStream stream : roomStreams.getOrDefault(roomID, new HashMap<>()).values()) {
            if (!stream.user.userID.equals(user.userID)) {
                others.add(stream);
            }
        }
        if (!others.isEmpty()) {
            post(handler -> handler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, others, new JSONObject()));
        }
        RoomCommandRelay.login(roomID, command -> post(handler -> handler.onIMRecvCustomCommand(roomID, SERVER_USER, command)));
    }

    /** On logout the engine's stream leaves the room, and its playing stops. */
    private void leaveRoomStreams(String roomID) {
        if (publishingStreamID != null) {
            roomStreams.get(roomID).remove(publishingStreamID);
            publishingStreamID = null;
        }
        playingStreamIDs.clear();
        RoomCommandRelay.logout(roomID);
    }

    /** There is no camera here: the preview starts on the canvas without frames. */
    public void startPreview(ZegoCanvas canvas) {
    }

    /**
     * Publishes the user's stream in the room: requesting, then publishing. It fails when no room
     * is logged in to, or when another user's stream has the ID.
     */
    public void startPublishingStream(String streamID) {
        ZegoStream taken = roomStreams.getOrDefault(roomID, new HashMap<>()).get(streamID);
        int errorCode = roomID == null ? ERROR_ROOM_NOT_LOGGED_IN
                : taken != null && !taken.user.userID.equals(user.userID) ? ERROR_PUBLISHER_STREAM_ID_TAKEN : 0;
        if (errorCode != 0) {
            post(handler -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, errorCode, new JSONObject()));
            return;
        }
        stopPublishingStream();
        ZegoStream stream = new ZegoStream();
        stream.user = user;
        stream.streamID = streamID;
        roomStreams.computeIfAbsent(roomID, id -> new LinkedHashMap<>()).put(streamID, stream);
        publishingStreamID = streamID;
        post(handler -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        post(handler -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        String streamID = publishingStreamID;
        if (streamID == null) {
            return;
        }
        publishingStreamID = null;
        roomStreams.get(roomID).remove(streamID);
        post(handler -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    /**
     * Plays a stream on the canvas: requesting, then playing if the room holds the stream, else
     * back to not playing with the error.
     */
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        int errorCode = roomID == null ? ERROR_ROOM_NOT_LOGGED_IN
                : !roomStreams.getOrDefault(roomID, new HashMap<>()).containsKey(streamID) ? ERROR_PLAYER_STREAM_NOT_FOUND : 0;
        post(handler -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        if (errorCode != 0) {
            post(handler -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, errorCode, new JSONObject()));
            return;
        }
        playingStreamIDs.add(streamID);
        post(handler -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
    }

    public void stopPlayingStream(String streamID) {
        if (playingStreamIDs.remove(streamID)) {
            post(handler -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
    }

    /** There is no camera or microphone here: the device calls change nothing. */
    public void enableCamera(boolean enable) {
    }

    public void muteMicrophone(boolean mute) {
    }

    public void useFrontCamera(boolean enable) {
    }

    /** There is no log server here: nothing is uploaded. */
    public void uploadLog() {
    }

    // MARK: - the room, for the whiteboard engine stand-in that shares it

    /** Told of each room login and logout (the whiteboard engine follows the RTC room). */
    public interface RoomListener {
        void onRoomChanged(String roomID, boolean loggedIn);
    }

    private static RoomListener roomListener;

    public static void setRoomListener(RoomListener listener) {
        roomListener = listener;
    }

    private static void roomChanged(String roomID, boolean loggedIn) {
        if (roomListener != null) {
            roomListener.onRoomChanged(roomID, loggedIn);
        }
    }

    /** Hands an event to the handler that is set when it is delivered, if the engine still exists then. */
    protected void post(Event event) {
        mainHandler.post(() -> {
            IZegoEventHandler handler = eventHandler;
            if (getEngine() == this && handler != null) {
                event.deliver(handler);
            }
        });
    }

    protected interface Event {
        void deliver(IZegoEventHandler handler);
    }
}
