package im.zego.goclass.service

import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.entity.ZegoUser

/**
 * Hands the RTC room's state changes and custom commands on to the classroom's listeners.
 */
class RoomService {
    private var roomStateListener: IRoomStateListener? = null
    private var kickOutListener: ITimeOutListener? = null
    private var customCommandListener: ICustomCommandListener? = null

    fun setRoomStateListener(listener: IRoomStateListener?) {
        roomStateListener = listener
    }

    fun setKickOutListener(listener: ITimeOutListener?) {
        kickOutListener = listener
    }

    fun setCustomCommandListener(listener: ICustomCommandListener?) {
        customCommandListener = listener
    }

    /**
     * A disconnect with the kicked-out code is a kick-out: the listeners hear of it as such.
     */
    fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int) {
        // Each state leads to one listener call, except a kick-out, which reaches two listeners.
        when (state) {
            ZegoRoomState.CONNECTED -> roomStateListener?.onConnected(errorCode, roomID)
            ZegoRoomState.CONNECTING -> roomStateListener?.connecting(errorCode, roomID)
            // A kick-out goes to the room state listener and the time-out listener, with an empty
            // message. Any other disconnect goes only to onDisconnect.
            ZegoRoomState.DISCONNECTED -> if (errorCode == ERROR_KICK_OUT) {
                roomStateListener?.onKickOut(errorCode, roomID)
                kickOutListener?.onTimeOut(errorCode, roomID, "")
            } else {
                roomStateListener?.onDisconnect(errorCode, roomID)
            }
        }
    }

    fun onRecvCustomCommand(fromUser: ZegoUser, command: String, roomID: String) {
        // The listener gets only the sender's ID and name.
        customCommandListener?.onRecvCustomCommand(fromUser.userID, fromUser.userName, command, roomID)
    }

    companion object {
        /** The engine's code for a user logged in elsewhere with the same ID. */
        const val ERROR_KICK_OUT = 1002050
    }
}
