package im.zego.zegodocs.page

import android.content.Context
import android.view.MotionEvent
import android.view.View
import im.zego.zegodocs.IZegoDocsViewAnimationListener
import im.zego.zegodocs.IZegoDocsViewCurrentStepChangeListener
import im.zego.zegodocs.IZegoDocsViewLoadListener
import im.zego.zegodocs.IZegoDocsViewScrollCompleteListener
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import org.json.JSONException
import org.json.JSONObject

/**
 * A step document (dynamic PPT, custom H5), shown one page at a time. The engine gives each page
 * one step, so a step moves to the next or previous page. A click steps forward when the
 * operation auth allows clicks, and its step goes out as animation info that [playAnimation]
 * plays on the other ends.
 */
class StepDocPage(
    context: Context,
    fileID: String?,
    docType: Int,
    fileName: String?,
    subFiles: Array<ZegoDocsSubFile>
) : DocsPage(context, fileID, docType, fileName, subFiles) {

    private var animationListener: IZegoDocsViewAnimationListener? = null
    private var stepChangeListener: IZegoDocsViewCurrentStepChangeListener? = null
    /**
     * Only a "click" value of 0 blocks click steps. A missing key, as in the empty map, allows
     * them.
     */
    private var authInfo: HashMap<String, Int> = HashMap()

    override fun open(size: ZegoSize, authKey: String?, maxBuffer: Long, listener: IZegoDocsViewLoadListener) {
        super.open(size, authKey, maxBuffer, listener)
        getView()?.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP && authInfo["click"] != 0) {
                nextStep(null)
                stepChangeListener?.onStepChangeForClick()
                // Sent after the step, so it carries the new page. On the last page the step fails
                // and the unchanged page is sent.
                animationListener?.onPlayAnimation(JSONObject().put("page", getCurrentPage()).put("step", getCurrentStep()).toString())
            }
            true
        })
    }

    override fun flipPage(page: Int, step: Int, listener: IZegoDocsViewScrollCompleteListener?) {
        val before = getCurrentPage()
        flipTo(page, listener)
        // Fires only when the page really changed, so a failed or same-page flip stays silent.
        if (getCurrentPage() != before) stepChangeListener?.onChanged()
    }

    fun setAnimationListener(listener: IZegoDocsViewAnimationListener?) {
        animationListener = listener
    }

    fun setStepChangeListener(listener: IZegoDocsViewCurrentStepChangeListener?) {
        stepChangeListener = listener
    }

    fun setOperationAuth(authInfo: HashMap<String, Int>) {
        this.authInfo = authInfo
    }

    /**
     * Each page is a single step, so the step is always 1.
     */
    fun getCurrentStep() = 1

    fun nextStep(listener: IZegoDocsViewScrollCompleteListener?) {
        flipPage(getCurrentPage() + 1, 1, listener)
    }

    fun previousStep(listener: IZegoDocsViewScrollCompleteListener?) {
        flipPage(getCurrentPage() - 1, 1, listener)
    }

    /**
     * Plays animation info sent by another end: shows its page.
     */
    fun playAnimation(animationInfo: String?) {
        if (animationInfo.isNullOrEmpty()) return
        // Info that is not valid JSON is dropped without any change.
        val info = try {
            JSONObject(animationInfo)
        } catch (e: JSONException) {
            return
        }
        // A missing "page" keeps the current page. step is passed along but does not change which
        // page shows.
        flipPage(info.optInt("page", getCurrentPage()), info.optInt("step", 1), null)
    }

    // pages hold no media, so there is nothing to stop
    fun stopPlay(pageNumber: Int) = Unit
}
