/*
 * Holds the room's chat list and its input dialog. Received messages arrive through onReceive and
 * the user's own through send. Both append via addMessage, which notifies the adapter and scrolls
 * to the end. A sent message is listed at once as sending. When sendLargeClassMsg answers, that
 * same object is updated in place and found again by identity. The input lives in a separate
 * bottom dialog, whose send button and IME send action both call send.
 */
package im.zego.goclass.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.databinding.ItemSendMsgChatBinding
import im.zego.goclass.databinding.LayoutChatWindowBinding
import im.zego.goclass.databinding.LayoutSoftinputBinding
import im.zego.goclass.entity.ChatMsg
import im.zego.goclass.service.IReciveMsgListener
import im.zego.goclass.service.ISendMsgCallback
import im.zego.goclass.service.ServiceManager

/**
 * The room's chat: the messages, and a line that opens the soft input to send one. The user's own
 * messages show while they are being sent, then whether they failed.
 */
class ChatWindow(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IReciveMsgListener {
    val binding = LayoutChatWindowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Messages in the order they were added. A row's position is its index here.
     */
    private val messages = ArrayList<ChatMsg>()
    private val adapter = ChatAdapter()
    private val softInput = LayoutSoftinputBinding.inflate(LayoutInflater.from(context))
    private val softInputDialog = Dialog(context)

    init {
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.chatRecyclerView.adapter = adapter
        softInputDialog.setContentView(softInput.root)
        softInputDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Asks for the keyboard to show when the dialog's input gets focus.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        binding.inputText.setOnClickListener {
            softInputDialog.show()
            // Focuses the edit text so the keyboard opens on it.
            softInput.softinputEdittext.requestFocus()
        }
        softInput.inputSend.setOnClickListener { send() }
        softInput.softinputEdittext.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) send()
            actionId == EditorInfo.IME_ACTION_SEND
        }
    }

    /**
     * Sends the typed text, unless it is blank, and lists it as sending until the room answers.
     */
    private fun send() {
        // The text is trimmed, so text of only whitespace counts as empty. In that case the field
        // and dialog stay as they are.
        val content = softInput.softinputEdittext.text.toString().trim()
        if (content.isEmpty()) {
            return
        }
        // The field is cleared and the dialog closed before the message goes out.
        softInput.softinputEdittext.setText("")
        softInputDialog.dismiss()
        val me = ClassRoomManager.me()
        val msg = ChatMsg(me.userId.toString(), me.userName, content, state = ChatMsg.STATE_SENDING)
        addMessage(msg)
        ServiceManager.sendLargeClassMsg(content, object : ISendMsgCallback {
            override fun onSend(errorCode: Int, messageID: String) {
                // Stores the room's message ID on the listed object.
                msg.messageID = messageID
                msg.state = if (errorCode == 0) ChatMsg.STATE_SENT else ChatMsg.STATE_FAILED
                // Found by identity rather than equality, and at answer time, since newer messages
                // may have been added after it.
                adapter.notifyItemChanged(messages.indexOfFirst { it === msg })
            }
        })
    }

    override fun onReceive(chatMsg: ChatMsg) {
        addMessage(chatMsg)
    }

    private fun addMessage(msg: ChatMsg) {
        messages.add(msg)
        adapter.notifyItemInserted(messages.size - 1)
        // Scrolls to the newest message on every add, incoming ones included.
        binding.chatRecyclerView.scrollToPosition(messages.size - 1)
    }

    private inner class ChatAdapter : RecyclerView.Adapter<ChatHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChatHolder(ItemSendMsgChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ChatHolder, position: Int) {
            val msg = messages[position]
            holder.binding.msgOwner.text = msg.userName
            holder.binding.msg.text = msg.content
            // The sending and failed marks each show only in their own state, so a sent message
            // shows neither.
            holder.binding.sending.visibility = if (msg.state == ChatMsg.STATE_SENDING) View.VISIBLE else View.GONE
            holder.binding.sendFailed.visibility = if (msg.state == ChatMsg.STATE_FAILED) View.VISIBLE else View.GONE
        }

        override fun getItemCount() = messages.size
    }

    private class ChatHolder(val binding: ItemSendMsgChatBinding) : RecyclerView.ViewHolder(binding.root)
}
