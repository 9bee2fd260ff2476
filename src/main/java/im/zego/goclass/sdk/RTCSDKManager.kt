/*
 * Creates and destroys the ZegoExpress engine, keeps the ID of the room that is logged in, and
 * routes the engine's events to the services. Room state and custom commands go to RoomService,
 * and stream lists and publish or play states go to StreamService. Remote camera and mic states go
 * to DeviceService, and barrage messages reach the large-class listener as ChatMsg. initRTCSDK
 * must succeed before loginRoom or sendLargeClassMsg, because those call getEngine() without a
 * null check. loginRoom records the roomID that logoutRoom and sendLargeClassMsg later use, and
 * logoutRoom also clears StreamService's records.
 */
package im.zego.goclass.sdk

import android.app.Application
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.entity.ChatMsg
import im.zego.goclass.service.IReciveMsgListener
import im.zego.goclass.service.ISendMsgCallback
import im.zego.goclass.service.InitResult
import im.zego.goclass.service.ServiceManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoFeatureType
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import java.util.ArrayList

/**
 * Owns the RTC engine: its set-up, the room login, the large-class messages, and the hand-on of
 * its events to the room, stream and device services.
 */
object RTCSDKManager {
    private const val TAG = "RTCSDKManager"

    /**
     * Set by loginRoom, used by logoutRoom and sendLargeClassMsg, and reset by logoutRoom.
     */
    private var roomID = ""
    /**
     * Receives incoming barrage messages; while it is null those messages are dropped.
     */
    private var largeClassMsgListener: IReciveMsgListener? = null

    /**
     * One handler instance is shared for the engine's lifetime; each callback looks its service up
     * through ServiceManager at the moment of the event.
     */
    private val eventHandler = object : IZegoEventHandler() {
        override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject?) {
            ServiceManager.getRoomService().onRoomStateUpdate(roomID, state, errorCode)
        }

        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject?) {
            ServiceManager.getStreamService().onRoomStreamUpdate(updateType, streamList)
        }

        override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: JSONObject?) {
            ServiceManager.getStreamService().onPublisherStateUpdate(streamID, state, errorCode)
        }

        override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: JSONObject?) {
            ServiceManager.getStreamService().onPlayerStateUpdate(streamID, state, errorCode)
        }

        override fun onRemoteCameraStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
            // The enum is passed on as its Int value, so DeviceService and its listener see plain
            // numbers.
            ServiceManager.getDeviceService().onRemoteCameraStateUpdate(streamID, state.value())
        }

        override fun onRemoteMicStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
            ServiceManager.getDeviceService().onRemoteMicStateUpdate(streamID, state.value())
        }

        override fun onIMRecvCustomCommand(roomID: String, fromUser: ZegoUser, command: String) {
            ServiceManager.getRoomService().onRecvCustomCommand(fromUser, command, roomID)
        }

        override fun onIMRecvBarrageMessage(roomID: String, messageList: ArrayList<ZegoBarrageMessageInfo>) {
            messageList.forEach {
                // Each barrage becomes a ChatMsg that keeps the engine's messageID and takes the
                // default STATE_SENT, since it was received and not sent from here.
                largeClassMsgListener?.onReceive(ChatMsg(it.fromUser.userID, it.fromUser.userName, it.message, it.messageID))
            }
        }
    }

    /**
     * Reports at once whether the engine could be created.
     */
    fun initRTCSDK(application: Application, appID: Long, appSign: String, initResult: InitResult) {
        val profile = ZegoEngineProfile()
        profile.appID = appID
        profile.appSign = appSign
        profile.application = application
        profile.scenario = ZegoScenario.DEFAULT
        val engine = ZegoExpressEngine.createEngine(profile, eventHandler)
        engine?.setEventHandler(eventHandler)
        ZegoAppLog.i(TAG, "initRTCSDK, appID:%d, engine:%s", appID, engine != null)
        // Reported synchronously: true only when createEngine returned an engine.
        initResult.initResult(engine != null)
    }

    fun isSupportSuperBoard(): Boolean {
        return ZegoExpressEngine.isFeatureSupported(ZegoFeatureType.WHITEBOARD)
    }

    fun isSupportVideo(): Boolean {
        return ZegoExpressEngine.isFeatureSupported(ZegoFeatureType.VIDEO)
    }

    fun unInitRTCSDK() {
        // Passing null means no callback tells when the destruction has finished.
        ZegoExpressEngine.destroyEngine(null)
    }

    /**
     * Logs in to the RTC room; the callback gets the engine's error code, 0 on success.
     */
    fun loginRoom(roomID: String, userID: String, userName: String, callback: (Int) -> Unit) {
        // Stored before the login completes, so a logoutRoom made while the login is pending still
        // targets this room.
        this.roomID = roomID
        // Only the error code is passed on; the extended data is ignored.
        ZegoExpressEngine.getEngine().loginRoom(roomID, ZegoUser(userID, userName)) { errorCode, _ ->
            callback(errorCode)
        }
    }

    fun logoutRoom() {
        // Tolerates a missing engine, and StreamService is cleared either way.
        ZegoExpressEngine.getEngine()?.logoutRoom(roomID)
        ServiceManager.getStreamService().onRoomLogout()
        roomID = ""
    }

    fun sendLargeClassMsg(content: String, callback: ISendMsgCallback) {
        // Sends into the room of the last loginRoom, and passes the engine's error code and
        // messageID straight to the callback.
        ZegoExpressEngine.getEngine().sendBarrageMessage(roomID, content) { errorCode, messageID ->
            callback.onSend(errorCode, messageID)
        }
    }

    fun setLargeClassMsgListener(listener: IReciveMsgListener?) {
        largeClassMsgListener = listener
    }

    fun uploadLog() {
        ZegoExpressEngine.getEngine()?.uploadLog()
    }
}
