/*
 * Listener for room connection states: connected, disconnected, connecting and kicked out, each
 * with error code and room.
 */
package im.zego.goclass.service

interface IRoomStateListener {
    fun onConnected(errorCode: Int, roomID: String)

    fun onDisconnect(errorCode: Int, roomID: String)

    fun connecting(errorCode: Int, roomID: String)

    fun onKickOut(errorCode: Int, roomID: String)
}
