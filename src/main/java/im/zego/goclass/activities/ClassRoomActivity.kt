/*
 * Runs the screen of one joined class. onCreate builds the views, wires the board area to its
 * drawers and preview, and registers listeners with ServiceManager and ClassRoomManager; onDestroy
 * clears them all. Room events drive the loading and disconnect dialogs and the exit. Stream,
 * device and user events lead into updateSeat, which decides for each user whether a seat tile
 * exists and whether its stream is published or played. ClassRoomManager.mRoomUserMap is the
 * shared source for the member count, the user drawer and the seats.
 */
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
import im.zego.goclass.service.IStreamActiveCallback
import im.zego.goclass.service.IStreamCountListener
import im.zego.goclass.service.IStreamPlayCallback
import im.zego.goclass.service.IStreamPublishCallback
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
        // The dialogs and the share popup must exist before the listeners below use them.
        dialogHelper = DialogHelper(this)
        sharePopWindow = SharePopWindow(this)

        // The title shows CONFERENCE_ID, the room joined before this screen opened.
        binding.topBarTitle.text = getString(R.string.room_title, CONFERENCE_ID)
        binding.topBarExit.setOnClickListener { dialogHelper.showExitClassDialog() }
        // Confirming the exit only finishes the activity; onDestroy then clears the listeners and
        // releases the board.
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
                // Retry shows the reconnecting loader and logs in to the RTC room again. A
                // non-zero code brings the disconnect dialog back, so the user can retry again or
                // leave.
                dialogHelper.showLoadingDialog(R.string.room_reconnecting)
                ClassRoomManager.rejoinRoom { code ->
                    dialogHelper.dismissLoadingDialog()
                    if (code != 0) {
                        dialogHelper.showDisconnectDialog()
                    } else {
                        // The own seat is rebuilt, which starts publishing again if the own camera
                        // or mic is open.
                        updateSeat(ClassRoomManager.myUserId)
                        // Leaving the room cleared its boards here: they are asked for again.
                        binding.superboardContainer.initSuperBoard()
                    }
                }
            }
        })

        // The bottom bar gets the share popup, whose two buttons initBoardArea wires to the board.
        binding.mainBottomLayout.initView(sharePopWindow)
        binding.mainBottomLayout.setMemberClick {
            showDrawer(binding.drawerUserList)
            binding.drawerUserList.refresh()
        }
        refreshUsers()
        // Seats for the users known from the join. For the user's own entry, onUserState also
        // applies the camera and mic states to the devices and the bottom bar.
        ClassRoomManager.mRoomUserMap.values.toList().forEach { onUserState(it) }
        setListeners()
        initBoardArea()
    }

    /**
     * The board area with its drawers and preview: each is told when the board changes in the
     * others.
     */
    private fun initBoardArea() {
        val board = binding.superboardContainer
        // Drawer changes only make the board update its views, while board changes go through the
        // listener set on the board itself and refresh every drawer and the preview.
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
        // The drawer closes before the file opens, so the board is in view when it loads.
        binding.drawerFileList.setOnFileClick { fileID ->
            binding.layoutMainDrawer.closeDrawer(GravityCompat.END)
            board.openFile(fileID)
        }
        binding.drawerFileList.setOnUploadClick {
            binding.layoutMainDrawer.closeDrawer(GravityCompat.END)
            board.shareFile()
        }
        // Runs after every listener above is set, so the updates it causes can reach the drawers
        // and the preview.
        board.initSuperBoard()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from pickers that the board container started are passed back to it.
        binding.superboardContainer.onPickerResult(requestCode, resultCode, data)
    }

    private fun setListeners() {
        ServiceManager.setRoomStateListener(object : IRoomStateListener {
            override fun onConnected(errorCode: Int, roomID: String) {
                dialogHelper.dismissLoadingDialog()
            }

            override fun connecting(errorCode: Int, roomID: String) {
                // The loader stays up until onConnected or onDisconnect dismisses it.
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
                // A time-out shows a toast, leaves the RTC room through ClassRoomManager, and
                // closes the screen.
                ToastUtils.showCenterToast(getString(R.string.room_kicked_out))
                ClassRoomManager.exitRoom()
                finish()
            }
        })
        ServiceManager.setStreamCountListener(object : IStreamCountListener {
            // A newcomer's tile waits for his user to be known.
            override fun onStreamAdd(zegostream: ClassStream) {
                // Stream IDs are user IDs, and a non-numeric ID gets no seat. For example, stream
                // "42" arrives before user 42 is in the map: updateSeat finds no user and shows no
                // seat. Once the refresh adds the user, onUserAdd calls updateSeat again, and it
                // then starts playing stream "42".
                zegostream.userID.toLongOrNull()?.let { updateSeat(it) }
                ClassRoomManager.refreshUsers()
            }

            override fun onStreamRemove(zegostream: ClassStream) {
                // The tile goes and playback stops here at once, without waiting for the refreshed
                // user list.
                binding.seatLayout.binding.seatVideoWindow.removeSeat(zegostream.streamID)
                ServiceManager.getStreamService().stopPlay(zegostream.streamID)
                ClassRoomManager.refreshUsers()
            }
        })
        ServiceManager.getStreamService().setStreamActiveCallback(object : IStreamActiveCallback {
            override fun onStreamActive(errorCode: Int, streamID: String) {
                // A stream that becomes active clears the waiting state, and an error sets it.
                binding.seatLayout.binding.seatVideoWindow.setWaiting(streamID, errorCode != 0)
            }
        })
        ServiceManager.setRemoteDeviceListener(object : IRemoteDeviceStateListener {
            override fun onRemoteCameraStatusUpdate(streamID: String, status: Int) {
                // The camera counts as open only when the status equals OPEN; every other state
                // shows it closed.
                binding.seatLayout.binding.seatVideoWindow.setCamera(streamID, status == ZegoRemoteDeviceState.OPEN.value())
            }

            override fun onRemoteMicStatusUpdate(streamID: String, status: Int) {
                binding.seatLayout.binding.seatVideoWindow.setMic(streamID, status == ZegoRemoteDeviceState.OPEN.value())
            }
        })
        ServiceManager.setCustomCommandListener(object : ICustomCommandListener {
            // The command's content is not read; any command makes the user list load again.
            override fun onRecvCustomCommand(userID: String, userName: String, content: String, roomID: String) {
                ClassRoomManager.refreshUsers()
            }
        })
        // Joins and leaves update both the member count and that user's seat. The second argument
        // handles state changes, both from refreshes and from the user's own setUserState calls.
        ClassRoomManager.setClassUserListener(object : IClassUserListener {
            override fun onUserAdd(zegoUser: ClassUser) {
                refreshUsers()
                updateSeat(zegoUser.userId)
            }

            override fun onUserRemove(zegoUser: ClassUser) {
                refreshUsers()
                updateSeat(zegoUser.userId)
            }
        }) { user ->
            onUserState(user)
            refreshUsers()
        }
        // The chat window receives the large-class messages directly.
        ServiceManager.setLargeClassMsgListener(binding.seatLayout.binding.chatWindow)
    }

    /**
     * Every listener set in setListeners is set back to null, so no callback reaches this
     * activity's views after it is destroyed.
     */
    private fun clearListeners() {
        ServiceManager.setRoomStateListener(null)
        ServiceManager.setTimeOutListener(null)
        ServiceManager.setStreamCountListener(null)
        ServiceManager.getStreamService().setStreamActiveCallback(null)
        ServiceManager.setRemoteDeviceListener(null)
        ServiceManager.setCustomCommandListener(null)
        ClassRoomManager.setClassUserListener(null, null)
        ServiceManager.setLargeClassMsgListener(null)
    }

    private fun refreshUsers() {
        // The count is the size of the shared user map, which includes the user.
        binding.mainBottomLayout.setMemberCount(ClassRoomManager.mRoomUserMap.size.toString())
        binding.drawerUserList.refresh()
    }

    /**
     * Each user's seat follows the states the backend holds; the user's own camera and mic also
     * set the devices and the bottom bar.
     */
    private fun onUserState(user: ClassUser) {
        // Every user's seat is updated, but only the user's own entry goes on to drive the board
        // views, the bottom bar and the local devices.
        updateSeat(user.userId)
        if (user.userId != ClassRoomManager.myUserId) {
            return
        }
        binding.superboardContainer.updateViews()
        binding.mainBottomLayout.setCameraSelected(user.camera)
        binding.mainBottomLayout.setMicSelected(user.mic)
        // The devices follow the state held by the backend, so a change made through setUserCamera
        // or setUserMic is applied here, after the backend accepts it.
        ServiceManager.getDeviceService().enableCamera(user.camera)
        ServiceManager.getDeviceService().enableMic(user.mic)
    }

    /** A stream that stops on an error leaves its tile waiting. */
    private val streamCallback = object : IStreamPublishCallback, IStreamPlayCallback {
        override fun onPublishStateUpdate(errorCode: Int, streamID: String) {
            onPlayStateUpdate(errorCode, streamID)
        }

        override fun onPlayStateUpdate(errorCode: Int, streamID: String) {
            if (errorCode != 0) {
                binding.seatLayout.binding.seatVideoWindow.setWaiting(streamID, true)
            }
        }
    }

    /**
     * A user's seat, his stream's tile (the stream ID is his user ID) with his states: one's own
     * while one's camera or mic is open, published from the tile; another's while his stream is
     * in the room, played on the tile.
     */
    private fun updateSeat(userId: Long) {
        val user = ClassRoomManager.mRoomUserMap[userId]
        val streamID = userId.toString()
        val mine = userId == ClassRoomManager.myUserId
        val streamService = ServiceManager.getStreamService()
        val seats = binding.seatLayout.binding.seatVideoWindow
        // A seat is removed when the user is unknown, when it is the user's own seat and both
        // camera and mic are closed, or when it is another user's seat and that user's stream is
        // not in the room. For example, the user's own entry with its camera off and mic on keeps
        // its seat and publishes.
        if (user == null || if (mine) !user.camera && !user.mic else !streamService.streams.containsKey(streamID)) {
            seats.removeSeat(streamID)
            // The user's own stream is published and the others are played, so each case stops the
            // matching side.
            if (mine) streamService.stopPublish() else streamService.stopPlay(streamID)
            return
        }
        // The seat is created or updated with the current name, role and states, and its texture
        // is where the stream renders.
        val seat = seats.updateSeat(streamID, user.userName, user.isTeacher, user.camera, user.mic, user.sharable)
        if (mine) {
            // The stream is started again each time the seat is updated, not only when it is first
            // created.
            streamService.startPublish(streamID, seat.texture, streamCallback)
        } else {
            streamService.startPlay(streamID, seat.texture, streamCallback)
        }
    }

    /** The back key asks as the Exit button does. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        dialogHelper.showExitClassDialog()
    }

    private fun showDrawer(list: View) {
        // Only the chosen list in the right drawer stays visible, so one drawer shows any one of
        // them.
        for (i in 0 until binding.layoutDrawerRight.childCount) {
            val child = binding.layoutDrawerRight.getChildAt(i)
            child.visibility = if (child == list) View.VISIBLE else View.GONE
        }
        binding.layoutMainDrawer.openDrawer(GravityCompat.END)
    }

    override fun onDestroy() {
        // The listeners are cleared before the board is released, so no event arrives while the
        // board is torn down.
        clearListeners()
        binding.superboardContainer.release()
        dialogHelper.dismissLoadingDialog()
        super.onDestroy()
    }
}
