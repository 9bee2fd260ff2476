/*
 * Connects the underlying whiteboard manager to a set of super board sub views. Whiteboard events
 * from the SDK listener, installed by setInternalWhiteboardManagerListener, are matched to sub
 * views by whiteboard ID or uniqueID. They are applied to subViewList and passed on as super board
 * events, to stageDelegate first and then to outerCallback. hasReturnHolderUniqueIDCollection
 * records which uniqueIDs have already been reported as added, so each one is announced once until
 * it is removed, destroyed or cleared. Create, query, destroy and switch requests go through the
 * whiteboard manager or the sub view and report back through the callbacks passed in.
 */
package im.zego.superboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import im.zego.superboard.callback.IZegoSuperBoardCreateCallback
import im.zego.superboard.callback.IZegoSuperBoardDestroyCallback
import im.zego.superboard.callback.IZegoSuperBoardManagerListener
import im.zego.superboard.callback.IZegoSuperBoardQueryListCallback
import im.zego.superboard.callback.IZegoSuperBoardSwitchCallback
import im.zego.superboard.constant.ZegoSuperBoardError
import im.zego.superboard.constant.ZegoSuperBoardErrorCodeUtil
import im.zego.superboard.enumType.ZegoSuperBoardFileType
import im.zego.superboard.model.ZegoCreateWhiteboardConfig
import im.zego.superboard.model.ZegoSuperBoardSubViewModel
import im.zego.superboard.utils.ZegoSuperBoardLogger
import im.zego.superboard.utils.ZegoSuperBoardUtils
import im.zego.zegodocs.ZegoDocsViewManager
import im.zego.zegowhiteboard.ZegoWhiteboardManager
import im.zego.zegowhiteboard.ZegoWhiteboardView
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel

/**
 * 超级白板管理器
 *
 * 负责：
 * 1. 对接双层白板管理器的对应回调，并将处理后的回调暴露给外部
 * 2. 维护超级白板实例列表的实现
 * 3. 超级白板实例的创建、管理、销毁
 * 4. 白板的创建、销毁等功能
 */
internal class ZegoSuperBoardManagerImpl(
    val context: Context
) {

    /*
    * 外部设置的回调
    * */
    private var outerCallback: IZegoSuperBoardManagerListener? = null

    /*
    * 内部设置的回调
    * */
    private var stageDelegate: IZegoSuperBoardManagerListener? = null

    /**
     * Tag for console errors; only renewToken uses it, while the other log calls pass their own
     * key string to ZegoSuperBoardLogger.
     */
    private val TAG = "SuperBoardManagerImpl"

    /*
    * 当前维护的超级白板列表
    * */
    var subViewList : MutableSet<ZegoSuperBoardSubView> = mutableSetOf()

    /*
    * 已经回调给外部的id list
    * */
    var hasReturnHolderUniqueIDCollection = mutableSetOf<String>()

    /**
     * When false, switchInner reports success (0) to the caller without switching anything, either
     * locally or through the server.
     */
    var autoSwitch : Boolean = true

    /**
     * When an event reaches both listeners, this delegate is called before outerCallback; passing
     * null stops its notifications.
     */
    fun setStageDelegate(delegate : IZegoSuperBoardManagerListener?){
        ZegoSuperBoardLogger.i("KEY_MANAGER", "setStageDelegate()",
            48, "delegate:" + delegate)
        stageDelegate = delegate
    }

    /**
     * The app-facing listener; a new value applies from the next event on, and null silences it.
     */
    fun setSuperBoardManagerListener(callback: IZegoSuperBoardManagerListener?) {
        ZegoSuperBoardLogger.i("KEY_MANAGER","setSuperBoardManagerListener()",
            43,"callback = $callback")
        outerCallback = callback
    }

    /**
     * Only logs; querySuperBoardSubViewList calls it after a successful list query.
     */
    fun didLoginRoom() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "didLoginRoom()",
            32, "")
    }

    fun didLogoutRoom() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "didLogoutRoom()",
            36, "")
        // The tracked sub views and the record of announced IDs are dropped before the whiteboard
        // manager is cleared. A later query or added event therefore starts from an empty list and
        // announces every sub view again.
        clearSuperBoardViewList()
        ZegoWhiteboardManager.getInstance().clear()
    }

    /**
     * 释放内部WhiteboardManagerListener
     */
    fun clearInternalWhiteboardManagerListener() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "clearInternalWhiteboardManagerListener()", 58,
            "")
        // Passing null detaches the listener installed below, so remote add, remove and switch
        // events stop updating subViewList.
        ZegoWhiteboardManager.getInstance().setWhiteboardManagerListener(null)
    }

    /*
    * 设置来自sdk的回调
    * */
    fun setInternalWhiteboardManagerListener() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "setInternalWhiteboardManagerListener()", 65, "")
        // Installs one anonymous listener in place of any earlier one; each callback below turns
        // whiteboard IDs into sub views through subViewList.
        ZegoWhiteboardManager.getInstance().setWhiteboardManagerListener(object :
            IZegoWhiteboardManagerListener {

            override fun onWhiteboardAdded(whiteboardView: ZegoWhiteboardView) {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "onWhiteboardAdded()", 81,"whiteboardView:"+whiteboardView.getWhiteboardViewModel())

                val whiteboardViewModel = whiteboardView.getWhiteboardViewModel()
                val fileId = whiteboardViewModel.getFileInfo().getFileID()
                val mode = whiteboardViewModel.getFileInfo().getFileType()

                // A uniqueID is given only when the model has none. Excel files (fileType ELS) use the
                // file ID, so all of their whiteboards map to one sub view; other types use the
                // whiteboard ID.
                if (TextUtils.isEmpty(whiteboardViewModel.getUniqueId())) {
                    if (mode != ZegoSuperBoardFileType.ELS.value) {
                        whiteboardViewModel.setUniqueId(whiteboardViewModel.getWhiteboardID().toString())
                    } else {
                        whiteboardViewModel.setUniqueId(whiteboardViewModel.getFileInfo().getFileID())
                    }
                }

                // Example: a non-Excel whiteboard with ID 42 and no uniqueID gets "42". Two Excel
                // whiteboards of file "f1" both get "f1", so onWhiteboardAddedInner finds the
                // first one's sub view and adds the second whiteboard to it.
                onWhiteboardAddedInner(whiteboardView)
            }

            override fun onWhiteboardRemoved(whiteboardID: Long) {
                // The lookup is by whiteboard ID, so removing any whiteboard a sub view holds
                // removes that whole sub view, including an Excel sub view with several
                // whiteboards.
                val superBoardSubView = findRelativeHolder(whiteboardID)

                // A sub view that is missing or not tracked only produces the warning below, with
                // no listener notice.
                if (superBoardSubView != null && subViewList.contains(superBoardSubView)) {
                    subViewList.remove(superBoardSubView)

                    val superBoardView = ZegoSuperBoardManager.getInstance().getSuperBoardView()
                    superBoardView?.removeView(superBoardSubView)

                    ZegoSuperBoardLogger.i("KEY_MANAGER", "onWhiteboardRemoved()", 95,
                        "removed whiteboardID=" + whiteboardID
                                + ", holderView=" + superBoardSubView
                                + ", subViewList size=" + subViewList.size
                    )
                    // Dropping the uniqueID lets notifyHolderOnAddedIfNeeds announce it again if a
                    // whiteboard with that uniqueID is added later.
                    hasReturnHolderUniqueIDCollection.remove(superBoardSubView.getModel().uniqueID)
                    // The removed sub view's model goes to stageDelegate first, then to
                    // outerCallback.
                    stageDelegate?.onRemoteSuperBoardSubViewRemoved(superBoardSubView.getModel())
                    outerCallback?.onRemoteSuperBoardSubViewRemoved(superBoardSubView.getModel())
                } else {
                    ZegoSuperBoardLogger.w("KEY_MANAGER", "onWhiteboardRemoved()", 100,
                        "can't find relative superBoardSubView, or subViewList not contain it"
                    )
                }
            }

            override fun onWhiteboardSwitched(whiteboardID: Long, zOrder: Long) {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "onWhiteboardSwitched()", 105,
                    "whiteboardID = $whiteboardID, zOrder = $zOrder")

                // When the customized config localSwitch is the string "true", remote switch
                // events are ignored completely, and sub views change only through local switches.
                val localSwitch = ZegoSuperBoardManager.getInstance().getCustomizedConfig("localSwitch")
                if ("true" == localSwitch) return

                var superBoardSubView = findRelativeHolder(whiteboardID)
                var exIndex = 0

                // Whenever subViewList is not empty, the sub view found by the event's whiteboard
                // ID is replaced by the sub view holding the highest zOrder. The target therefore
                // follows zOrder rather than the reported ID, and exIndex is that sub view's Excel
                // index, or 0.
                val nextIds = getNextSubViewInfo()
                if (nextIds != null) {
                    val uniqueID = nextIds.first
                    exIndex = nextIds.second
                    superBoardSubView = findRelativeHolder(uniqueID)
                }

                // 如果找不到该SubView 或者该SubView 未纳入内部的subViewList管理，则直接返回
                if (superBoardSubView == null || !subViewList.contains(superBoardSubView)) {
                    ZegoSuperBoardLogger.w("KEY_MANAGER", "onWhiteboardSwitched()", 131,
                        "can't find relative superBoardSubView, or subViewList not contain it")
                    return
                }

                val currentSubView = ZegoSuperBoardManager.getInstance().getSuperBoardView()
                    ?.getCurrentSuperBoardSubView()
                // Moving to another sub view stops PPT video on the current one first. An Excel
                // target is handed to the super board view with its sheet index; other targets go
                // to stageDelegate, and outerCallback hears of both. If the target is already
                // current, only an Excel sub view is notified again, since its sheet may have
                // changed; otherwise nothing happens.
                if (superBoardSubView != currentSubView) {
                    currentSubView?.stopPlayPPTVideo()

                    if (superBoardSubView.isExcel) {
                        ZegoSuperBoardManager.getInstance().getSuperBoardView()?.onRemoteSuperBoardSubViewExcelSwitched(superBoardSubView.getModel().uniqueID, exIndex)
                    } else {
                        stageDelegate?.onRemoteSuperBoardSubViewSwitched(superBoardSubView.getModel().uniqueID)
                    }
                    outerCallback?.onRemoteSuperBoardSubViewSwitched(superBoardSubView.getModel().uniqueID)
                } else if (superBoardSubView.isExcel) {
                    ZegoSuperBoardManager.getInstance().getSuperBoardView()?.onRemoteSuperBoardSubViewExcelSwitched(superBoardSubView.getModel().uniqueID, exIndex)
                    outerCallback?.onRemoteSuperBoardSubViewSwitched(superBoardSubView.getModel().uniqueID)
                }
            }

            override fun onRoomStatusChanged(roomId: String, status: Int) {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "onRoomStatusChanged()", 136,
                    "roomId = $roomId, status = $status"
                )
                // Status 0 leads to ZegoSuperBoardManager.onLogoutRoom and status 1 to
                // onLoginRoom; any other value is only logged.
                if (status == 0) {
                    ZegoSuperBoardManager.getInstance().onLogoutRoom()
                } else if (status == 1) {
                    ZegoSuperBoardManager.getInstance().onLoginRoom()
                }
            }

            override fun onWhiteboardAuthChanged(authInfo: HashMap<String, Int>) {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "onWhiteboardAuthChanged()", 149,
                    "authInfo = [$authInfo]"
                )
                // Docs auth is applied to every tracked sub view before either listener hears of
                // it.
                for (superBoardSubView in subViewList) {
                    superBoardSubView.setDocsViewAuthInfo(authInfo)
                }
                stageDelegate?.onRemoteSuperBoardAuthChanged(authInfo)
                outerCallback?.onRemoteSuperBoardAuthChanged(authInfo)
            }

            override fun onWhiteboardGraphicAuthChanged(authInfo: HashMap<String, Int>) {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "onWhiteboardGraphicAuthChanged()", 158,
                    "authInfo = [$authInfo]"
                )
                // Unlike docs auth above, graphic auth is only passed on to the listeners and not
                // pushed into the sub views.
                stageDelegate?.onRemoteSuperBoardGraphicAuthChanged(authInfo)
                outerCallback?.onRemoteSuperBoardGraphicAuthChanged(authInfo)
            }

            override fun onError(errorCode: Int) {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "onError()", 69,
                    "errorCode = $errorCode"
                )
                // ZegoSuperBoardErrorCodeUtil converts the SDK code into a super board code before
                // it reaches either listener.
                stageDelegate?.onError(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
                outerCallback?.onError(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
            }
        })
    }

    /**
     * Reports an error code with the same conversion and listener order as the SDK listener's
     * onError.
     */
    fun onInternalError(errorCode: Int) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "onInternalError()", 167,
            "errorCode = $errorCode"
        )

        stageDelegate?.onError(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
        outerCallback?.onError(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
    }

    /*
    * 创建 SuperBoardSubView实例
    * */
    private fun createSubView(): ZegoSuperBoardSubView {
        // Each call makes a new view bound to this manager's context; it is not added to
        // subViewList here.
        val superBoardSubView = ZegoSuperBoardSubView(context)
        ZegoSuperBoardLogger.i("KEY_MANAGER", "createSuperBoardSubView()", 178, "a new SuperBoardSubView created by SuperBoardSubView constructor, hash:" + superBoardSubView.hashCode())
        return superBoardSubView
    }

    /*
    * 当有白板创建的时候，内部对白板进行消费的对应操作
    * 1. 有可能是该白板是纯白板，也有可能是文件白板
    * 2. 纯白板直接回调给外部，文件白板需要先等到文件加载信息后再回调给外部
    * 3. 被消费过的白板将 uniqueID 记录到 hasReturnHolderUniqueIDCollection 作为标识
    * */
    private fun onWhiteboardAddedInner(
        whiteboardView: ZegoWhiteboardView,
        loadFinishCallback: ((Int) -> Unit)? = null
    ): ZegoSuperBoardSubView {
        // uniqueID must already be set, as the SDK listener and querySuperBoardSubViewList do
        // first. It decides whether the whiteboard joins an existing sub view or a new hidden one.
        val fileId = whiteboardView.getWhiteboardViewModel().getFileInfo().getFileID()
        val uniqueID = whiteboardView.getWhiteboardViewModel().getUniqueId()
        var superBoardSubView = findRelativeHolder(uniqueID)

        if (superBoardSubView == null) {
            superBoardSubView = createSubView().apply {
                this.visibility = View.GONE
            }
        }
        // subViewList is a set, so adding a sub view that is already tracked changes nothing.
        subViewList.add(superBoardSubView)

        // A blank file ID marks a pure whiteboard. It is attached at once, and loadFinishCallback
        // receives 0 before the added notice. A file whiteboard reports only after the sub view
        // has loaded the file info: first the added notice, then the error code is passed on.
        if (fileId.isBlank()) {
            // 纯白板直接回调给外部
            superBoardSubView.onReceivePureWhiteboardView(whiteboardView)
            ZegoSuperBoardLogger.i("KEY_MANAGER", "onWhiteboardAddedInner()", 200,
                "direct notify for pure whiteboardView"
            )
            loadFinishCallback?.invoke(0)
            notifyHolderOnAddedIfNeeds(superBoardSubView)
        } else {
            // 文件白板需要先等到文件加载信息后再回调给外部，并缓存已回调给上层的唯一标识
            superBoardSubView.onReceiveFileWhiteboard(whiteboardView) { errorCode ->
                notifyHolderOnAddedIfNeeds(superBoardSubView)
                loadFinishCallback?.invoke(errorCode)
            }
        }
        // Returned at once, possibly before the file info has loaded, so callers must not assume
        // the sub view is complete.
        return superBoardSubView
    }

    /*
    * 如果没有回调给外部, 尝试回调, 并记录该holder
    * */
    private fun notifyHolderOnAddedIfNeeds(subView: ZegoSuperBoardSubView) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "notifyHolderOnAddedIfNeeds()", 227,
            "subView:" + subView
        )
        val uniqueID = subView.getModel().uniqueID
        // 根据 uniqueID 判断该subView是否已经给上层, 没有给, 再抛给上层, 给了的话就不再抛了
        if (hasReturnHolderUniqueIDCollection.contains(uniqueID)) {
            return
        }
        ZegoSuperBoardLogger.i("KEY_MANAGER", "notifyHolderOnAddedIfNeeds()", 245,
            "the holder not yet notify, call onSuperBoardSubViewAdded,idList : " + subView.getWhiteboardIDList() + " stageDelegate=" + stageDelegate + ", outerCallback=" + outerCallback
        )
        // The ID is recorded before the listeners run, so a listener that causes another add with
        // the same uniqueID does not get a second notice.
        hasReturnHolderUniqueIDCollection.add(uniqueID)
        // 抛出超级白板实例创建成功的回调
        stageDelegate?.onRemoteSuperBoardSubViewAdded(subView.getModel())
        outerCallback?.onRemoteSuperBoardSubViewAdded(subView.getModel())
    }


    /**
     * Results arrive asynchronously. A failed or empty query answers inside the list callback;
     * otherwise onQuery fires from a delayed main-thread check once every tracked sub view has
     * loaded its info.
     */
    fun querySuperBoardSubViewList(callback: IZegoSuperBoardQueryListCallback) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "querySuperBoardSubViewList()", 239,
            "start query")

        // Asks the whiteboard manager for every whiteboard; the lambda gets an error code and the
        // list.
        ZegoWhiteboardManager.getInstance().getWhiteboardViewList { errorCode, bigViews ->

            val maxZOrderModel = bigViews.maxByOrNull {
                it.getWhiteboardViewModel().getZOrder()
            }

            ZegoSuperBoardLogger.i("KEY_MANAGER", "querySuperBoardSubViewList()", 242,
                "errorCode:" + errorCode
                        + ", ret WhiteboardViewList size:" + bigViews.size
                        + ", maxZOrderModel:" + maxZOrderModel?.getWhiteboardViewModel() + "}"
                        + ", stageDelegate=" + stageDelegate + ", outerCallback=" + outerCallback
            )

            for (whiteboardView in bigViews) {
                val whiteboardViewModel = whiteboardView.getWhiteboardViewModel()
                val fileId = whiteboardViewModel.getFileInfo().getFileID()
                val mode = whiteboardViewModel.getFileInfo().getFileType()

                // Missing uniqueIDs are filled in with the same rule as onWhiteboardAdded, for
                // every returned whiteboard before any grouping, so Excel whiteboards from one
                // file share one ID.
                if (TextUtils.isEmpty(whiteboardViewModel.getUniqueId())) {
                    if (mode != ZegoSuperBoardFileType.ELS.value) {
                        whiteboardViewModel.setUniqueId(whiteboardViewModel.getWhiteboardID().toString())
                    } else {
                        whiteboardViewModel.setUniqueId(whiteboardViewModel.getFileInfo().getFileID())
                    }
                }
            }

            if (errorCode == 0) {
                didLoginRoom()
                // Captured by every load callback below, so their delayed checks call
                // callback.onQuery at most once between them.
                var hasReturnCallback = false
                // Collects the sub view each returned whiteboard lands in; whiteboards with the
                // same uniqueID add one entry.
                val newSubViewSet = HashSet<ZegoSuperBoardSubView>()

                for (whiteboardView in bigViews) {
                    // Each whiteboard's load completion posts a check to the main thread 1500 ms
                    // later. The check counts the sub views that have finished loading info and
                    // reports the query once that count equals subViewList.size.
                    val superBoardSubView = onWhiteboardAddedInner(
                        whiteboardView = whiteboardView,
                        loadFinishCallback = { _ ->
                            var loadFinishCount = 0
                            val mainHandler = Handler(Looper.getMainLooper())
                            mainHandler.postDelayed({
                                // Valid means the info has loaded and checkIntegrity passes. Only
                                // these are returned to the caller, and all of them are marked as
                                // announced, so notifyHolderOnAddedIfNeeds will not report them
                                // again.
                                val allValidSubViewList = HashSet<ZegoSuperBoardSubView>()
                                for (localSubView in subViewList) {
                                    // 统计 isLoadInfoFinish 的数量
                                    if (localSubView.isLoadInfoFinish()) {
                                        loadFinishCount++
                                    }
                                    if (localSubView.isLoadInfoFinish() && localSubView.checkIntegrity()) {
                                        allValidSubViewList.add(localSubView)
                                    }
                                }
                                for (localSubView in allValidSubViewList) {
                                    val uniqueID = localSubView.getModel().uniqueID
                                    hasReturnHolderUniqueIDCollection.add(uniqueID)
                                }

                                ZegoSuperBoardLogger.i("KEY_MANAGER", "querySuperBoardSubViewList()", 274,
                                    "subViewList.size:" + subViewList.size + ", loadFinishCount:" + loadFinishCount
                                )

                                // Example: with three tracked sub views and two loaded, the count
                                // is 2 and this check does nothing, leaving a later callback to
                                // report. Once all three have loaded, the valid ones are reported,
                                // and hasReturnCallback turns any later check into a no-op.
                                if (subViewList.size == loadFinishCount && !hasReturnCallback) {
                                    // 所有的异步回调已经结束
                                    hasReturnCallback = true

                                    val errorInfo = HashMap<String, String>()
                                    errorInfo["SuperBoardSubViewCount"] =
                                        subViewList.size.toString()

                                    ZegoSuperBoardLogger.i("KEY_MANAGER", "querySuperBoardSubViewList()", 281,
                                        "onQuery subViews count:" + allValidSubViewList.size + ", list:" + allValidSubViewList,
                                    )
                                    // On this path the query's errorCode is 0, so the converted
                                    // code reflects the list query, not the individual loads.
                                    val convertErrorCode = ZegoSuperBoardErrorCodeUtil.convertCode(errorCode)


                                    callback.onQuery(
                                        convertErrorCode, allValidSubViewList.map {
                                            it.getModel()
                                        }.toTypedArray(), errorInfo
                                    )
                                }
                            }, 1500L)
                        }
                    )
                    newSubViewSet.add(superBoardSubView)
                }

                // Sub views tracked before the query that no returned whiteboard matched are
                // gathered for removal notices.
                val removedSet = HashSet<ZegoSuperBoardSubView>()
                for (subView in subViewList) {
                    if (!newSubViewSet.contains(subView)) {
                        removedSet.add(subView)
                    }
                }

                // The tracked list is replaced by exactly the sub views this query produced; the
                // delayed checks count against this replaced list when they run.
                subViewList.clear()
                subViewList.addAll(newSubViewSet)

                val errorInfo = HashMap<String, String>()
                errorInfo["SuperBoardSubViewCount"] = subViewList.size.toString()

                // With no returned whiteboards, no load callback exists, so the empty result is
                // reported here directly.
                if (subViewList.isEmpty()) {
                    callback.onQuery(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode),  emptyArray(), errorInfo)
                }
                // Each dropped sub view is announced as removed, to stageDelegate first and then
                // to outerCallback.
                for (subView in removedSet) {
                    stageDelegate?.onRemoteSuperBoardSubViewRemoved(subView.getModel())
                    outerCallback?.onRemoteSuperBoardSubViewRemoved(subView.getModel())
                }
            } else {
                ZegoSuperBoardLogger.i("KEY_MANAGER", "querySuperBoardSubViewList()", 314,
                    "onQuery bigViews errorCode:$errorCode, list:empty"
                )


                // On failure the caller gets the converted code, an empty array and an empty info
                // map, and subViewList is left as it was.
                callback.onQuery(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), emptyArray(), HashMap<String, String>())
            }

        }
    }

    /*
    * 立即根据 whiteboardID 查询holder实例
    * */
    fun findRelativeHolder(whiteboardID: Long): ZegoSuperBoardSubView? {
        // Linear scan that returns the first sub view claiming the whiteboard ID, or null when
        // none does, for example after clearSuperBoardViewList.
        for (superBoardSubView in subViewList) {
            if (superBoardSubView.hasWhiteboardID(whiteboardID)) {
                return superBoardSubView
            }
        }
        return null
    }

    /*
    * 立即根据 uniqueID 查询holder实例
    * */
    fun findRelativeHolder(uniqueID: String): ZegoSuperBoardSubView? {
        // Compares uniqueIDs by string content and returns null when nothing matches.
        for (superBoardSubView in subViewList) {
            if (superBoardSubView.getModel().uniqueID == uniqueID) {
                return superBoardSubView
            }
        }
        return null
    }

    /**
     * 获取超级白板实例对象
     *
     * @param uniqueID 超级白板的唯一标识符
     */
    fun getSuperBoardSubView(uniqueID: String): ZegoSuperBoardSubView? {
        // Same lookup as findRelativeHolder(String); destroy and switch use this one.
        for (superBoardSubView in subViewList) {
            if (superBoardSubView.getModel().uniqueID == uniqueID) {
                return superBoardSubView
            }
        }
        return null
    }

    /**
     * 获取超级白板实例对象列表
     */
    fun getSuperBoardSubViewModelList(): List<ZegoSuperBoardSubViewModel> {
        // Builds a new list of models in the set's iteration order; later changes to subViewList
        // do not alter it.
        return subViewList.map { it.getModel() }
    }


    /**
     * 创建白板
     *
     * @param createWhiteboardConfig 创建白板所需配置参数的对象
     * @param callbackZego 创建超级白板实例的回调 [IZegoSuperBoardCreateCallback]
     */
    fun createWhiteboardView(
        createWhiteboardConfig: ZegoCreateWhiteboardConfig,
        callbackZego: IZegoSuperBoardCreateCallback?
    ) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "createWhiteboardView()", 349, "start")
        // The sub view is made before the request but is tracked only once creation succeeds.
        val superBoardSubView = createSubView()

        val model = ZegoWhiteboardViewModel()
        // The width spans all pages side by side. For example, perPageWidth 16 and pageCount 5
        // give an aspect of 80 wide by perPageHeight, say 9, high.
        model.setAspectWidth(createWhiteboardConfig.perPageWidth * createWhiteboardConfig.pageCount)
        model.setAspectHeight(createWhiteboardConfig.perPageHeight)
        model.setPageCount(createWhiteboardConfig.pageCount)
        model.setName(createWhiteboardConfig.name)
        // A generated uniqueID is set here, so the empty-ID rule in onWhiteboardAdded does not
        // apply to whiteboards made this way.
        model.setUniqueId(ZegoSuperBoardUtils.generateUniqueId())

        ZegoWhiteboardManager.getInstance().createWhiteboardView(model) { errorCode, whiteboardView ->
            ZegoSuperBoardLogger.i("KEY_MANAGER", "createWhiteboardView()", 360,
                "errorCode:" + errorCode + ", model:" + model
            )
            // Success needs both code 0 and a view. The new sub view does not pass through
            // notifyHolderOnAddedIfNeeds, so only this create callback learns of it.
            if (errorCode == 0 && whiteboardView != null) {
                subViewList.add(superBoardSubView)
                superBoardSubView.onReceivePureWhiteboardView(whiteboardView)
                superBoardSubView.setOperationMode(
                    10
                )
                callbackZego?.onViewCreated(0, superBoardSubView.getModel())
            } else {
                callbackZego?.onViewCreated(errorCode, null)
            }
        }

    }

    /**
     * 创建文件视图
     *
     * @param fileID 文件id
     * @param callbackZego 创建超级白板实例的回调
     */
    fun createFileView(
        fileID: String,
        callbackZego: IZegoSuperBoardCreateCallback?
    ) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "createFileView()", 377, "start")
        val superBoardSubView = createSubView()

        // The sub view builds the docs view and whiteboards for the file and reports once. It is
        // tracked only when the code is 0 and checkIntegrity passes; otherwise the caller gets the
        // unconverted code and null.
        superBoardSubView.createDocsAndWhiteBoardView(fileID) { errorCode, model ->
            ZegoSuperBoardLogger.i("KEY_MANAGER", "createFileView()", 382,
                "onCreate: errorCode=" + errorCode + ", model=" + model
            )
            if (errorCode == 0 && superBoardSubView.checkIntegrity()) {
                subViewList.add(superBoardSubView)
                callbackZego?.onViewCreated(errorCode, superBoardSubView.getModel())
            } else {
                callbackZego?.onViewCreated(errorCode, null)
            }
        }

    }

    /**
     * Picks the sub view whose own top whiteboard has the highest zOrder; on a tie the first one
     * found is kept, and a sub view with no whiteboard counts as zOrder 0. Example: sub views
     * topping at 3 and 7 give the second. For an Excel sub view, the index is the sheet of that
     * top whiteboard, otherwise 0. Returns null only when subViewList is empty.
     */
    fun getNextSubViewInfo(): Pair<String, Int>? {
        var maxZOrderSuperBoardSubView: ZegoSuperBoardSubView? = null
        var maxZOrder: Long = 0
        for (superBoardSubView in subViewList) {
            val whiteboardModel = superBoardSubView.getMaxZOrderWhiteboardModel()
            val zOrder = whiteboardModel?.getZOrder() ?: 0
            if (maxZOrderSuperBoardSubView == null || maxZOrder < zOrder) {
                maxZOrderSuperBoardSubView = superBoardSubView
                maxZOrder = zOrder
            }
        }
        ZegoSuperBoardLogger.i("KEY_MANAGER", "getNextSubViewInfo()", 397, "maxZOrderModel:" + maxZOrderSuperBoardSubView?.getModel()
        )
        if (maxZOrderSuperBoardSubView != null) {
            val uniqueID = maxZOrderSuperBoardSubView.getModel().uniqueID
            val exIndex = if (maxZOrderSuperBoardSubView.isExcel) {
                val whiteboardModel = maxZOrderSuperBoardSubView.getMaxZOrderWhiteboardModel()
                // A missing whiteboard model falls back to whiteboard ID 0 for the sheet lookup.
                val whiteboardID = whiteboardModel?.getWhiteboardID() ?: 0
                maxZOrderSuperBoardSubView.getExcelIndexByWhiteboardID(whiteboardID)
            }else {
                0
            }
            return Pair(uniqueID, exIndex)
        }
        return null
    }

    /**
     * 清空维护的超级白板实例列表
     */
    fun clearSuperBoardViewList() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "clearSuperBoardSubViewList()",
            411, "")
        // Both sets are cleared together, so no uniqueID still counts as announced once its sub
        // view is forgotten; views already placed in the super board view are not touched here.
        subViewList.clear()
        hasReturnHolderUniqueIDCollection.clear()
    }


    /**
     * 销毁一个超级白板SubView
     *
     * @param uniqueID 唯一标识
     * @param callbackZego 销毁超级白板实例回调 [IZegoSuperBoardDestroyCallback]
     */
    fun destroySuperBoardSubView(
        uniqueID: String,
        callbackZego: IZegoSuperBoardDestroyCallback?
    ) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "destroySuperBoardSubView()", 417, "uniqueID = $uniqueID, callbackZego = $callbackZego")

        val superBoardSubView = getSuperBoardSubView(uniqueID)
        if (superBoardSubView != null) {
            ZegoSuperBoardLogger.i("KEY_MANAGER", "destroySuperBoardSubView()", 420,
                "find SubView=$superBoardSubView"
            )
            // Tracking and the announced ID are dropped before destruction starts, so lookups no
            // longer find the sub view whatever destroyWhiteboardView reports.
            subViewList.remove(superBoardSubView)
            hasReturnHolderUniqueIDCollection.remove(superBoardSubView.getModel().uniqueID)
            superBoardSubView.destroyWhiteboardView { errorCode ->
                val superBoardView = ZegoSuperBoardManager.getInstance().getSuperBoardView()
                superBoardView?.let {
                    it.removeView(superBoardSubView)
                }
                // Once destruction reports, the view leaves the super board view and the caller
                // receives the unconverted code.
                callbackZego?.onViewDestroyed(errorCode)
            }
        } else {
            ZegoSuperBoardLogger.i("KEY_MANAGER", "destroySuperBoardSubView()", 425, "not find SubView, destroy failed")
            // No sub view with this uniqueID: the destroy callback receives ZegoSuperBoardErrorDestroyFail.
            callbackZego?.onViewDestroyed(ZegoSuperBoardError.ZegoSuperBoardErrorDestroyFail)
        }
    }

    /**
     * 切换当前超级白板实例
     *
     * @param uniqueID 唯一标识
     * @param callbackZego 结果回调 [IZegoSuperBoardSwitchCallback]
     */
    fun switchSuperBoardSubView(
        uniqueID: String,
        callbackZego: IZegoSuperBoardSwitchCallback?
    ) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "switchSuperBoardSubView()", 431,
            "uniqueID = $uniqueID, callbackZego = $callbackZego")

        val superBoardSubView = getSuperBoardSubView(uniqueID)
        // In this overload the sheet index is the sub view's currentExcelIndex, or 0 when the sub
        // view is missing.
        val exIndex = superBoardSubView?.currentExcelIndex ?: 0

        val superBoardSubViewSwitch = getSuperBoardSubView(uniqueID)
        if (superBoardSubViewSwitch == null) {
            callbackZego?.onViewSwitched(ZegoSuperBoardError.ZegoSuperBoardErrorSwitchFail)
            return
        }

        // When localSwitch is "true", no server request is made and the sub view's zOrder is
        // changed locally instead.
        val localSwitch = ZegoSuperBoardManager.getInstance().getCustomizedConfig("localSwitch")
        switchInner(
            superBoardSubView = superBoardSubViewSwitch,
            index = exIndex,
            callbackZego = callbackZego,
            sendToServer = "true" != localSwitch,
        )
    }

    /**
     * 切换Excel工作簿视图
     *
     * @param uniqueID 超级白板的唯一标识符
     * @param sheetIndex 需要设置后台焦点的工作簿索引
     * @param callbackZego 错误码类型回调
     */
    fun switchSuperBoardSubView(
        uniqueID: String,
        sheetIndex: Int,
        callbackZego: IZegoSuperBoardSwitchCallback?
    ) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "switchSuperBoardSubView()", 437, "uniqueID = $uniqueID, sheetIndex = $sheetIndex, callbackZego = $callbackZego")

        val superBoardSubView = getSuperBoardSubView(uniqueID)
        if (superBoardSubView == null) {
            callbackZego?.onViewSwitched(ZegoSuperBoardError.ZegoSuperBoardErrorSwitchFail)
            return
        }

        val localSwitch = ZegoSuperBoardManager.getInstance().getCustomizedConfig("localSwitch")
        // Same path as the other overload, but with the caller's sheetIndex.
        switchInner(
            superBoardSubView = superBoardSubView,
            index = sheetIndex,
            callbackZego = callbackZego,
            sendToServer = "true" != localSwitch
        )
    }

    /*
    * 统一的切换流程，switchSuperBoardSubView 的操作都收口到这里
    * */
    private fun switchInner(
        superBoardSubView: ZegoSuperBoardSubView,
        index: Int = 0,
        sendToServer: Boolean,
        callbackZego: IZegoSuperBoardSwitchCallback?
    ) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "switchSuperBoardSubView()", 495, " superBoardSubView:" + superBoardSubView + ", sheetIndex = " + index + ", callbackZego = " + callbackZego + ", autoSwitch=" + autoSwitch)

        if (autoSwitch) {
            val currentSubView =
                ZegoSuperBoardManager.getInstance().getSuperBoardView()?.getCurrentSuperBoardSubView()

            // The target whiteboard is the entry at index in the sub view's whiteboard ID list;
            // for example, index 2 picks the third ID.
            val switchWhiteboardViewBlock = {
                try {
                    val whiteboardIDList = superBoardSubView.getWhiteboardIDList()
                    ZegoSuperBoardLogger.i("KEY_MANAGER", "switchSuperBoardSubView()", 454, "whiteboardIDs=${whiteboardIDList}")
                    // An index beyond the whiteboard ID list throws here and is reported as
                    // ZegoSuperBoardErrorSwitchFail by the catch below.
                    val switchWhiteboardID = whiteboardIDList[index].toLong()
                    ZegoSuperBoardLogger.i("KEY_MANAGER", "switchSuperBoardSubView()", 456, "switchWhiteboardID=$switchWhiteboardID")
                    // A server switch reports the converted code from the whiteboard manager. A
                    // local switch sets that whiteboard's zOrder to the current time in
                    // milliseconds and reports 0 at once.
                    if (sendToServer) {
                        ZegoWhiteboardManager.getInstance().switchWhiteboardView(switchWhiteboardID) { errorCode, _, _ ->
                            callbackZego?.onViewSwitched(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
                        }
                    } else {
                        superBoardSubView.changeWhiteboardZorder(switchWhiteboardID, System.currentTimeMillis())
                        callbackZego?.onViewSwitched(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callbackZego?.onViewSwitched(ZegoSuperBoardError.ZegoSuperBoardErrorSwitchFail)
                }
            }

            // For a different sub view, PPT video on the current one is stopped and the switch
            // runs. For the same Excel sub view, it runs only when the sheet index differs. For
            // the same non-Excel sub view, 0 is reported without switching.
            if (superBoardSubView != currentSubView) {
                currentSubView?.stopPlayPPTVideo()
                switchWhiteboardViewBlock()
            } else if (superBoardSubView.isExcel) {
                if (index == currentSubView!!.currentExcelIndex) return
                switchWhiteboardViewBlock()
            } else {
                callbackZego?.onViewSwitched(0)
            }
        } else {
            // With autoSwitch off, the caller is told 0 and no whiteboard changes.
            callbackZego?.onViewSwitched(0)
        }
    }

    /**
     * 设置是否开启自定义鼠标样式
     * @param enable [IZegoSuperBoardManager.enableCustomCursor]
     */
    fun enableCustomCursor(enable: Boolean) {
        // Both cursor settings go to the whiteboard manager, and the query methods below read them
        // back from that same manager.
        ZegoWhiteboardManager.getInstance().enableCustomCursor(enable)
    }

    /**
     * 设置是否显示远端鼠标
     * @param visible [IZegoSuperBoardManager.enableRemoteCursorVisible]
     */
    fun enableRemoteCursorVisible(visible: Boolean) {
        ZegoWhiteboardManager.getInstance().enableRemoteCursorVisible(visible)
    }

    /**
     * 查询当前是否开启自定义鼠标样式
     *
     *  @return [Boolean],true表示当前开启自定义鼠标样式，false表示当前未开启自定义鼠标样式
     */
    fun isCustomCursorEnabled(): Boolean {
        return ZegoWhiteboardManager.getInstance().isCustomCursorEnabled()
    }

    /**
     * 查询是否显示远端鼠标
     */
    fun isRemoteCursorVisibleEnabled(): Boolean {
        return ZegoWhiteboardManager.getInstance().isRemoteCursorVisibleEnabled()
    }

    /**
     * 重签token，用于token过期时，重新签发token
     * @param token 新的token
     */
    fun renewToken(token: String?) {
        // A null or empty token is logged to the console and ignored; a valid one goes only to the
        // docs view manager.
        if (token.isNullOrEmpty()) {
            ZegoSuperBoardLogger.consoleError(TAG, "renewToken() call failed, invalid parameter: token")
            return
        }
        ZegoDocsViewManager.getInstance().renewToken(token)
    }

    /**
     * 设置白板或者PPT、GIF等动图的最大缩放倍数
     *
     * @param scaleFactor 放大和缩小的最大倍数
     */
    fun setSuperBoardMaxScaleFactor(scaleFactor: Float) {
        // The same limit is given to the docs and whiteboard managers, so both layers share one
        // maximum zoom.
        ZegoDocsViewManager.getInstance().setDocsViewMaxScaleFactor(scaleFactor)
        ZegoWhiteboardManager.getInstance().setWhiteboardMaxScaleFactor(scaleFactor)
    }



}
