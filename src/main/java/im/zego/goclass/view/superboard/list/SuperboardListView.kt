/*
 * Lists the board manager's sub view models in a drawer, from a copy taken on each refresh, with
 * the title counting them. A row is marked when its unique ID equals the current sub view's. A tap
 * switches the board view to that board, and the close button destroys it through the manager.
 * Both report through the container listener once the board answers. The bottom line only calls
 * the listener given to setOnFileListClick.
 */
package im.zego.goclass.view.superboard.list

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
import im.zego.superboard.model.ZegoSuperBoardSubViewModel

/**
 * The board drawer: the whiteboards and files open in the class, the current one marked. Choosing
 * one switches to it, its close button destroys it; the bottom line opens the class's files.
 */
class SuperboardListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: LayoutDrawerRightBinding
    /**
     * Copy that refresh rebuilds. Each row and its click listeners use the model bound at bind
     * time.
     */
    private val models = ArrayList<ZegoSuperBoardSubViewModel>()
    private var containerListener: ContainerListener? = null

    init {
        orientation = VERTICAL
        binding = LayoutDrawerRightBinding.inflate(LayoutInflater.from(context), this)
        binding.rightDrawerBottom.setText(R.string.board_file_list_title)
        binding.mainDrawerList.layoutManager = LinearLayoutManager(context)
        binding.mainDrawerList.adapter = BoardAdapter()
    }

    /**
     * Told after a board was switched to or closed from here.
     */
    fun setContainerListener(listener: ContainerListener?) {
        containerListener = listener
    }

    fun setOnFileListClick(listener: () -> Unit) {
        binding.rightDrawerBottom.setOnClickListener { listener() }
    }

    fun refresh() {
        models.clear()
        models.addAll(ZegoSuperBoardManager.getInstance().superBoardSubViewModelList)
        // E.g. three open boards put 3 into the title format.
        binding.rightDrawerTitle.text = context.getString(R.string.board_list_title, models.size)
        binding.mainDrawerList.adapter?.notifyDataSetChanged()
    }

    private inner class BoardAdapter : RecyclerView.Adapter<BoardHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BoardHolder(ItemSuperboardListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BoardHolder, position: Int) {
            val model = models[position]
            // The board view read when the row is bound is the one used on tap.
            val boardView = ZegoSuperBoardManager.getInstance().superBoardView
            holder.binding.itemName.text = model.name
            // Rows are compared by unique ID. With no board view or no current sub view, no row is
            // marked.
            holder.binding.root.isSelected = boardView?.currentSuperBoardSubView?.model?.uniqueID == model.uniqueID
            holder.binding.itemName.isSelected = holder.binding.root.isSelected
            holder.binding.root.setOnClickListener {
                // With no board view at bind time the tap does nothing.
                boardView?.switchSuperBoardSubView(model.uniqueID) { containerListener?.onViewUpdate() }
            }
            holder.binding.itemClose.setOnClickListener {
                // The list itself is not refreshed here. The container listener is told when the
                // destroy answers.
                ZegoSuperBoardManager.getInstance().destroySuperBoardSubView(model.uniqueID) { containerListener?.onViewUpdate() }
            }
        }

        override fun getItemCount() = models.size
    }

    private class BoardHolder(val binding: ItemSuperboardListBinding) : RecyclerView.ViewHolder(binding.root)
}
