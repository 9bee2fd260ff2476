/*
 * Listener receiving a room's updated extra info along with its room ID.
 */
package im.zego.goclass.service

import im.zego.zegoexpress.entity.ZegoRoomExtraInfo

interface IRoomExtraInfoUpdateListener {
    fun onRoomExtraInfoUpdate(roomID: String, roomExtraInfo: ZegoRoomExtraInfo)
}
