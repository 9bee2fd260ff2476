package im.zego.goclass.entity

/**
 * A chat message of the room. The sender's own messages carry their send state.
 */
data class ChatMsg(
    val userID: String,
    val userName: String,
    val content: String,
    var messageID: String = "",
    var state: Int = STATE_SENT
) {
    /**
     * Messages built without a state, as received ones are, count as sent.
     */
    companion object {
        const val STATE_SENDING = 0
        const val STATE_SENT = 1
        const val STATE_FAILED = 2
    }
}
