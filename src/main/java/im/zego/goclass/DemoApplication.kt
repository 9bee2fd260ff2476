package im.zego.goclass

import android.app.Application
import im.zego.gologin.GoLoginManager
import im.zego.gologin.utils.GoLoginConfig
import im.zego.libgodatareport.enums.DataReportApp

/**
 * The app's Application: sets up the sign-in module before its launcher activity runs.
 */
class DemoApplication : Application() {

    companion object {
        @JvmStatic
        val isAlpha: Boolean = BuildConfig.isAlphaEnv
    }

    override fun onCreate() {
        super.onCreate()
        GoLoginManager.getInstance().setLoginConfig(
            GoLoginConfig()
                .setApplication(this)
                .setAppFrom(DataReportApp.APP_GOCLASS)
                .setAlphaEnv(isAlpha)
                .setNeedInformation(true)
                .setLoadingBlack(false)
        )
        quality.core.QualityReporter.init(this)
    }
}
