/*
 * Listener that receives each incoming chat message as a ChatMsg.
 */
package im.zego.goclass.service

import im.zego.goclass.entity.ChatMsg

interface IReciveMsgListener {
    fun onReceive(chatMsg: ChatMsg)
}
