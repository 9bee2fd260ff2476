/*
 * Listener receiving a timeout's reason code, room ID and custom reason.
 */
package im.zego.goclass.service

interface ITimeOutListener {
    fun onTimeOut(reason: Int, roomID: String, customReason: String)
}
