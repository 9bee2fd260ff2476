/*
 * Shows the current super board sub view's name, sheet, preview button and page counter, read from
 * the manager's board view each time update runs. The container calls update and setPage as the
 * board changes. The prev and next buttons flip the current sub view. When the flip's code is 0
 * they redraw the counter from the sub view's page state. Taps on the name, the sheet and the
 * preview button are only forwarded to listeners the owner sets.
 */
package im.zego.goclass.view.superboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.zego.goclass.databinding.LayoutSuperboardSkipPageViewBinding
import im.zego.superboard.ZegoSuperBoardManager
import im.zego.superboard.ZegoSuperBoardSubView
import im.zego.superboard.enumType.ZegoSuperBoardFileType

/**
 * Under the board: the current board's name (tap for the board list), its Excel sheet (tap for
 * the sheets), the preview button of a file, and the previous/next page with "page/count".
 */
class SuperboardSwitchPageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = LayoutSuperboardSkipPageViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.mainPagePrev.setOnClickListener {
            // The counter is redrawn only on result 0, reading the page after the flip. On any
            // other code it keeps its old text.
            currentSubView()?.let { subView -> subView.flipToPrePage { if (it == 0) setPage(subView.currentPage, subView.pageCount) } }
        }
        binding.mainPageNext.setOnClickListener {
            currentSubView()?.let { subView -> subView.flipToNextPage { if (it == 0) setPage(subView.currentPage, subView.pageCount) } }
        }
    }

    private fun currentSubView(): ZegoSuperBoardSubView? =
        ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView

    /**
     * Shows the current board as it is now.
     */
    fun update() {
        // With no current board, the views keep whatever they showed last.
        val subView = currentSubView() ?: return
        val model = subView.model
        binding.mainTopSuperboardName.text = model.name
        val excel = model.fileType == ZegoSuperBoardFileType.ELS
        // The sheet name is set for every board but shown only for ELS files.
        binding.mainTopSheetName.visibility = if (excel) VISIBLE else GONE
        binding.mainTopSheetName.text = subView.currentSheetName
        // The preview button shows only when the board has thumbnails.
        binding.mainTopPreview.visibility = if (subView.thumbnailUrlList.isEmpty()) GONE else VISIBLE
        setPage(subView.currentPage, subView.pageCount)
    }

    fun setPage(currentPage: Int, pageCount: Int) {
        // E.g. page 3 of 10 reads "3/10"; the numbers are shown as given.
        binding.mainPageIndex.text = "$currentPage/$pageCount"
    }

    fun setOnBoardNameClick(listener: () -> Unit) {
        binding.mainTopSuperboardName.setOnClickListener { listener() }
    }

    fun setOnSheetNameClick(listener: () -> Unit) {
        binding.mainTopSheetName.setOnClickListener { listener() }
    }

    fun setOnPreviewClick(listener: () -> Unit) {
        binding.mainTopPreview.setOnClickListener { listener() }
    }
}
