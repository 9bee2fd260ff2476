/*
 * Keeps a list of thumbnail URLs and a marked page, and rebinds every row whenever either changes.
 * Pages count from 1 and adapter positions from 0, so position p is page p + 1 in binding,
 * marking, scrolling and taps.
 */
package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import im.zego.goclass.R
import im.zego.goclass.dp2px

/**
 * The page thumbnails of a document, one under another with their page numbers; the current
 * page is marked and choosing one hands its page (from 1) to the listener.
 */
class ZegoDocsPreview(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Adapter data by position; getItemCount is its size.
     */
    private val urls = ArrayList<String>()
    /**
     * Counted from 1, so the initial 0 marks no row.
     */
    private var currentPage = 0
    /**
     * A no-op until a listener is set, so taps before then do nothing.
     */
    private var onPageSelected: (page: Int) -> Unit = {}

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = PageAdapter()
    }

    fun setThumbnailUrlList(list: List<String>) {
        urls.clear()
        urls.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun setSelectedPage(page: Int) {
        currentPage = page
        adapter?.notifyDataSetChanged()
        // An out-of-range page is stored but not scrolled to; page 3 scrolls to position 2.
        if (page in 1..urls.size) {
            scrollToPosition(page - 1)
        }
    }

    fun setOnPageSelectedListener(listener: (page: Int) -> Unit) {
        onPageSelected = listener
    }

    private inner class PageAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val margin = dp2px(parent.context, 6f).toInt()
            // The image must be child 0 and the number child 1, the order onBindViewHolder reads
            // them back by.
            val item = FrameLayout(parent.context)
            item.setPadding(margin, margin, margin, margin)
            item.setBackgroundResource(R.drawable.board_tool_state)
            val image = ImageView(parent.context)
            // With WRAP_CONTENT height this lets each row take its thumbnail's aspect ratio.
            image.adjustViewBounds = true
            image.setBackgroundColor(Color.WHITE)
            item.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val number = TextView(parent.context)
            number.setTextColor(Color.parseColor("#18191A"))
            number.textSize = 11f
            item.addView(number, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
            item.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = holder.itemView as FrameLayout
            Glide.with(item).load(urls[position]).into(item.getChildAt(0) as ImageView)
            (item.getChildAt(1) as TextView).text = (position + 1).toString()
            // currentPage 3 marks position 2 only.
            item.isSelected = position + 1 == currentPage
            // The page is captured when bound; each data change rebinds all rows, so it stays
            // current.
            item.setOnClickListener { onPageSelected(position + 1) }
        }

        override fun getItemCount() = urls.size
    }
}
