/*
 * Listener receiving a custom command's sender, content and room ID.
 */
package im.zego.goclass.service

interface ICustomCommandListener {
    fun onRecvCustomCommand(userID: String, userName: String, content: String, roomID: String)
}
