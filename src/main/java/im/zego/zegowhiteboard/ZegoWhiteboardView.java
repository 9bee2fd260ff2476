/*
 * A FrameLayout that holds one whiteboard's drawing view and offers its public editing calls.
 * Content changes such as undo, redo, clear, images, background and text edits go straight to the
 * engine canvas, looked up by the bridge's whiteboard id on each call. Touch mode, page clearing,
 * deleting the selection, adding text and scrolling go through the inner
 * ScrollWhiteboardViewParent. The layout's size is reported to the engine as this whiteboard's
 * viewport.
 */
package im.zego.zegowhiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zego.edu.whiteboard.ZegoWhiteboard;
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas;

import im.zego.zegowhiteboard.core.ScrollWhiteboardViewParent;
import im.zego.zegowhiteboard.core.WhiteboardViewBridge;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 白板视图：显示一个白板的图形，并以当前工具响应触摸
 */
@SuppressLint("ViewConstructor")
public class ZegoWhiteboardView extends FrameLayout {

    private final WhiteboardViewBridge bridge;
    private final ScrollWhiteboardViewParent contentView;

    /**
     * Package-private: WhiteboardManagerImpl builds one per whiteboard id. The inner view fills
     * the layout and is handed to the bridge through attachParent only after it exists.
     */
    ZegoWhiteboardView(Context context, WhiteboardViewBridge bridge) {
        super(context);
        this.bridge = bridge;
        contentView = new ScrollWhiteboardViewParent(context, bridge);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bridge.attachParent(contentView);
    }

    WhiteboardViewBridge getBridge() {
        return bridge;
    }

    /**
     * Looked up on each call and not cached, so it targets the bridge's current whiteboard id.
     */
    private ZegoWhiteboardCanvas canvas() {
        return ZegoWhiteboard.getInstance().getCanvas(bridge.getWhiteboardId());
    }

    /**
     * 白板模型，与白板状态同步
     */
    public ZegoWhiteboardViewModel getWhiteboardViewModel() {
        return bridge.getWhiteboardViewModel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows what the whiteboard holds now.
        bridge.refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change, including the first layout, gives the engine the new pixel size as
        // this whiteboard's viewport.
        ZegoWhiteboard.getInstance().setViewportSize(bridge.getWhiteboardId(), w, h);
    }

    /**
     * 设置操作模式
     *
     * @param operationMode 操作模式的组合，见 {@link ZegoWhiteboardConstants}
     */
    public void setOperationMode(int operationMode) {
        contentView.setOperationMode(operationMode);
    }

    public int getOperationMode() {
        return contentView.getOperationMode();
    }

    void setMaxScaleFactor(float maxScaleFactor) {
        contentView.setMaxScaleFactor(maxScaleFactor);
    }

    /**
     * 设置滚动监听：本端与远端的滚动（翻页）都会通知
     */
    public void setScrollListener(Function3<Float, Float, Integer, Unit> listener) {
        contentView.setScrollListener(listener);
    }

    /** 撤销 */
    public void undo() {
        canvas().undo();
    }

    /** 重做 */
    public void redo() {
        canvas().redo();
    }

    /** 清空白板上的所有图形 */
    public void clear() {
        canvas().clear();
    }

    /** 清空当前可见区域的图形 */
    public void clearCurrentPage() {
        contentView.clearCurrentPage();
    }

    /** 删除选中的图形 */
    public void clearSelected() {
        contentView.clearSelected();
    }

    /**
     * 在内容坐标 x, y 处添加文本
     */
    public void addText(String text, int x, int y) {
        // x and y are content coordinates, not view pixels; inputText does that conversion itself.
        contentView.addText(text, x, y);
    }

    /**
     * 在视图坐标 x, y 处放下文本，并在其上打开输入框：输入完成（或输入框失去焦点）时，以输入的文字编辑该文本
     */
    public void inputText(String text, float x, float y) {
        // The graphic is placed at the tap converted to content coordinates, while the editor is
        // placed at the raw view pixels as layout margins, so it opens over the tap at any scroll
        // or zoom.
        PointF point = contentView.toContent(x, y);
        // The returned graphic id is the one commit later edits.
        long graphId = contentView.addText(text, (int) point.x, (int) point.y);
        EditText editor = new EditText(getContext());
        editor.setText(text);
        editor.setSingleLine();
        // Selecting all on focus lets typing replace the placeholder text at once.
        editor.setSelectAllOnFocus(true);
        editor.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editor.setBackgroundColor(Color.WHITE);
        // Runs on the Done action or on focus loss. The parent check makes it act only once. The
        // focus listener is removed before removeView because removing a focused view can fire a
        // focus loss, which would run commit again.
        Runnable commit = () -> {
            if (editor.getParent() != null) {
                editor.setOnFocusChangeListener(null);
                removeView(editor);
                canvas().editText(graphId, editor.getText().toString());
            }
        };
        editor.setOnEditorActionListener((v, actionId, event) -> {
            commit.run();
            return true;
        });
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) commit.run();
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        addView(editor, params);
        editor.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editor, 0);
    }

    /**
     * 在内容坐标 x, y 处添加图片
     *
     * @param url 图片地址
     */
    public void addImage(String url, int x, int y) {
        // x and y are content coordinates, like addText.
        canvas().addImage(url, "", x, y);
    }

    /**
     * 设置背景图片
     *
     * @param fitMode 见 ZegoWhiteboard.kZegoWhiteboardViewImageFitMode*
     */
    public void setBackgroundImage(String url, int fitMode) {
        canvas().setBackGround(url, "", fitMode);
    }

    /** 清除背景图片 */
    public void clearBackgroundImage() {
        canvas().cleanBackGround();
    }

    /**
     * 滚动到指定百分比位置
     */
    public void scrollTo(float horizontalPercent, float verticalPercent, int pptStep) {
        // Only sends the request; the view moves when the engine's result comes back through the
        // bridge.
        contentView.scrollTo(horizontalPercent, verticalPercent, pptStep);
    }
}
