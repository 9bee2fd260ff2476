/*
 * Callback reporting a sent message's error code and its message ID.
 */
package im.zego.goclass.service

interface ISendMsgCallback {
    fun onSend(errorCode: Int, messageID: String)
}
