/*
 * Starts the RTC SDK through RTCSDKManager and then checks super board and basic video support.
 * The RTC component's result goes to the callback as success, unsupported feature or init failure.
 * uninit shuts the SDK down.
 */
package im.zego.goclass.service.initservice

import android.app.Application
import im.zego.goclass.sdk.RTCSDKManager
import im.zego.goclass.service.InitResult

class RTCInitService {

    /**
     * Written by the SDK's init callback below; stays false until that callback reports success.
     */
    var isInitSucc = false

    fun init(application: Application, appID: Long, appSign: String, callback: IComponentInitCallback) {
        // check and init rtc
        RTCSDKManager.initRTCSDK(application, appID, appSign, object : InitResult {
            override fun initResult(success: Boolean) {
                isInitSucc = success
            }
        })
        // A missing super board feature does not stop the checks below, so the callback can be
        // called twice: once here and once with the video or init result.
        if (!RTCSDKManager.isSupportSuperBoard()) {
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, ErrorCode.ERROR_RTC_INIT_UNSUPPORT_FEATURE, "当前 RTC SDK 版本不支持超级白板功能")
        }
        if (!RTCSDKManager.isSupportVideo()) {
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, ErrorCode.ERROR_RTC_INIT_UNSUPPORT_FEATURE, "当前 RTC SDK 版本不支持基础视频功能")
        } else if (isInitSucc) {
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, ErrorCode.SUCCESS_INIT, "")
        } else {
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, ErrorCode.ERROR_RTC_INIT_FAIL, "RTC SDK 初始化失败")
        }
    }

    fun uninit() {
        RTCSDKManager.unInitRTCSDK()
    }
}
