/*
 * Lists the room's users in a drawer, from a copy of ClassRoomManager's user map that is taken on
 * each refresh. Each row has a camera, mic and share icon, and each icon's selected state mirrors
 * the user's flag. A tap on an icon goes through toggle, which lets only the teacher act, and only
 * on another user. Toggle asks ClassRoomManager to set the opposite of the shown flag. When the
 * call answers it shows a toast for a nonzero code, then refreshes the whole list.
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
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.databinding.ItemUserListBinding
import im.zego.goclass.databinding.LayoutDrawerRightBinding
import im.zego.goclass.entity.ClassUser
import im.zego.goclass.network.ApiErrorCode
import im.zego.goclass.tool.ToastUtils

/**
 * The member drawer: the class's users with their camera, mic and share states. The teacher
 * turns another user's states on and off by tapping them.
 */
class ClassUserListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: LayoutDrawerRightBinding
    /**
     * Copy of the room users that refresh rebuilds. The adapter reads it by position, so it must
     * change only together with a notifyDataSetChanged.
     */
    private val users = ArrayList<ClassUser>()

    init {
        orientation = VERTICAL
        binding = LayoutDrawerRightBinding.inflate(LayoutInflater.from(context), this)
        // This drawer uses neither the bottom line nor its divider.
        binding.rightDrawerBottom.visibility = GONE
        binding.rightDrawerDivider2.visibility = GONE
        binding.mainDrawerList.layoutManager = LinearLayoutManager(context)
        binding.mainDrawerList.adapter = UserAdapter()
    }

    /**
     * Shows the class's users as ClassRoomManager has them now.
     */
    fun refresh() {
        users.clear()
        // Rows follow the iteration order of the map's values.
        users.addAll(ClassRoomManager.mRoomUserMap.values)
        // The title format gets the user count, e.g. 12 users fills it with 12.
        binding.rightDrawerTitle.text = context.getString(R.string.room_member_list, users.size)
        binding.mainDrawerList.adapter?.notifyDataSetChanged()
    }

    /**
     * set is one of ClassRoomManager's setters; it takes a user ID, the wanted state and a
     * callback with a result code. open is the wanted state.
     */
    private fun toggle(user: ClassUser, set: (Long, Boolean, (Int) -> Unit) -> Unit, open: Boolean) {
        // A non-teacher's taps do nothing, and so do taps on the teacher's own row.
        if (!ClassRoomManager.me().isTeacher || user.userId == ClassRoomManager.myUserId) {
            return
        }
        set(user.userId, open) { code ->
            if (code != 0) {
                ToastUtils.showCenterToast(ApiErrorCode.getPublicMsgFromCode(code, context))
            }
            // Refresh runs on success and on failure alike, so the icons show ClassRoomManager's
            // state rather than the tapped one.
            refresh()
        }
    }

    private inner class UserAdapter : RecyclerView.Adapter<UserHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UserHolder(ItemUserListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            val user = users[position]
            holder.binding.itemFileName.text = user.userName
            holder.binding.ivCamera.isSelected = user.camera
            holder.binding.ivMic.isSelected = user.mic
            holder.binding.ivShare.isSelected = user.sharable
            // The wanted state negates the flag the row was bound with, e.g. a selected camera
            // icon asks for the camera to be off.
            holder.binding.ivCamera.setOnClickListener { toggle(user, ClassRoomManager::setUserCamera, !user.camera) }
            holder.binding.ivMic.setOnClickListener { toggle(user, ClassRoomManager::setUserMic, !user.mic) }
            holder.binding.ivShare.setOnClickListener { toggle(user, ClassRoomManager::setUserShare, !user.sharable) }
        }

        override fun getItemCount() = users.size
    }

    private class UserHolder(val binding: ItemUserListBinding) : RecyclerView.ViewHolder(binding.root)
}
