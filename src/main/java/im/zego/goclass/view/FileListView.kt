/*
 * Lists files in a drawer from the ID-to-name map the caller passes to refresh, one row per entry
 * in the map's iteration order. Tapping a row hands its file ID to the onFileClick callback, and
 * tapping the bottom line calls the upload callback. The view keeps no file state beyond the
 * copied pairs.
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

/**
 * The file drawer: the files opened in this class, to open one again; the bottom line uploads
 * another.
 */
class FileListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: LayoutDrawerRightBinding
    /**
     * Pairs of file ID and name. They are copied, so a later change to the caller's map shows only
     * after another refresh.
     */
    private val files = ArrayList<Pair<String, String>>()
    /**
     * Does nothing by default, so taps made before setOnFileClick are ignored.
     */
    private var onFileClick: (fileID: String) -> Unit = {}

    init {
        orientation = VERTICAL
        binding = LayoutDrawerRightBinding.inflate(LayoutInflater.from(context), this)
        binding.rightDrawerTitle.setText(R.string.board_file_list_title)
        binding.rightDrawerBottom.setText(R.string.board_upload_file)
        binding.mainDrawerList.layoutManager = LinearLayoutManager(context)
        binding.mainDrawerList.adapter = FileAdapter()
    }

    fun setOnFileClick(listener: (fileID: String) -> Unit) {
        onFileClick = listener
    }

    fun setOnUploadClick(listener: () -> Unit) {
        // Replaces any earlier listener on the bottom line.
        binding.rightDrawerBottom.setOnClickListener { listener() }
    }

    /**
     * Shows the files, file ID to name.
     */
    fun refresh(classFiles: Map<String, String>) {
        files.clear()
        // Keeps the map's iteration order, which for a LinkedHashMap is insertion order.
        classFiles.forEach { (fileID, name) -> files.add(fileID to name) }
        binding.mainDrawerList.adapter?.notifyDataSetChanged()
    }

    private inner class FileAdapter : RecyclerView.Adapter<FileHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FileHolder(ItemSuperboardListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: FileHolder, position: Int) {
            val (fileID, name) = files[position]
            holder.binding.itemName.text = name
            // Rows here have no close action.
            holder.binding.itemClose.visibility = GONE
            // The property is read at tap time, so a later setOnFileClick also applies to rows
            // that are already bound.
            holder.binding.root.setOnClickListener { onFileClick(fileID) }
        }

        override fun getItemCount() = files.size
    }

    private class FileHolder(val binding: ItemSuperboardListBinding) : RecyclerView.ViewHolder(binding.root)
}
