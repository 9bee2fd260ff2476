/*
 * Initializes the super board SDK with the app ID and sign and forwards its asynchronous result to
 * the callback as the super board component's status; uninit calls unInit on the same shared
 * manager instance.
 */
package im.zego.goclass.service.initservice

import android.app.Application
import im.zego.superboard.ZegoSuperBoardManager
import im.zego.superboard.model.ZegoSuperBoardInitConfig

class SuperBoardInitService {
    fun init(application: Application, appID: Long, appSign: String, callback: IComponentInitCallback) {
        val config = ZegoSuperBoardInitConfig()
        config.appID = appID
        config.appSign = appSign
        ZegoSuperBoardManager.getInstance().init(application, config) { error ->
            val code = if (error != 0) ErrorCode.ERROR_SUPERBOARD_INIT_FAIL else ErrorCode.SUCCESS_INIT
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_SUPERBOARD, code, if (error != 0) "ERROR_SUPERBOARD_INIT_FAIL" else "")
        }
    }

    fun uninit() {
        ZegoSuperBoardManager.getInstance().unInit()
    }
}
