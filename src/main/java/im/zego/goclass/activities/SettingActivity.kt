/*
 * Shows the settings screen and wires each row to one action. Picking a language applies it and
 * recreates the screen, and clearing the docs cache shows the size again. Sharing logs uploads
 * them and shows a toast, feedback opens a quality page with the room, account and app details,
 * and logout and account deletion are handed to the sign-in module. The app, SDK and ABI lines are
 * filled once in onCreate.
 */
package im.zego.goclass.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import im.zego.goclass.BuildConfig
import im.zego.goclass.CONFERENCE_ID
import im.zego.goclass.R
import im.zego.goclass.databinding.ActivitySettingBinding
import im.zego.goclass.service.ServiceManager
import im.zego.goclass.tool.LanguageUtils
import im.zego.goclass.tool.ToastUtils
import im.zego.goclass.widget.SelectLanguagePopWindow
import im.zego.gologin.GoLoginManager
import im.zego.zegodocs.ZegoDocsViewManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoquality.activity.QualityActivity
import im.zego.zegoquality.activity.QualityWebViewActivity
import im.zego.zegowhiteboard.ZegoWhiteboardManager
import java.util.Locale

/**
 * Settings: language, docs cache, log sharing, feedback, log out and account deletion, and the
 * versions of the app and its SDKs.
 */
class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.settingBack.setOnClickListener { finish() }

        binding.tvLanguage.text = LanguageUtils.displayName(Locale.getDefault())
        binding.settingLanguage.setOnClickListener {
            // The popup opens with the current language's display name. On confirm that name is
            // mapped back to a Locale and applied to the application, and recreate reloads the
            // strings in the new language.
            val popWindow = SelectLanguagePopWindow(this, binding.tvLanguage.text.toString())
            popWindow.setOnConfirmClickListener { name ->
                LanguageUtils.apply(application, LanguageUtils.localeOf(name))
                recreate()
            }
            popWindow.show(binding.root)
        }

        showCacheSize()
        binding.settingClearCache.setOnClickListener {
            ServiceManager.clearDocsViewCache()
            // The size is read again right after the cache is cleared.
            showCacheSize()
        }

        binding.settingShareLog.setOnClickListener {
            ServiceManager.uploadLog()
            // The toast follows the call at once; no result from uploadLog is checked.
            ToastUtils.showCenterToast(getString(R.string.setting_share_log_done))
        }

        binding.settingFeedback.setOnClickListener {
            val intent = Intent(this, QualityActivity::class.java)
            intent.putExtra(QualityWebViewActivity.URL, QUALITY_PAGE_URL)
            // The room ID is the current or last joined room, and it is empty before any join.
            intent.putExtra(QualityWebViewActivity.ROOM_ID, CONFERENCE_ID)
            intent.putExtra(QualityWebViewActivity.UID, GoLoginManager.getInstance().loginAccount)
            intent.putExtra(QualityWebViewActivity.USER_NAME, GoLoginManager.getInstance().loginName)
            intent.putExtra(QualityWebViewActivity.PRODUCT, PRODUCT)
            intent.putExtra(QualityWebViewActivity.APP_VERSION, BuildConfig.VERSION_NAME)
            intent.putExtra(QualityWebViewActivity.LANG, Locale.getDefault().language)
            startActivity(intent)
        }

        binding.settingLogoutAccount.setOnClickListener {
            GoLoginManager.getInstance().logout(this)
        }
        binding.settingCancelAccount.setOnClickListener {
            GoLoginManager.getInstance().cancelAccount(this)
        }

        binding.appVersion.text = getString(R.string.setting_app_version, BuildConfig.VERSION_NAME)
        binding.videoVersion.text = getString(R.string.setting_video_version, ZegoExpressEngine.getVersion())
        binding.whiteboardVersion.text = getString(R.string.setting_whiteboard_version, ZegoWhiteboardManager.getInstance().version)
        binding.docsVersion.text = getString(R.string.setting_docs_version, ZegoDocsViewManager.getInstance().version)
        // The supported ABIs are joined with ", ", for example "arm64-v8a, armeabi-v7a".
        binding.abi.text = getString(R.string.setting_abi, Build.SUPPORTED_ABIS.joinToString())
    }

    private fun showCacheSize() {
        binding.tvClearCache.text = Formatter.formatFileSize(this, ServiceManager.calculateCacheSize())
    }

    companion object {
        /**
         * The feedback page's URL and the product name are sent together with the user and app
         * details.
         */
        const val QUALITY_PAGE_URL = "https://quality.example/index.html"
        const val PRODUCT = "goclass"
    }
}
