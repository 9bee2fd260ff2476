/*
 * Sends whiteboard requests to the ZegoWhiteboard singleton and matches their results back to
 * callers. Each request call returns a seq, the caller's listener is parked in pending under it,
 * and the engine callback carrying the same seq removes it and answers it. init registers this
 * object as both the engine's callback and its canvas callback, so results and events reach it
 * only after init has run. viewFor builds views lazily, one per whiteboard id, whenever a create,
 * list or added event names a whiteboard. Per-whiteboard events go to that view's bridge and are
 * dropped when no view is cached, and failures of requests without their own listener go to
 * managerListener.onError.
 */
package im.zego.zegowhiteboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;

import com.zego.edu.logger.ZegoEduLogger;
import com.zego.edu.whiteboard.IZegoWhiteboardCallback;
import com.zego.edu.whiteboard.IZegoWhiteboardCanvasCallback;
import com.zego.edu.whiteboard.ZegoWhiteboard;
import com.zego.edu.whiteboard.ZegoWhiteboardCursorInfo;
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties;
import com.zego.edu.whiteboard.ZegoWhiteboardModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import im.zego.zegowhiteboard.callback.IZegoWhiteboardCreateListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardGetListListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardInitListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardSwitchListener;
import im.zego.zegowhiteboard.core.ErrorCodeConverter;
import im.zego.zegowhiteboard.core.WhiteboardViewBridge;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;
import im.zego.zegowhiteboard.utils.Logger;

/**
 * The whiteboard SDK core behind ZegoWhiteboardManager: holds the tool, brush and font state,
 * sends requests to the engine, keeps one view per whiteboard and routes the engine's events to
 * the request listeners, the manager listener and each whiteboard's bridge.
 */
class WhiteboardManagerImpl implements IZegoWhiteboardCallback, IZegoWhiteboardCanvasCallback {

    /**
     * Debug log level and a size of 5 * 1024 * 1024 = 5,242,880 bytes, both passed to
     * ZegoEduLogger.setFolder when a log path is configured.
     */
    private static final int LOG_LEVEL = Logger.kZegoDocsLogLevelDebug;
    private static final int LOG_SIZE = 5 * 1024 * 1024;

    /**
     * Set by init and handed to every view that viewFor builds.
     */
    private Context context;
    /**
     * Read only inside init, so setConfig must come first for its folders to apply. A null config
     * or a null path skips that step.
     */
    private ZegoWhiteboardConfig config;
    /**
     * Answered from onInit. uninit drops it, so a later engine onInit is not delivered.
     */
    private IZegoWhiteboardInitListener initListener;
    /**
     * Optional: every use checks it for null, and neither uninit nor clear resets it.
     */
    private IZegoWhiteboardManagerListener managerListener;
    /** Request listeners by the seq their request returned. */
    private final HashMap<Integer, Object> pending = new HashMap<>();
    /**
     * Views by whiteboard id, in the order they were first built. viewFor is the only place
     * entries are added; onDestroy, onRemoved and clear remove them.
     */
    private final LinkedHashMap<Long, ZegoWhiteboardView> views = new LinkedHashMap<>();

    /**
     * Only stored and read back. Unlike the brush and font fields, it is not copied into the
     * engine settings.
     */
    private int toolType = ZegoWhiteboardConstants.ZegoWhiteboardViewToolPen;
    /**
     * brushColor, brushSize, fontSize, fontBold, fontItalic and handwriting are the six values
     * applySettings pushes into the engine. Each of their setters stores its field first and then
     * reapplies all six.
     */
    private int brushColor = Color.BLACK;
    private int brushSize = ZegoWhiteboard.kZegoWhiteboardGraphicSizeLevel2;
    private int fontSize = ZegoWhiteboard.kZegoWhiteboardGraphicFontLevel2;
    private boolean fontBold;
    private boolean fontItalic;
    /**
     * Starts empty. The text tool in ScrollWhiteboardViewParent skips a null or empty text.
     */
    private String customText = "";
    private boolean handwriting;
    /**
     * Checked in onCanvasScaled: while false, zoom messages from other participants are dropped,
     * not kept for later.
     */
    private boolean responseScale = true;
    private boolean syncScale = true;
    private boolean customCursor;
    private boolean remoteCursorVisible = true;
    /**
     * Default pinch-zoom limit of 3, given to each view that viewFor builds.
     */
    private float maxScaleFactor = 3F;

    /**
     * Pushes the default brush and font values into the engine settings at once, so the engine and
     * these fields agree before any setter runs.
     */
    WhiteboardManagerImpl() {
        applySettings();
    }

    /**
     * Writes all six values every time, whichever one changed.
     */
    private void applySettings() {
        ZegoWhiteboard.getInstance().getSettings().setColor(brushColor);
        ZegoWhiteboard.getInstance().getSettings().setSize(brushSize);
        ZegoWhiteboard.getInstance().getSettings().setFontSize(fontSize);
        ZegoWhiteboard.getInstance().getSettings().setBold(fontBold);
        ZegoWhiteboard.getInstance().getSettings().setItalic(fontItalic);
        ZegoWhiteboard.getInstance().getSettings().setStroke(handwriting);
    }

    // MARK: - configuration and state

    void setConfig(ZegoWhiteboardConfig config) {
        this.config = config;
    }

    /**
     * The log folder and cache directory are taken from config before the engine starts. Both
     * callbacks are registered before ZegoWhiteboard.init(), so the engine has this object to
     * report to from its first event, including the onInit result for listener.
     */
    void init(Context appContext, IZegoWhiteboardInitListener listener) {
        context = appContext;
        initListener = listener;
        ZegoWhiteboard whiteboard = ZegoWhiteboard.getInstance();
        if (config != null && config.getLogPath() != null) {
            ZegoEduLogger.setFolder(config.getLogPath(), LOG_LEVEL, LOG_SIZE);
        }
        if (config != null && config.getCacheFolder() != null) {
            whiteboard.setCacheDirectory(config.getCacheFolder());
        }
        whiteboard.setCallback(this);
        whiteboard.setCanvasCallback(this);
        ZegoWhiteboard.init();
    }

    /**
     * The engine is shut down first, and then the init listener, the cached views and the pending
     * listeners are dropped. The engine callbacks registered in init are kept, and so is
     * managerListener.
     */
    void uninit() {
        ZegoWhiteboard.unInit();
        initListener = null;
        clear();
    }

    /** Forgets the local views and requests; what the whiteboards hold is left as it is. */
    void clear() {
        // A listener still waiting in pending is never answered after this, because its seq no
        // longer finds it. A view dropped here is rebuilt over a new bridge the next time an event
        // or a list names its id.
        views.clear();
        pending.clear();
    }

    void setWhiteboardManagerListener(IZegoWhiteboardManagerListener listener) {
        managerListener = listener;
    }

    String getVersion() {
        return ZegoWhiteboard.getWhiteboardVersion();
    }

    void writeLog(int type, String message) {
        ZegoEduLogger.writeLog(type, message);
    }

    void clearCacheFolder() {
        ZegoWhiteboard.getInstance().clearCache();
    }

    int getToolType() { return toolType; }

    void setToolType(int type) { toolType = type; }

    int getBrushColor() { return brushColor; }

    void setBrushColor(int color) {
        brushColor = color;
        applySettings();
    }

    int getBrushSize() { return brushSize; }

    void setBrushSize(int size) {
        brushSize = size;
        applySettings();
    }

    int getFontSize() { return fontSize; }

    void setFontSize(int size) {
        fontSize = size;
        applySettings();
    }

    boolean isFontBold() { return fontBold; }

    void setFontBold(boolean bold) {
        fontBold = bold;
        applySettings();
    }

    boolean isFontItalic() { return fontItalic; }

    void setFontItalic(boolean italic) {
        fontItalic = italic;
        applySettings();
    }

    String getCustomText() { return customText; }

    void setCustomText(String text) { customText = text; }

    void setCustomFontFromAsset(String fontAssetPath, String boldFontAssetPath) {
        Logger.i(Logger.Companion.getKEY_CONFIG(), "setCustomFontFromAsset()", 0, "", "", fontAssetPath + "," + boldFontAssetPath);
    }

    boolean isHandwritingEnabled() { return handwriting; }

    void enableHandwriting(boolean enable) {
        handwriting = enable;
        applySettings();
    }

    boolean isEnableResponseScale() { return responseScale; }

    void enableResponseScale(boolean enable) { responseScale = enable; }

    boolean isEnableSyncScale() { return syncScale; }

    void enableSyncScale(boolean enable) { syncScale = enable; }

    boolean isCustomCursorEnabled() { return customCursor; }

    void enableCustomCursor(boolean enable) { customCursor = enable; }

    boolean isRemoteCursorVisibleEnabled() { return remoteCursorVisible; }

    void enableRemoteCursorVisible(boolean enable) { remoteCursorVisible = enable; }

    /**
     * Applied at once to every cached view and kept for views built later, so all views share one
     * limit.
     */
    void setWhiteboardMaxScaleFactor(float scaleFactor) {
        maxScaleFactor = scaleFactor;
        for (ZegoWhiteboardView view : views.values()) {
            view.setMaxScaleFactor(scaleFactor);
        }
    }

    // MARK: - whiteboard requests

    void createWhiteboardView(ZegoWhiteboardViewModel viewModel, IZegoWhiteboardCreateListener listener) {
        // Builds a real-time model carrying the aspect ratio, the name and the view model encoded
        // as JSON content. The aspect width and height are also passed to create itself.
        ZegoWhiteboard whiteboard = ZegoWhiteboard.getInstance();
        ZegoWhiteboardModel model = whiteboard.createModel(ZegoWhiteboard.kZegoWhiteboardModeRealTime);
        model.setAspectRatio(viewModel.getAspectWidth(), viewModel.getAspectHeight());
        model.setName(viewModel.getName());
        model.setContent(WhiteboardViewBridge.WhiteboardJsonCodec.encodeViewModel(viewModel));
        // create returns the seq at once. onCreate with that seq later hands the listener the new
        // view.
        pending.put(whiteboard.create(model, true, viewModel.getAspectWidth(), viewModel.getAspectHeight()), listener);
    }

    /**
     * onDestroy answers the listener and also drops the cached view on success.
     */
    void destroyWhiteboardView(long whiteboardId, IZegoWhiteboardDestroyListener listener) {
        pending.put(ZegoWhiteboard.getInstance().destroy(whiteboardId), listener);
    }

    /**
     * The engine answers a switch through onSetWhiteBoardZOrder, which is where this listener is
     * called.
     */
    void switchWhiteboardView(long whiteboardId, IZegoWhiteboardSwitchListener listener) {
        pending.put(ZegoWhiteboard.getInstance().switchModel(whiteboardId), listener);
    }

    /**
     * onGetList answers with one view for each whiteboard the engine lists.
     */
    void getWhiteboardViewList(IZegoWhiteboardGetListListener listener) {
        pending.put(ZegoWhiteboard.getInstance().getList(), listener);
    }

    /**
     * Returns the view cached for the model's id, or builds one over a new bridge that wraps this
     * model, using the current maxScaleFactor. A cached view is returned as it is, and the model
     * passed now is not used.
     */
    private ZegoWhiteboardView viewFor(ZegoWhiteboardModel model) {
        ZegoWhiteboardView view = views.get(model.id());
        if (view == null) {
            view = new ZegoWhiteboardView(context, new WhiteboardViewBridge(model));
            view.setMaxScaleFactor(maxScaleFactor);
            views.put(model.id(), view);
        }
        return view;
    }

    /**
     * Null when no view is cached for the id; the event callbacks below then do nothing for that
     * whiteboard.
     */
    private WhiteboardViewBridge bridge(long whiteboardId) {
        ZegoWhiteboardView view = views.get(whiteboardId);
        return view == null ? null : view.getBridge();
    }

    // MARK: - IZegoWhiteboardCallback

    @Override
    public void onInit(int seq, int errorCode) {
        // The seq is not used; only the converted error code reaches the listener.
        if (initListener != null) {
            initListener.onInit(ErrorCodeConverter.INSTANCE.convertCode(errorCode));
        }
    }

    /**
     * The pending entry is removed even on failure, and a view is built only when errorCode is 0,
     * so a failed create hands the listener null. The listener is called only if the stored object
     * is a create listener, which also skips a missing entry. The new view is not announced to
     * managerListener here. An onAdded for the same id that arrives afterwards finds the view
     * cached and stays silent.
     */
    @Override
    public void onCreate(int seq, int errorCode, ZegoWhiteboardModel whiteboard) {
        Object listener = pending.remove(seq);
        ZegoWhiteboardView view = errorCode == 0 ? viewFor(whiteboard) : null;
        if (listener instanceof IZegoWhiteboardCreateListener) {
            ((IZegoWhiteboardCreateListener) listener).onCreate(ErrorCodeConverter.INSTANCE.convertCode(errorCode), view);
        }
    }

    /**
     * The cached view is dropped only on success; on failure it stays. The listener gets the
     * converted code and the id either way.
     */
    @Override
    public void onDestroy(int seq, int errorCode, long whiteboardId) {
        Object listener = pending.remove(seq);
        if (errorCode == 0) {
            views.remove(whiteboardId);
        }
        if (listener instanceof IZegoWhiteboardDestroyListener) {
            ((IZegoWhiteboardDestroyListener) listener).onDestroy(ErrorCodeConverter.INSTANCE.convertCode(errorCode), whiteboardId);
        }
    }

    @Override
    public void onGetList(int seq, int errorCode, ZegoWhiteboardModel[] whiteboardList) {
        Object listener = pending.remove(seq);
        // The list is never null: on failure, or when the array is null, the listener gets it
        // empty. Cached views are reused, so listing twice yields the same view objects.
        List<ZegoWhiteboardView> list = new ArrayList<>();
        if (errorCode == 0 && whiteboardList != null) {
            for (ZegoWhiteboardModel model : whiteboardList) {
                list.add(viewFor(model));
            }
        }
        if (listener instanceof IZegoWhiteboardGetListListener) {
            ((IZegoWhiteboardGetListListener) listener).onGetList(ErrorCodeConverter.INSTANCE.convertCode(errorCode), list);
        }
    }

    /**
     * Result of switchWhiteboardView. On success the switched view's bridge, if cached, gets the
     * new z order. The switch listener then gets the converted code, the id and the z order, even
     * when no view is cached.
     */
    @Override
    public void onSetWhiteBoardZOrder(int seq, int errorCode, long whiteboardId, long zOrder) {
        Object listener = pending.remove(seq);
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (errorCode == 0 && bridge != null) {
            bridge.onZOrderChanged(zOrder);
        }
        if (listener instanceof IZegoWhiteboardSwitchListener) {
            ((IZegoWhiteboardSwitchListener) listener).onSwitch(ErrorCodeConverter.INSTANCE.convertCode(errorCode), whiteboardId, zOrder);
        }
    }

    /**
     * Scroll and scale results are not kept in pending. The cached bridge gets the converted code
     * whether or not it is 0, and a failure is also sent to managerListener.onError.
     */
    @Override
    public void onScrollCanvas(int seq, int errorCode, long whiteboardId, float horizontalPercent, float verticalPercent, int pptStep) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onScrollCanvas(ErrorCodeConverter.INSTANCE.convertCode(errorCode), horizontalPercent, verticalPercent, pptStep);
        }
        reportError(errorCode);
    }

    @Override
    public void onScaleCanvas(int seq, int errorCode, long whiteboardId, float xoffsetPercent, float yoffsetPercent, float scaleFactor) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onScaleCanvas(ErrorCodeConverter.INSTANCE.convertCode(errorCode), xoffsetPercent, yoffsetPercent, scaleFactor);
        }
        reportError(errorCode);
    }

    /**
     * Only non-zero codes are reported, and only when a manager listener is set.
     */
    private void reportError(int errorCode) {
        if (errorCode != 0 && managerListener != null) {
            managerListener.onError(ErrorCodeConverter.INSTANCE.convertCode(errorCode));
        }
    }

    /**
     * Operator, permission, content, extra and h5 extra results only report failures; a success
     * changes nothing here.
     */
    @Override
    public void onAddOperator(int seq, int errorCode, long whiteboardId, String userId, int permissions) {
        reportError(errorCode);
    }

    @Override
    public void onRemoveOperator(int seq, int errorCode, long whiteboardId, String userId) {
        reportError(errorCode);
    }

    @Override
    public void onSetPermissions(int seq, int errorCode, long whiteboardId, String userId, int permissions) {
        reportError(errorCode);
    }

    @Override
    public void onSetContent(int seq, int errorCode, long whiteboardId) {
        reportError(errorCode);
    }

    @Override
    public void onSetExtra(int seq, int errorCode, long whiteboardId) {
        reportError(errorCode);
    }

    @Override
    public void onAppendH5Extra(int seq, int errorCode, long whiteboardId) {
        reportError(errorCode);
    }

    /**
     * On success, the h5Extra returned with the result replaces the value in the cached view's
     * model.
     */
    @Override
    public void onAppendH5Extra2(int seq, int errorCode, long whiteboardId, String h5Extra) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (errorCode == 0 && bridge != null) {
            bridge.getWhiteboardViewModel().setH5Extra(h5Extra);
        }
        reportError(errorCode);
    }

    @Override
    public void onAdded(ZegoWhiteboardModel whiteboard) {
        // known must be read before viewFor, which caches the id. This order is what limits
        // onWhiteboardAdded to whiteboards that had no view on this client yet.
        boolean known = views.containsKey(whiteboard.id());
        ZegoWhiteboardView view = viewFor(whiteboard);
        if (!known && managerListener != null) {
            managerListener.onWhiteboardAdded(view);
        }
    }

    /**
     * managerListener is told even when no view was cached for the id.
     */
    @Override
    public void onRemoved(long whiteboardId) {
        views.remove(whiteboardId);
        if (managerListener != null) {
            managerListener.onWhiteboardRemoved(whiteboardId);
        }
    }

    @Override
    public void onOperatorAdded(long whiteboardId, String userId, int permissions) {
    }

    @Override
    public void onOperatorRemoved(long whiteboardId, String userId) {
    }

    @Override
    public void onPermissionsChanged(long whiteboardId, String userId, int permissions) {
    }

    /**
     * Another participant's scroll, forwarded to the bridge with no error code.
     */
    @Override
    public void onCanvasScrolled(long whiteboardId, float horizontalPercent, float verticalPercent, int pptStep) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onCanvasScrolled(horizontalPercent, verticalPercent, pptStep);
        }
    }

    @Override
    public void onCanvasScaled(long whiteboardId, float xoffsetPercent, float yoffsetPercent, float scaleFactor) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        // Scale messages are applied only while responseScale is on; when it is off they are
        // dropped, not kept for later.
        if (bridge != null && responseScale) {
            bridge.onScaleMessage(xoffsetPercent, yoffsetPercent, scaleFactor);
        }
    }

    /**
     * Unlike onSetWhiteBoardZOrder, this tells managerListener about the switch even when no view
     * is cached for the id.
     */
    @Override
    public void onWhiteBoardZOrderChanged(long whiteboardId, long zOrder) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onZOrderChanged(zOrder);
        }
        if (managerListener != null) {
            managerListener.onWhiteboardSwitched(whiteboardId, zOrder);
        }
    }

    @Override
    public void onContentChanged(long whiteboardId, String content) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            // The content string is decoded with the cached view's model. The bridge is then given
            // that model's unique id as it stands after decoding.
            WhiteboardViewBridge.WhiteboardJsonCodec.decodeViewModel(content, bridge.getWhiteboardViewModel());
            bridge.onUniqueIdChange(whiteboardId, bridge.getWhiteboardViewModel().getUniqueId());
        }
    }

    @Override
    public void onExtraChanged(long whiteboardId, String extra) {
    }

    @Override
    public void onH5ExtraAppended(long whiteboardId, String h5Extra) {
        // The given h5Extra replaces the model's value; there is no error code to check.
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.getWhiteboardViewModel().setH5Extra(h5Extra);
        }
    }

    @Override
    public void onUploadFile(int seq, int errorCode, boolean finished, float rate, String fileId, String url, String hash) {
    }

    @Override
    public void onDownloadFile(int seq, int errorCode, boolean finished, float rate, String address) {
    }

    /** The json maps names to permission values, e.g. {"scale":1,"scroll":1}. */
    private static HashMap<String, Integer> parseAuth(String json) {
        // Each key's value is read with optInt, so a numeric string such as "2" becomes 2 and a
        // non-number becomes 0. For example, {"scale":1,"scroll":"x"} gives scale=1 and scroll=0.
        // Malformed JSON is logged and yields an empty map, which the listener still receives.
        HashMap<String, Integer> authInfo = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                authInfo.put(key, object.optInt(key));
            }
        } catch (JSONException e) {
            Logger.e(Logger.Companion.getKEY_ERROR(), "parseAuth()", 0, "", "", "bad auth json:" + json, false);
        }
        return authInfo;
    }

    /**
     * managerListener gets a new map on each call, empty when the JSON does not parse.
     */
    @Override
    public void onWhiteboardAuthChanged(String json) {
        if (managerListener != null) {
            managerListener.onWhiteboardAuthChanged(parseAuth(json));
        }
    }

    @Override
    public void onWhiteboardGraphicAuthChanged(String json) {
        if (managerListener != null) {
            managerListener.onWhiteboardGraphicAuthChanged(parseAuth(json));
        }
    }

    @Override
    public void onRoomStatusChanged(String roomId, int status) {
        if (managerListener != null) {
            managerListener.onRoomStatusChanged(roomId, status);
        }
    }

    // MARK: - IZegoWhiteboardCanvasCallback

    @Override
    public void onPathUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point[] pts) {
        // Integer points are widened to PointF and sent through onPathUpdatedF, so both point
        // types reach the bridge the same way.
        PointF[] points = new PointF[pts.length];
        for (int i = 0; i < pts.length; i++) {
            points[i] = new PointF(pts[i]);
        }
        onPathUpdatedF(whiteboardId, graphicId, properties, points);
    }

    @Override
    public void onPathUpdatedF(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, PointF[] pts) {
        // Each canvas event from here on looks up the view by whiteboard id and forwards the event
        // to its bridge. An event for a whiteboard with no cached view is dropped, and none of
        // these events carries an error code.
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onFreelineAdded(whiteboardId, graphicId, properties, pts);
        }
    }

    @Override
    public void onTextUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point offset, String text) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onTextAdded(whiteboardId, graphicId, properties, offset, text);
        }
    }

    @Override
    public void onLaserUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point offset) {
        // Unlike the other graphic events, the laser call passes no whiteboard id to the bridge.
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onLaserMoved(graphicId, properties, offset);
        }
    }

    @Override
    public void onLineUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onLineAdded(whiteboardId, graphicId, properties, begin, end);
        }
    }

    @Override
    public void onRectUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onRectAdded(whiteboardId, graphicId, properties, begin, end);
        }
    }

    @Override
    public void onEllipseUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onEllipseAdded(whiteboardId, graphicId, properties, begin, end);
        }
    }

    @Override
    public void onImageUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end, String mediaId, String text) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onImageAdded(whiteboardId, graphicId, properties, begin, end, mediaId, text);
        }
    }

    @Override
    public void onBackGroundUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, String mediaId, String fileId, int imageFitMode) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onBackgroundAdded(whiteboardId, graphicId, properties, mediaId, fileId, imageFitMode);
        }
    }

    @Override
    public void onCursorUpdated(long whiteboardId, long cursorId, ZegoWhiteboardGraphicProperties properties, Point[] pts, ZegoWhiteboardCursorInfo cursorInfo) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onCursorAdded(whiteboardId, cursorId, properties, pts, cursorInfo);
        }
    }

    @Override
    public void onItemMoved(long whiteboardId, long graphicId, Point offset, String operatorUserId, String operatorUserName) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onGraphMoved(whiteboardId, graphicId, offset, operatorUserId, operatorUserName);
        }
    }

    @Override
    public void onItemDeleted(long whiteboardId, long graphicId, String operatorUserId, String operatorUserName) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onGraphicCleared(whiteboardId, graphicId, operatorUserId, operatorUserName);
        }
    }

    @Override
    public void onClear(long whiteboardId, String operatorUserId, String operatorUserName) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onAllCleared(whiteboardId, operatorUserId, operatorUserName);
        }
    }

    @Override
    public void onItemZOrderChanged(long whiteboardId, long graphicId, long zorder) {
        WhiteboardViewBridge bridge = bridge(whiteboardId);
        if (bridge != null) {
            bridge.onGraphZOrderChanged(whiteboardId, graphicId, zorder);
        }
    }
}
