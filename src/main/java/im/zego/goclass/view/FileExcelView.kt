/*
 * Lists the current board's Excel sheet names in a drawer, re-read from the super board's current
 * sub view on each refresh. With no board view or no sub view the list is empty. A row is marked
 * when its name equals the sub view's current sheet. A tap switches that sub view to the sheet by
 * its position, then tells the container listener so the surrounding views can follow.
 */
package im.zego.goclass.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.zego.goclass.R
import im.zego.goclass.databinding.ItemSuperboardListBinding
import im.zego.goclass.databinding.LayoutDrawerRightBinding
import im.zego.goclass.view.superboard.ContainerListener
import im.zego.superboard.ZegoSuperBoardManager

/**
 * The sheet drawer: the sheets of the current Excel file, the shown one marked; choosing one
 * switches to it.
 */
class FileExcelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: LayoutDrawerRightBinding
    /**
     * Sheet names in the order the sub view lists them. A row's position is also the sheet index
     * passed when switching.
     */
    private val sheets = ArrayList<String>()
    private var containerListener: ContainerListener? = null

    init {
        orientation = VERTICAL
        binding = LayoutDrawerRightBinding.inflate(LayoutInflater.from(context), this)
        binding.rightDrawerTitle.setText(R.string.board_sheet_list_title)
        binding.rightDrawerBottom.visibility = GONE
        binding.rightDrawerDivider2.visibility = GONE
        binding.mainDrawerList.layoutManager = LinearLayoutManager(context)
        binding.mainDrawerList.adapter = SheetAdapter()
    }

    /**
     * Told after a sheet was switched to from here.
     */
    fun setContainerListener(listener: ContainerListener?) {
        containerListener = listener
    }

    fun refresh() {
        sheets.clear()
        // With no board view or no current sub view nothing is added, so the drawer stays empty.
        ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView?.let { sheets.addAll(it.excelSheetNameList) }
        binding.mainDrawerList.adapter?.notifyDataSetChanged()
    }

    private inner class SheetAdapter : RecyclerView.Adapter<SheetHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SheetHolder(ItemSuperboardListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SheetHolder, position: Int) {
            // The board view and sub view are read when the row is bound, and the click listener
            // uses those same objects.
            val boardView = ZegoSuperBoardManager.getInstance().superBoardView
            val subView = boardView?.currentSuperBoardSubView
            holder.binding.itemName.text = sheets[position]
            holder.binding.itemClose.visibility = GONE
            // Both the row and its text take the selected state, so the current sheet is styled on
            // both.
            holder.binding.root.isSelected = subView?.currentSheetName == sheets[position]
            holder.binding.itemName.isSelected = holder.binding.root.isSelected
            holder.binding.root.setOnClickListener {
                // With no sub view at bind time the tap does nothing. boardView cannot be null
                // past this point, because subView was read from it.
                subView ?: return@setOnClickListener
                // Stays on the same sub view by its unique ID and passes the row's position as the
                // sheet index. The listener is told from the switch's completion callback.
                boardView.switchSuperBoardSubView(subView.model.uniqueID, position) { containerListener?.onViewUpdate() }
            }
        }

        override fun getItemCount() = sheets.size
    }

    private class SheetHolder(val binding: ItemSuperboardListBinding) : RecyclerView.ViewHolder(binding.root)
}
