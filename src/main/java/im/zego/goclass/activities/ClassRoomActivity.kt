package im.zego.goclass.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import im.zego.goclass.CONFERENCE_ID
import im.zego.goclass.R
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.databinding.ActivityMainBinding
import im.zego.goclass.entity.ClassStream
import im.zego.goclass.entity.ClassUser
import im.zego.goclass.service.IClassUserListener
import im.zego.goclass.service.ICustomCommandListener
import im.zego.goclass.service.IRemoteDeviceStateListener
import im.zego.goclass.service.IRoomStateListener
import im.zego.goclass.service.IStreamCountListener
import im.zego.goclass.service.ITimeOutListener
import im.zego.goclass.service.ServiceManager
import im.zego.goclass.tool.DialogHelper
import im.zego.goclass.tool.ToastUtils
import im.zego.goclass.view.superboard.ContainerListener
import im.zego.goclass.widget.SharePopWindow
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState

/**
 * The classroom: the top bar with the room ID and the exit, the board area, the seats with the
 * chat, the bottom bar and the right drawer. It listens to the room, its streams, devices,
 * commands, users and messages while it lives.
 */
class ClassRoomActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var sharePopWindow: SharePopWindow
    private lateinit var dialogHelper: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dialogHelper = DialogHelper(this)
        sharePopWindow = SharePopWindow(this)

        binding.topBarTitle.text = getString(R.string.room_title, CONFERENCE_ID)
        binding.topBarExit.setOnClickListener { dialogHelper.showExitClassDialog() }
        dialogHelper.setExitClassDialogListener(object : DialogHelper.ExitClassDialogListener {
            override fun onExitClass() {
                finish()
            }
        })
        dialogHelper.setClickDisconnectListener(object : DialogHelper.DisconnectDialogListener {
            override fun onClickConfirm() {
                finish()
            }

            override fun onClickRetry() {
                dialogHelper.showLoadingDialog(R.string.room_reconnecting)
                ClassRoomManager.rejoinRoom { code ->
                    dialogHelper.dismissLoadingDialog()
                    if (code != 0) {
                        dialogHelper.showDisconnectDialog()
                    } else {
                        // Leaving the room cleared its boards here: they are asked for again.
                        binding.superboardContainer.initSuperBoard()
                    }
                }
            }
        })

        binding.mainBottomLayout.initView(sharePopWindow)
        binding.mainBottomLayout.setMemberClick {
            showDrawer(binding.drawerUserList)
            binding.drawerUserList.refresh()
        }
        refreshUsers()
        ClassRoomManager.mRoomUserMap[ClassRoomManager.myUserId]?.let { onUserState(it) }
        setListeners()
        initBoardArea()
    }

    /**
     * The board area with its drawers and preview: each is told when the board changes in the
     * others.
     */
    private fun initBoardArea() {
        val board = binding.superboardContainer
        val boardChanged = object : ContainerListener {
            override fun onViewUpdate() {
                board.updateViews()
            }
        }
        board.setContainerListener(object : ContainerListener {
            override fun onViewUpdate() {
                binding.drawerSuperboardList.refresh()
                binding.drawerExcelList.refresh()
                binding.drawerFileList.refresh(board.classFiles)
                binding.previewListLayout.update()
            }
        })
        sharePopWindow.setShareFileClickListener { board.shareFile() }
        sharePopWindow.setShareWhiteboardClickListener { board.createWhiteboard() }
        board.binding.switchPageView.setOnBoardNameClick { showDrawer(binding.drawerSuperboardList) }
        board.binding.switchPageView.setOnSheetNameClick { showDrawer(binding.drawerExcelList) }
        board.binding.switchPageView.setOnPreviewClick { binding.previewListLayout.toggle() }
        binding.drawerSuperboardList.setContainerListener(boardChanged)
        binding.drawerSuperboardList.setOnFileListClick { showDrawer(binding.drawerFileList) }
        binding.drawerExcelList.setContainerListener(boardChanged)
        binding.drawerFileList.setOnFileClick { fileID ->
            binding.layoutMainDrawer.closeDrawer(GravityCompat.END)
            board.openFile(fileID)
        }
        binding.drawerFileList.setOnUploadClick {
            binding.layoutMainDrawer.closeDrawer(GravityCompat.END)
            board.shareFile()
        }
        board.initSuperBoard()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.superboardContainer.onPickerResult(requestCode, resultCode, data)
    }

    private fun setListeners() {
        ServiceManager.setRoomStateListener(object : IRoomStateListener {
            override fun onConnected(errorCode: Int, roomID: String) {
                dialogHelper.dismissLoadingDialog()
            }

            override fun connecting(errorCode: Int, roomID: String) {
                dialogHelper.showLoadingDialog(R.string.room_reconnecting)
            }

            // A logout of one's own ends with 0; any other code is a lost connection.
            override fun onDisconnect(errorCode: Int, roomID: String) {
                dialogHelper.dismissLoadingDialog()
                if (errorCode != 0) {
                    dialogHelper.showDisconnectDialog()
                }
            }

            // The time-out listener hears of the same kick-out and ends the classroom.
            override fun onKickOut(errorCode: Int, roomID: String) {
            }
        })
        ServiceManager.setTimeOutListener(object : ITimeOutListener {
            override fun onTimeOut(reason: Int, roomID: String, customReason: String) {
                ToastUtils.showCenterToast(getString(R.string.room_kicked_out))
                ClassRoomManager.exitRoom()
                finish()
            }
        })
        ServiceManager.setStreamCountListener(object : IStreamCountListener {
            override fun onStreamAdd(zegostream: ClassStream) {
                val user = zegostream.userID.toLongOrNull()?.let { ClassRoomManager.mRoomUserMap[it] }
                binding.seatLayout.binding.seatVideoWindow.updateSeat(zegostream.streamID, zegostream.userName,
                    user?.isTeacher == true, user?.camera ?: true, user?.mic ?: true, user?.sharable == true)
                ClassRoomManager.refreshUsers()
            }

            override fun onStreamRemove(zegostream: ClassStream) {
                binding.seatLayout.binding.seatVideoWindow.removeSeat(zegostream.streamID)
                ClassRoomManager.refreshUsers()
            }
        })
        ServiceManager.setRemoteDeviceListener(object : IRemoteDeviceStateListener {
            override fun onRemoteCameraStatusUpdate(streamID: String, status: Int) {
                binding.seatLayout.binding.seatVideoWindow.setCamera(streamID, status == ZegoRemoteDeviceState.OPEN.value())
            }

            override fun onRemoteMicStatusUpdate(streamID: String, status: Int) {
                binding.seatLayout.binding.seatVideoWindow.setMic(streamID, status == ZegoRemoteDeviceState.OPEN.value())
            }
        })
        ServiceManager.setCustomCommandListener(object : ICustomCommandListener {
            override fun onRecvCustomCommand(userID: String, userName: String, content: String, roomID: String) {
                ClassRoomManager.refreshUsers()
            }
        })
        ClassRoomManager.setClassUserListener(object : IClassUserListener {
            override fun onUserAdd(zegoUser: ClassUser) {
                refreshUsers()
            }

            override fun onUserRemove(zegoUser: ClassUser) {
                refreshUsers()
            }
        }) { user ->
            onUserState(user)
            refreshUsers()
        }
        ServiceManager.setLargeClassMsgListener(binding.seatLayout.binding.chatWindow)
    }

    private fun clearListeners() {
        ServiceManager.setRoomStateListener(null)
        ServiceManager.setTimeOutListener(null)
        ServiceManager.setStreamCountListener(null)
        ServiceManager.setRemoteDeviceListener(null)
        ServiceManager.setCustomCommandListener(null)
        ClassRoomManager.setClassUserListener(null, null)
        ServiceManager.setLargeClassMsgListener(null)
    }

    private fun refreshUsers() {
        binding.mainBottomLayout.setMemberCount(ClassRoomManager.mRoomUserMap.size.toString())
        binding.drawerUserList.refresh()
    }

    /**
     * The user's own camera and mic follow the states the backend holds: the devices, the bottom
     * bar and the user's own seat, shown while either is open.
     */
    private fun onUserState(user: ClassUser) {
        if (user.userId != ClassRoomManager.myUserId) {
            return
        }
        binding.superboardContainer.updateViews()
        binding.mainBottomLayout.setCameraSelected(user.camera)
        binding.mainBottomLayout.setMicSelected(user.mic)
        ServiceManager.getDeviceService().enableCamera(user.camera)
        ServiceManager.getDeviceService().enableMic(user.mic)
        val seats = binding.seatLayout.binding.seatVideoWindow
        if (user.camera || user.mic) {
            seats.updateSeat(user.userId.toString(), user.userName, user.isTeacher, user.camera, user.mic, user.sharable)
        } else {
            seats.removeSeat(user.userId.toString())
        }
    }

    private fun showDrawer(list: View) {
        for (i in 0 until binding.layoutDrawerRight.childCount) {
            val child = binding.layoutDrawerRight.getChildAt(i)
            child.visibility = if (child == list) View.VISIBLE else View.GONE
        }
        binding.layoutMainDrawer.openDrawer(GravityCompat.END)
    }

    override fun onDestroy() {
        clearListeners()
        binding.superboardContainer.release()
        dialogHelper.dismissLoadingDialog()
        super.onDestroy()
    }
}
