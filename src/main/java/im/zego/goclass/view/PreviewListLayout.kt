package im.zego.goclass.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.zego.goclass.databinding.LayoutPreviewListBinding
import im.zego.goclass.tool.ViewAnimationUtils
import im.zego.superboard.ZegoSuperBoardManager

/**
 * Beside the board: the page thumbnails of the current file, its current page marked; choosing
 * one flips the file to it.
 */
class PreviewListLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = LayoutPreviewListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The page comes as the list gives it and is passed on unchanged; the flip's result is
        // ignored.
        binding.docsPreviewList.setOnPageSelectedListener { page ->
            ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView?.flipToPage(page) { }
        }
    }

    /**
     * Slides the list in, or out when it shows.
     */
    fun toggle() {
        // Anything but VISIBLE counts as hidden, so the list slides in.
        val show = visibility != VISIBLE
        if (show) {
            // Loaded before sliding in, so the old board's thumbnails are not shown.
            update()
        }
        ViewAnimationUtils.startRightViewAnimation(this, show)
    }

    /**
     * Follows the current board: its thumbnails and page; hides when it has none.
     */
    fun update() {
        val subView = ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView
        val urls = subView?.thumbnailUrlList ?: emptyList()
        if (urls.isEmpty()) {
            visibility = GONE
            return
        }
        binding.docsPreviewList.setThumbnailUrlList(urls)
        // subView cannot be null here, since a missing board gives an empty list above.
        binding.docsPreviewList.setSelectedPage(subView!!.currentPage)
    }
}
