/*
 * Callback reporting the error code from setting room extra info.
 */
package im.zego.goclass.service

interface ISetExtraInfoCallback {
    fun onSetRoomExtraInfo(errorCode: Int)
}
