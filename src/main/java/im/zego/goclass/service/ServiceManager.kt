/*
 * Holds one shared instance of each room-related service, plus two flags, region and class size,
 * that choose which credentials the app uses. getAppID and getAppSign branch first on
 * isMainLandEnv and then on isSmallClass. getAuth hands the chosen ID to authService, so both
 * flags should be set before credentials are read. setRoomType and setMainLandEnv return true only
 * when a flag actually changes, and only the region setter also re-targets RoomApi. The remaining
 * methods forward listeners and calls to the stream, device and room services, to RTCSDKManager,
 * or to the docs view cache.
 */
package im.zego.goclass.service

import android.app.Application
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.network.Auth
import im.zego.goclass.network.RoomApi
import im.zego.goclass.sdk.RTCSDKManager
import im.zego.goclass.service.initservice.InitService
import im.zego.zegodocs.ZegoDocsViewManager

object ServiceManager {

    const val TAG = "RoomManager"
    const val MAX_USER_COUNT = 10
    const val MAX_STREAM_COUNT = 4
    const val MAX_PURE_SB_COUNT = 10
    const val MAX_FILE_SB_COUNT = 10
    // Selects the mainland or overseas app ID / sign and API environment
    var isMainLandEnv: Boolean = true
    var isSmallClass = true

    /**
     * Property initializers of an object run top to bottom, so streamService must stay declared
     * above deviceService; if swapped, deviceService would be built with a null reference.
     */
    val superBoardService = SuperBoardService()
    private val initService = InitService()
    private val streamService = StreamService()
    /**
     * Receives the same streamService instance that getStreamService returns, so both work on one
     * stream service.
     */
    private val deviceService = DeviceService(streamService)
    private val roomService = RoomService()
    val authService = ApiAuthService()



    fun getMainInitService(): InitService {
        return initService
    }

    fun getStreamService(): StreamService {
        return streamService
    }

    fun getDeviceService(): DeviceService {
        return deviceService
    }

    fun getRoomService(): RoomService {
        return roomService
    }


    fun getAuth():Auth{
        // The app ID is worked out again on every call, so a later flag change alters the next
        // auth request.
        return  authService.getAuth(getAppID())
    }


    fun getAppID():Long{
        ZegoAppLog.i(TAG,"getAppID  smallClass = [$isSmallClass], isMainLandEnv = [$isMainLandEnv]")
        val appID: Long
        // Region is checked first and class size second, so mainland with a large class takes the
        // second literal of this branch.
        if(isMainLandEnv) {
            appID = if (isSmallClass) 3606078772 else 3561855324
        }else{
            appID = if (isSmallClass) 1068511430 else 881993674
        }
        ZegoAppLog.i(TAG,"getAppID :$appID")
        return appID
    }

    fun getAppSign():String{
        val appSign: String

        if(isMainLandEnv){
            appSign = if(isSmallClass) "YOUR_APP_SIGN_MAINLAND_SMALL_CLASS" else "YOUR_APP_SIGN_MAINLAND_LARGE_CLASS"
        }else{
            appSign = if(isSmallClass) "YOUR_APP_SIGN_OVERSEAS_SMALL_CLASS" else "YOUR_APP_SIGN_OVERSEAS_LARGE_CLASS"
        }

        return appSign
    }


    /**
     * Only stores the flag and reports whether it changed; the new value affects credentials only
     * on the next getAppID or getAppSign call.
     */
    public fun setRoomType(smallClass: Boolean): Boolean {
        ZegoAppLog.i(TAG,"setRoomType() called with: smallClass = [$smallClass], initCallback")
        return if (this.isSmallClass != smallClass) {
            this.isSmallClass = smallClass
            true
        } else  {
            false
        }
    }


    public fun setMainLandEnv(application: Application, isMainLandEnv: Boolean):Boolean {
        ZegoAppLog.i(TAG,"setMainLandEnv() called with: mainLandEnv = [$isMainLandEnv],")
        // When the value equals the current flag nothing runs, so RoomApi is reconfigured only on
        // a real change.
        return if (this.isMainLandEnv != isMainLandEnv) {
            this.isMainLandEnv = isMainLandEnv
            initApiClient(isMainLandEnv)
            true
        } else  {
            false
        }
    }

    /**
     * setMainLandEnv skips this when the requested region matches the flag, which starts as true.
     * A mainland start-up therefore does not reach RoomApi through that path.
     */
    fun initApiClient(isMainLandEnv: Boolean){
        ZegoAppLog.i(TAG,"initZegoApiClient() : isMainLandEnv = $isMainLandEnv")
        RoomApi.setAppContext(isMainLandEnv)
    }


    fun setStreamCountListener(listener: IStreamCountListener?) {
        streamService.setStreamCountListener(listener)
    }

    fun setRemoteDeviceListener(listener: IRemoteDeviceStateListener?) {
        deviceService.setRemoteDeviceListener(listener)
    }

    fun setRoomStateListener(listener: IRoomStateListener?) {
        roomService.setRoomStateListener(listener)
    }

    /**
     * Forwards to the room service's kick-out listener slot.
     */
    fun setTimeOutListener(listener: ITimeOutListener?) {
        roomService.setKickOutListener(listener)
    }

    fun setCustomCommandListener(listener: ICustomCommandListener?) {
        roomService.setCustomCommandListener(listener)
    }

    fun sendLargeClassMsg(content: String, callback: ISendMsgCallback) {
        RTCSDKManager.sendLargeClassMsg(content, callback)
    }

    fun setLargeClassMsgListener(msgListener: IReciveMsgListener?) {
        RTCSDKManager.setLargeClassMsgListener(msgListener)
    }

    fun uploadLog() {
        RTCSDKManager.uploadLog()
    }

    fun calculateCacheSize(): Long {
        return ZegoDocsViewManager.getInstance().calculateCacheSize()
    }

    fun clearDocsViewCache() {
        ZegoDocsViewManager.getInstance().clearCacheFolder()
    }

}
