/*
 * Keeps the room's sub views as full-size children of this FrameLayout and makes one of them
 * visible at a time through show, which also hides every other child. Room events reach the view
 * through the delegate, which it registers with the manager singleton on construction and again in
 * didLoginRoom. Local switches ask the manager first and show the target only when the manager
 * reports error code 0. currentSubView is the shared state: show sets it, onViewRemoved clears it,
 * and it gates which sub view's page and size changes reach boardViewListener.
 */
package im.zego.superboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import im.zego.superboard.callback.IZegoSuperBoardManagerListener;
import im.zego.superboard.callback.IZegoSuperBoardSwitchCallback;
import im.zego.superboard.callback.IZegoSuperBoardViewListener;
import im.zego.superboard.model.ZegoSuperBoardSubViewModel;
import im.zego.superboard.utils.ZegoSuperBoardLogger;

import kotlin.Pair;

/**
 * 超级白板视图：持有房间内的子视图，只显示当前的那一个，并跟随子视图的增加、删除与切换
 */
public class ZegoSuperBoardView extends FrameLayout {

    /**
     * The child that show last made visible; it is null before the first show and again once that
     * child is removed from this layout, for example by didLogoutRoom.
     */
    private ZegoSuperBoardSubView currentSubView = null;
    private IZegoSuperBoardViewListener boardViewListener = null;

    /**
     * A single instance is kept so the same object can be registered with the manager again after
     * a new login; errors are only logged.
     */
    private final IZegoSuperBoardManagerListener delegate = new IZegoSuperBoardManagerListener() {
        @Override
        public void onError(int errorCode) {
            ZegoSuperBoardLogger.e("KEY_VIEW", "onError()", 35, "errorCode=" + errorCode);
        }

        @Override
        public void onRemoteSuperBoardSubViewAdded(ZegoSuperBoardSubViewModel subViewModel) {
            // Attaching happens even when another sub view is shown, so the new child is already
            // in place for a later switch; attach ignores a null lookup.
            attach(ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(subViewModel.uniqueID));
            // With nothing shown yet, the view on top (highest zOrder) is shown.
            if (currentSubView == null) {
                showMaxZOrderSubView();
            }
        }

        @Override
        public void onRemoteSuperBoardSubViewRemoved(ZegoSuperBoardSubViewModel subViewModel) {
            // The removed child is not detached here, so this only fills the view when
            // onViewRemoved has already cleared currentSubView.
            if (currentSubView == null) {
                showMaxZOrderSubView();
            }
        }

        @Override
        public void onRemoteSuperBoardSubViewSwitched(String uniqueID) {
            // A remote switch is shown directly without asking the manager; an unknown ID gives a
            // null lookup, which show ignores.
            show(ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(uniqueID));
        }
    };

    public ZegoSuperBoardView(Context context) {
        super(context);
        ZegoSuperBoardManager.getInstance().setSuperBoardViewDelegate(delegate);
    }

    public ZegoSuperBoardSubView getCurrentSuperBoardSubView() {
        return currentSubView;
    }

    public void setBoardViewListener(IZegoSuperBoardViewListener listener) {
        this.boardViewListener = listener;
    }

    /** The view outlives a new init of the manager: it follows the manager of the room it is logged in to. */
    void didLoginRoom() {
        ZegoSuperBoardLogger.i("KEY_VIEW", "didLoginRoom()", 70, "");
        ZegoSuperBoardManager.getInstance().setSuperBoardViewDelegate(delegate);
    }

    void didLogoutRoom() {
        ZegoSuperBoardLogger.i("KEY_VIEW", "didLogoutRoom()", 74, "");
        // Each removed child passes through onViewRemoved, so currentSubView ends up null.
        removeAllViews();
    }

    /**
     * 切换到指定的子视图
     */
    public void switchSuperBoardSubView(String uniqueID, IZegoSuperBoardSwitchCallback callback) {
        // The callback always gets the manager's code unchanged; on 0 with an unknown ID nothing
        // is shown, yet the callback still reports 0.
        ZegoSuperBoardManager.getInstance().switchSuperBoardSubView(uniqueID, errorCode -> {
            if (errorCode == 0) {
                show(ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(uniqueID));
            }
            if (callback != null) {
                callback.onViewSwitched(errorCode);
            }
        });
    }

    /**
     * 切换到指定的子视图与 Excel 的 sheet（从 0 开始）
     */
    public void switchSuperBoardSubView(String uniqueID, int sheetIndex, IZegoSuperBoardSwitchCallback callback) {
        ZegoSuperBoardManager.getInstance().switchSuperBoardSubView(uniqueID, sheetIndex, errorCode -> {
            ZegoSuperBoardSubView subView = ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(uniqueID);
            if (errorCode == 0 && subView != null) {
                show(subView);
                // For an Excel sub view the callback is handed to switchExcelSheet and this method
                // returns, so the caller hears once, from the sheet switch.
                if (subView.isExcel()) {
                    subView.switchExcelSheet(sheetIndex, callback);
                    return;
                }
            }
            if (callback != null) {
                callback.onViewSwitched(errorCode);
            }
        });
    }

    /**
     * Switches to (uniqueID, sheet index), as given by ZegoSuperBoardManager.getMaxZOrderSubViewInfo;
     * null means no sub view is left.
     */
    void switchSuperBoardSubView(Pair<String, Integer> subViewInfo, IZegoSuperBoardSwitchCallback callback) {
        // With no sub view left, the switch counts as done and reports 0 without changing what is
        // shown.
        if (subViewInfo == null) {
            if (callback != null) {
                callback.onViewSwitched(0);
            }
            return;
        }
        ZegoSuperBoardSubView subView = ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(subViewInfo.getFirst());
        // Only Excel sub views take the sheet-index overload; for example ("a", 2) for a non-Excel
        // view switches to "a" and the index 2 is dropped.
        if (subView != null && subView.isExcel()) {
            switchSuperBoardSubView(subViewInfo.getFirst(), subViewInfo.getSecond(), callback);
        } else {
            switchSuperBoardSubView(subViewInfo.getFirst(), callback);
        }
    }

    void onRemoteSuperBoardSubViewExcelSwitched(String uniqueID, int sheetIndex) {
        ZegoSuperBoardSubView subView = ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(uniqueID);
        // The sub view is shown before its sheet is switched; no caller waits on this remote
        // event, so there is no callback.
        show(subView);
        if (subView != null) {
            subView.switchExcelSheet(sheetIndex, null);
        }
    }

    private void showMaxZOrderSubView() {
        Pair<String, Integer> info = ZegoSuperBoardManager.getInstance().getMaxZOrderSubViewInfo();
        // With no info, nothing is shown and currentSubView stays null.
        if (info != null) {
            ZegoSuperBoardSubView subView = ZegoSuperBoardManager.getInstance().getSuperBoardSubViewInner(info.getFirst());
            show(subView);
            if (subView != null && subView.isExcel()) {
                subView.switchExcelSheet(info.getSecond(), null);
            }
        }
    }

    private void attach(ZegoSuperBoardSubView subView) {
        // addView fails for a child that already has a parent, so a child of this view is skipped
        // and a child of another ViewGroup is detached first.
        if (subView == null || subView.getParent() == this) {
            return;
        }
        if (subView.getParent() instanceof ViewGroup) {
            ((ViewGroup) subView.getParent()).removeView(subView);
        }
        // New children start hidden; only show makes one visible.
        subView.setVisibility(GONE);
        addView(subView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows subView alone and passes its page and size changes to the board view listener.
     */
    private void show(ZegoSuperBoardSubView subView) {
        if (subView == null) {
            return;
        }
        attach(subView);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == subView ? VISIBLE : GONE);
        }
        currentSubView = subView;
        // Each shown sub view keeps its listeners after it is replaced, so the currentSubView
        // check drops events from a sub view that is no longer shown.
        subView.setScrollChangedListener((currentPage, pageCount) -> {
            if (boardViewListener != null && subView == currentSubView) {
                boardViewListener.onScrollChange(currentPage, pageCount, subView.getModel());
            }
        });
        subView.setSizeChangedListener(visibleSize -> {
            if (boardViewListener != null && subView == currentSubView) {
                boardViewListener.onSizeChange(visibleSize, subView.getModel());
            }
        });
        // Reports the new sub view's page state at once, so the listener does not have to wait for
        // the next scroll.
        if (boardViewListener != null) {
            boardViewListener.onScrollChange(subView.getCurrentPage(), subView.getPageCount(), subView.getModel());
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Clearing this lets the next remote add or remove show the manager's max-zOrder sub view.
        if (child == currentSubView) {
            currentSubView = null;
        }
    }
}
