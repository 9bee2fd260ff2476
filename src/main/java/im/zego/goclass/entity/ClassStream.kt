package im.zego.goclass.entity

/**
 * A user's published stream in the room.
 */
data class ClassStream(val streamID: String, val userID: String, val userName: String)
