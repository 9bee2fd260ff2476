/*
 * Relays events from the ZegoSuperBoardManager singleton to three caller-supplied listeners:
 * manager events, board-view events and sub-view list query results. It also counts sub-views by
 * whether their fileID is empty. initListener stores the listeners and then installs forwarding
 * adapters on the singleton, and unInitListener detaches those adapters and drops the stored
 * listeners. Events and query results reach the caller only while the matching listener field is
 * non-null.
 */
package im.zego.goclass.service

import android.util.Size
import im.zego.superboard.ZegoSuperBoardManager
import im.zego.superboard.callback.IZegoSuperBoardManagerListener
import im.zego.superboard.callback.IZegoSuperBoardQueryListCallback
import im.zego.superboard.callback.IZegoSuperBoardViewListener
import im.zego.superboard.model.ZegoSuperBoardSubViewModel

class SuperBoardService {

    val TAG = "SuperBoardService"
    var querySuperBoardListListener: IZegoSuperBoardQueryListCallback? = null
    var superBoardManagerListener: IZegoSuperBoardManagerListener? = null
    var superBoardViewListener: IZegoSuperBoardViewListener? = null


    /**
     * The listeners are assigned before registerListener runs, so the adapters already see them
     * when the first event is forwarded.
     */
    fun initListener(
        queryListCallback: IZegoSuperBoardQueryListCallback,
        superBoardManagerListener: IZegoSuperBoardManagerListener,
        superBoardViewListener: IZegoSuperBoardViewListener
    ) {
        querySuperBoardListListener = queryListCallback
        this.superBoardManagerListener = superBoardManagerListener
        this.superBoardViewListener = superBoardViewListener
        registerListener()
    }

    fun unInitListener() {
        unRegisterCallback()
    }

    /**
     * The listener is read when the callback runs, so a result that arrives after unInitListener
     * is silently dropped.
     */
    fun querySuperBoardList() {
        ZegoSuperBoardManager.getInstance().querySuperBoardSubViewList { errorCode, superViewModels, extendData ->
            querySuperBoardListListener?.onQuery(errorCode, superViewModels, extendData)
        }
    }

    private fun registerListener() {
        ZegoSuperBoardManager.getInstance().setManagerListener(object : IZegoSuperBoardManagerListener {
            override fun onError(errorCode: Int) {
                superBoardManagerListener?.onError(errorCode)
            }

            override fun onRemoteSuperBoardSubViewAdded(subViewModel: ZegoSuperBoardSubViewModel) {
                superBoardManagerListener?.onRemoteSuperBoardSubViewAdded(subViewModel)
            }

            override fun onRemoteSuperBoardSubViewRemoved(subViewModel: ZegoSuperBoardSubViewModel) {
                superBoardManagerListener?.onRemoteSuperBoardSubViewRemoved(subViewModel)
            }

            override fun onRemoteSuperBoardSubViewSwitched(uniqueID: String) {
                superBoardManagerListener?.onRemoteSuperBoardSubViewSwitched(uniqueID)
            }
        })

        // If getSuperBoardView() returns null at this moment, the safe call skips the
        // registration, and no scroll or size events are forwarded until registerListener runs
        // again.
        ZegoSuperBoardManager.getInstance().getSuperBoardView()?.setBoardViewListener(object :
            IZegoSuperBoardViewListener {
            override fun onScrollChange(currentPage: Int, pageCount: Int, subViewModel: ZegoSuperBoardSubViewModel) {
                superBoardViewListener?.onScrollChange(currentPage, pageCount, subViewModel)
            }

            override fun onSizeChange(visibleSize: Size?, subViewModel: ZegoSuperBoardSubViewModel?) {
                superBoardViewListener?.onSizeChange(visibleSize, subViewModel)
            }
        })
    }

    /**
     * The singleton's listeners are cleared first, so no adapter keeps forwarding after the fields
     * become null.
     */
    private fun unRegisterCallback() {
        ZegoSuperBoardManager.getInstance().setManagerListener(null)
        ZegoSuperBoardManager.getInstance().getSuperBoardView()?.setBoardViewListener(null)
        querySuperBoardListListener = null
        superBoardManagerListener = null
        superBoardViewListener = null
    }

    /**
     * Counts sub-views whose fileID is empty; for fileIDs ["", "f1", ""] the result is 2.
     */
    fun getSuperBoardNum(): Int {
        var num = 0
        ZegoSuperBoardManager.getInstance().superBoardSubViewModelList.forEach {
            if (it.fileID.isEmpty()) {
                num++
            }
        }
        return num
    }

    /**
     * Counts the complement of getSuperBoardNum, so the same list gives 1, and the two counts
     * always sum to the list size.
     */
    fun getSuperFileNum(): Int {
        var num = 0
        ZegoSuperBoardManager.getInstance().superBoardSubViewModelList.forEach {
            if (it.fileID.isNotEmpty()) {
                num++
            }
        }
        return num
    }
}
