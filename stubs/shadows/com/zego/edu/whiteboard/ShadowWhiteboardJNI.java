// Stand-in: the whiteboard engine's native whiteboard API, as a Robolectric shadow over StubWhiteboardEngine.
package com.zego.edu.whiteboard;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;

import static com.zego.edu.whiteboard.StubWhiteboardEngine.boards;
import static com.zego.edu.whiteboard.StubWhiteboardEngine.nextSeq;
import static com.zego.edu.whiteboard.StubWhiteboardEngine.set;

@Implements(className = "com.zego.edu.whiteboard.WhiteboardJNI", isInAndroidSdk = false)
public class ShadowWhiteboardJNI {
    private static String viewVersion = "";

    @Implementation
    protected static void init() {
        ZegoExpressEngine.setRoomListener(StubWhiteboardEngine::onRoomChanged);
        WhiteboardJNI.onInit(nextSeq(), 0);
    }

    /** This process's whiteboards go with the engine. */
    @Implementation
    protected static void unInit() {
        boards.clear();
        ZegoExpressEngine.setRoomListener(null);
    }

    @Implementation
    protected static String getWhiteboardVersion() {
        return "stand-in";
    }

    @Implementation
    protected static int checkWhiteboardViewVersion(String checkVersion) {
        return 0;
    }

    @Implementation
    protected static void setWhiteboardViewVersion(String version) {
        viewVersion = version;
    }

    @Implementation
    protected static int setCacheDirectory(String pathName) {
        File dir = new File(pathName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        StubWhiteboardEngine.cacheDirectory = pathName;
        return 0;
    }

    @Implementation
    protected static String getCacheDirectory() {
        return StubWhiteboardEngine.cacheDirectory;
    }

    @Implementation
    protected static void clearCache() {
        File[] files = new File(StubWhiteboardEngine.cacheDirectory).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static int error(long whiteboardId) {
        return boards.containsKey(whiteboardId) ? 0 : StubWhiteboardEngine.ERROR_VIEW_NOT_EXIST;
    }

    @Implementation
    protected static int setContent(long whiteboardId, String data) {
        // Every request here is answered through WhiteboardJNI before its seq is returned, so the
        // caller gets the answer before it holds the seq. The real engine answers later, once the
        // server has replied.
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            boards.get(whiteboardId).model.setContent(data);
        }
        WhiteboardJNI.onSetContent(seq, error, whiteboardId);
        return seq;
    }

    @Implementation
    protected static int setExtra(long whiteboardId, String extra) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            boards.get(whiteboardId).model.setExtra(extra);
        }
        WhiteboardJNI.onSetExtra(seq, error, whiteboardId);
        return seq;
    }

    @Implementation
    protected static int getList() {
        int seq = nextSeq();
        ZegoWhiteboardModel[] models = new ZegoWhiteboardModel[boards.size()];
        int i = 0;
        for (StubWhiteboardEngine.Board board : boards.values()) {
            models[i++] = board.model;
        }
        WhiteboardJNI.onGetList(seq, 0, models);
        return seq;
    }

    @Implementation
    protected static int create(ZegoWhiteboardModel model, boolean copyBackgroundImage, int width, int height) {
        int seq = nextSeq();
        long id = ++StubWhiteboardEngine.nextId;
        set(model, "mId", id);
        set(model, "mCreateTime", System.currentTimeMillis());
        set(model, "mCanvasScaleFactor", 1F);
        set(model, "mPPTStep", 1);
        model.setZOrder(++StubWhiteboardEngine.zOrder);
        boards.put(id, new StubWhiteboardEngine.Board(model));
        WhiteboardJNI.onCreate(seq, 0, model);
        return seq;
    }

    @Implementation
    protected static int setOperatorPermissions(long whiteboardId, String userID, int permissions) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            boards.get(whiteboardId).model.setOperator(userID, permissions);
        }
        WhiteboardJNI.onSetPermissions(seq, error, whiteboardId, userID, permissions);
        return seq;
    }

    @Implementation
    protected static int switchModel(long whiteboardId) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        long zOrder = 0;
        if (error == 0) {
            zOrder = ++StubWhiteboardEngine.zOrder;
            boards.get(whiteboardId).model.setZOrder(zOrder);
        }
        WhiteboardJNI.onSetWhiteBoardZOrder(seq, error, whiteboardId, zOrder);
        return seq;
    }

    @Implementation
    protected static int addOperator(long whiteboardId, String userID, int permissions) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            boards.get(whiteboardId).model.setOperator(userID, permissions);
        }
        WhiteboardJNI.onAddOperator(seq, error, whiteboardId, userID, permissions);
        return seq;
    }

    @Implementation
    protected static int removeOperator(long whiteboardId, String userID) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            boards.get(whiteboardId).model.setOperator(userID, ZegoWhiteboard.kZegoWhiteboardPermissionNone);
        }
        WhiteboardJNI.onRemoveOperator(seq, error, whiteboardId, userID);
        return seq;
    }

    /**
     * Any permission value gives true here, none included; the real check depends on the
     * permissions passed.
     */
    @Implementation
    protected static boolean canOperateWhiteboard(int permissions) {
        return true;
    }

    @Implementation
    protected static boolean canOperateGraphic(int permissions, long whiteboardId, String userId) {
        return true;
    }

    @Implementation
    protected static String getH5Extra(long whiteboardId) {
        return error(whiteboardId) == 0 ? boards.get(whiteboardId).model.h5Extra() : "";
    }

    @Implementation
    protected static int appendH5Extra(long whiteboardId, String data) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            ZegoWhiteboardModel model = boards.get(whiteboardId).model;
            model.appendH5Extra(data);
            WhiteboardJNI.onAppendH5Extra2(seq, 0, whiteboardId, model.h5Extra());
        }
        WhiteboardJNI.onAppendH5Extra(seq, error, whiteboardId);
        return seq;
    }

    @Implementation
    protected static int scrollCanvas(long whiteboardId, float horizontalPercent, float verticalPercent, int pptIndex) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            ZegoWhiteboardModel model = boards.get(whiteboardId).model;
            set(model, "mCanvasHorizontalScrollPercent", horizontalPercent);
            set(model, "mCanvasVerticalScrollPercent", verticalPercent);
            set(model, "mPPTStep", pptIndex);
        }
        WhiteboardJNI.onScrollCanvas(seq, error, whiteboardId, horizontalPercent, verticalPercent, pptIndex);
        return seq;
    }

    @Implementation
    protected static int scaleCanvas(long whiteboardId, ZegoWhiteboardScale scale) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        if (error == 0) {
            ZegoWhiteboardModel model = boards.get(whiteboardId).model;
            set(model, "mCanvasXOffsetPercent", scale.xOffsetPercent());
            set(model, "mCanvasYOffsetPercent", scale.yOffsetPercent());
            set(model, "mCanvasScaleFactor", scale.scaleFactor());
        }
        WhiteboardJNI.onScaleCanvas(seq, error, whiteboardId, scale.xOffsetPercent(), scale.yOffsetPercent(), scale.scaleFactor());
        return seq;
    }

    @Implementation
    protected static ZegoWhiteboardScale getScaleFactor(long whiteboardId) {
        if (error(whiteboardId) != 0) {
            return new ZegoWhiteboardScale(0F, 0F, 1F);
        }
        ZegoWhiteboardModel model = boards.get(whiteboardId).model;
        return new ZegoWhiteboardScale(model.canvasXOffSetPercent(), model.canvasYOffSetPercent(), model.canvasScaleFactor());
    }

    @Implementation
    protected static void loadCurrentGraphics(long whiteboardId, float horizontalPercent, float verticalPercent) {
        if (error(whiteboardId) == 0) {
            StubWhiteboardEngine.replay(boards.get(whiteboardId));
        }
    }

    @Implementation
    protected static int destroy(long whiteboardId) {
        int seq = nextSeq();
        int error = error(whiteboardId);
        boards.remove(whiteboardId);
        WhiteboardJNI.onDestroy(seq, error, whiteboardId);
        return seq;
    }

    @Implementation
    protected static int setViewportSize(long whiteboardId, int width, int height) {
        int error = error(whiteboardId);
        if (error == 0) {
            boards.get(whiteboardId).viewportWidth = width;
            boards.get(whiteboardId).viewportHeight = height;
        }
        return error;
    }

    @Implementation
    protected static int resize(long whiteboardId, int width, int height) {
        return setViewportSize(whiteboardId, width, height);
    }

    /** A local file is its own address: the url is its file: URI and the hash its size and time. */
    @Implementation
    protected static int uploadFile(String filePath, int category) {
        int seq = nextSeq();
        File file = new File(filePath);
        if (file.isFile()) {
            WhiteboardJNI.onUploadFile(seq, 0, true, 1F, String.valueOf(seq), file.toURI().toString(),
                    file.length() + "-" + file.lastModified());
        } else {
            WhiteboardJNI.onUploadFile(seq, 110000001, true, 0F, "", "", "");
        }
        return seq;
    }

    @Implementation
    protected static void cancelUploadFile(int requestId) {
    }

    /** Only local addresses can be had here; others fail as an illegal address. */
    @Implementation
    protected static int downloadFile(String jsonStr, String fileName, int fileType) {
        int seq = nextSeq();
        String path = jsonStr.startsWith("file:") ? android.net.Uri.parse(jsonStr).getPath() : jsonStr;
        if (path != null && new File(path).isFile()) {
            WhiteboardJNI.onDownloadFile(seq, 0, true, 1F, path);
        } else {
            WhiteboardJNI.onDownloadFile(seq, 110000001, true, 0F, "");
        }
        return seq;
    }

    @Implementation
    protected static void cancelDownloadFile(int requestId) {
    }

    @Resetter
    public static void reset() {
        viewVersion = "";
        StubWhiteboardEngine.reset();
    }
}
