/*
 * Listener notified when a class stream is added or removed.
 */
package im.zego.goclass.service

import im.zego.goclass.entity.ClassStream

interface IStreamCountListener {
    fun onStreamAdd(zegostream: ClassStream)

    fun onStreamRemove(zegostream: ClassStream)
}
