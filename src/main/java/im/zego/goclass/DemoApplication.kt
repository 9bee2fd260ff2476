package im.zego.goclass

import android.app.Application
import android.content.Intent
import im.zego.enjoycommon.util.ScreenAdaptationUtil
import im.zego.goclass.activities.JoinActivity
import im.zego.gologin.GoLoginManager
import im.zego.gologin.utils.GoLoginConfig
import im.zego.libgodatareport.enums.DataReportApp

/**
 * The app's Application: sets up the sign-in module before its launcher activity runs, with the
 * join screen as the entry it hands over to.
 */
class DemoApplication : Application() {

    /**
     * Fixed by the build configuration, so it cannot change at run time.
     */
    companion object {
        @JvmStatic
        val isAlpha: Boolean = BuildConfig.isAlphaEnv
    }

    override fun onCreate() {
        super.onCreate()
        // This runs in onCreate so the sign-in module is configured before its launcher activity
        // starts.
        GoLoginManager.getInstance().setLoginConfig(
            GoLoginConfig()
                .setApplication(this)
                .setAppFrom(DataReportApp.APP_GOCLASS)
                .setAlphaEnv(isAlpha)
                .setNeedInformation(true)
                .setLoadingBlack(false)
        ).initIntent(Intent(this, JoinActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // the sign-in screens' 375-unit design width ends at the hand-over
            .initListener { ScreenAdaptationUtil.unInit(this) }
        // The quality reporter is set up after the sign-in setup, with the same Application.
        quality.core.QualityReporter.init(this)
    }
}
