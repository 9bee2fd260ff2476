package im.zego.goclass.classroom

import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.entity.ClassUser
import im.zego.goclass.network.ApiErrorCode
import im.zego.goclass.network.Result
import im.zego.goclass.network.RoomApi
import im.zego.goclass.sdk.RTCSDKManager
import im.zego.goclass.service.IClassUserListener
import im.zego.goclass.service.ResultCallback
import im.zego.goclass.service.ServiceManager
import im.zego.gologin.GoLoginManager

/**
 * The class the user is in: joining it (token, class backend, RTC room), its users and their
 * device states, and leaving or ending it.
 */
object ClassRoomManager {
    private const val TAG = "ClassRoomManager"

    /** The signed-in account without its "+", as the user's numeric ID. */
    var myUserId: Long = 0
        private set
    private var roomId = ""
    val mRoomUserMap = LinkedHashMap<Long, ClassUser>()
    private var classUserListener: IClassUserListener? = null
    private var userStateListener: ((ClassUser) -> Unit)? = null
    /** The refreshes of the users asked so far; only the answer to the last one is applied. */
    private var refreshCount = 0

    /**
     * The classroom's listeners: users joining and leaving, and a user's camera, mic or share
     * state changing (its own ones included).
     */
    fun setClassUserListener(listener: IClassUserListener?, stateListener: ((ClassUser) -> Unit)?) {
        classUserListener = listener
        userStateListener = stateListener
    }

    fun refreshMyUserID() {
        // Every "+" is dropped before parsing: "+12345" gives 12345. Any other non-digit makes
        // toLong throw NumberFormatException.
        myUserId = GoLoginManager.getInstance().loginAccount.replace("+", "").toLong()
    }

    fun me(): ClassUser {
        // This throws if one's own user is not in the map, as after exitRoom.
        return mRoomUserMap[myUserId]!!
    }

    /**
     * Gets a token, joins the class on the backend, then logs in to its RTC room; the callback
     * gets 0 once all three have succeeded, otherwise the first failure's code.
     */
    fun login(roomId: String, userName: String, role: Int, roomType: Int, callback: (Int) -> Unit) {
        refreshMyUserID()
        val appID = ServiceManager.getAppID()
        // The token comes first, since every backend call after it passes
        // ServiceManager.getAuth().
        ServiceManager.authService.start(appID, ServiceManager.getAppSign(), myUserId, object : ResultCallback {
            override fun onSuccess() {
                RoomApi.loginClass(ServiceManager.getAuth(), myUserId, roomId, userName, role, roomType,
                    object : RoomApi.RequestCallback<RoomApi.ClassInfo> {
                        override fun onResult(result: Result, t: RoomApi.ClassInfo?) {
                            ZegoAppLog.i(TAG, "loginClass, code:%d", result.code)
                            if (result.code != 0 || t == null) {
                                callback(result.code)
                                return
                            }
                            // The room ID is kept only once the backend has accepted the join.
                            // Until then refreshUsers does nothing.
                            this@ClassRoomManager.roomId = roomId
                            updateUsers(t.users)
                            RTCSDKManager.loginRoom(roomId, myUserId.toString(), userName) { errorCode ->
                                if (errorCode != 0) {
                                    // When the RTC login fails, the backend join is undone so one
                                    // is not left listed in the class.
                                    leaveClass(null)
                                }
                                callback(errorCode)
                            }
                        }
                    })
            }

            override fun onFailed(code: Int) {
                callback(code)
            }
        })
    }

    private fun updateUsers(users: List<ClassUser>) {
        // The backend's list replaces the map whole and raises no listener events.
        mRoomUserMap.clear()
        users.forEach { mRoomUserMap[it.userId] = it }
    }

    /**
     * Fetches the class's users from the backend again, as after the room's streams or commands
     * tell of a change, and tells the listeners what changed.
     */
    fun refreshUsers() {
        val room = roomId
        if (room.isEmpty()) {
            return
        }
        // A newer refresh makes every older answer stale, whatever order the answers arrive in.
        val refresh = ++refreshCount
        RoomApi.getAttendeeList(ServiceManager.getAuth(), myUserId, room, object : RoomApi.RequestCallback<RoomApi.ClassInfo> {
            override fun onResult(result: Result, t: RoomApi.ClassInfo?) {
                // An answer for a room that has since been left or changed is dropped.
                if (result.code == 0 && t != null && room == roomId && refresh == refreshCount) {
                    mergeUsers(t.users)
                }
            }
        })
    }

    private fun mergeUsers(users: List<ClassUser>) {
        val ids = users.map { it.userId }.toSet()
        // The filter builds a list first, so removing from the map does not throw
        // ConcurrentModificationException.
        mRoomUserMap.values.filter { it.userId !in ids }.forEach {
            mRoomUserMap.remove(it.userId)
            classUserListener?.onUserRemove(it)
        }
        users.forEach { user ->
            val old = mRoomUserMap.put(user.userId, user)
            if (old == null) {
                classUserListener?.onUserAdd(user)
            } else if (old.camera != user.camera || old.mic != user.mic || old.sharable != user.sharable) {
                userStateListener?.invoke(user)
            }
        }
    }

    /**
     * Leaves the RTC room and forgets the class.
     */
    fun exitRoom() {
        RTCSDKManager.logoutRoom()
        mRoomUserMap.clear()
        // With the room ID empty, later refreshes return at once.
        roomId = ""
    }

    /**
     * Logs in to the class's RTC room again after the connection was lost; the callback gets the
     * engine's error code, 0 on success.
     */
    fun rejoinRoom(callback: (Int) -> Unit) {
        val room = roomId
        // This logs out first, so the login starts from no room.
        RTCSDKManager.logoutRoom()
        // This needs one's own user in the map, because me() throws otherwise.
        RTCSDKManager.loginRoom(room, myUserId.toString(), me().userName, callback)
    }

    fun leaveClass(callback: RoomApi.RequestCallback<Any>?) {
        // The room ID is read before exitRoom clears it, so the backend still learns which class
        // was left.
        val room = roomId
        exitRoom()
        RoomApi.leaveClass(ServiceManager.getAuth(), myUserId, room, object : RoomApi.RequestCallback<Any> {
            override fun onResult(result: Result, t: Any?) {
                callback?.onResult(result, t)
            }
        })
    }

    /**
     * Ends the class for everyone; only the teacher may. The room is left once the backend agrees.
     */
    fun endClass(callback: RoomApi.RequestCallback<Any>) {
        RoomApi.endClass(ServiceManager.getAuth(), myUserId, roomId, object : RoomApi.RequestCallback<Any> {
            override fun onResult(result: Result, t: Any?) {
                // On failure one stays in the room and the map is kept.
                if (result.code == 0) {
                    exitRoom()
                }
                callback.onResult(result, t)
            }
        })
    }

    /**
     * A user may open a device while fewer users than there are streams have one open, or when
     * the user has one open already.
     */
    fun canOpenCameraOrMic(userId: Long): Boolean {
        val user = mRoomUserMap[userId] ?: return false
        if (user.camera || user.mic) {
            return true
        }
        // For example, with a limit of 4 and four users already holding a device open, a fifth
        // user is refused.
        return mRoomUserMap.values.count { it.camera || it.mic } < ServiceManager.MAX_STREAM_COUNT
    }

    fun setUserCamera(userId: Long, open: Boolean, callback: (Int) -> Unit) {
        setUserState(userId, "camera", open, callback) { it.camera = open }
    }

    fun setUserMic(userId: Long, open: Boolean, callback: (Int) -> Unit) {
        setUserState(userId, "mic", open, callback) { it.mic = open }
    }

    fun setUserShare(userId: Long, open: Boolean, callback: (Int) -> Unit) {
        setUserState(userId, "share", open, callback) { it.sharable = open }
    }

    private fun setUserState(userId: Long, state: String, on: Boolean, callback: (Int) -> Unit, apply: (ClassUser) -> Unit) {
        RoomApi.setUserInfo(ServiceManager.getAuth(), myUserId, roomId, userId, state, on, object : RoomApi.RequestCallback<Any> {
            override fun onResult(result: Result, t: Any?) {
                if (result.code == ApiErrorCode.SUCCESS) {
                    // The map changes only after the backend succeeds, and not at all if the user
                    // has left it meanwhile.
                    mRoomUserMap[userId]?.let {
                        apply(it)
                        userStateListener?.invoke(it)
                    }
                }
                callback(result.code)
            }
        })
    }
}
