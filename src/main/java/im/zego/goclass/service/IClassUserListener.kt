/*
 * Listener notified when a class user is added or removed.
 */
package im.zego.goclass.service

import im.zego.goclass.entity.ClassUser

interface IClassUserListener {
    fun onUserAdd(zegoUser: ClassUser)

    fun onUserRemove(zegoUser: ClassUser)
}
