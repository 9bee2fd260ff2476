/*
 * Wraps a native docs engine behind a lazily created singleton whose constructor loads the native
 * library once per process. It first loads the library by its system name; if that fails, it
 * copies the shared object for the device's first supported ABI out of the installed APK into app
 * storage and loads it by path. Public methods forward to native counterparts; the three init
 * methods first register errorCallback and pass the current Application to the engine. Listeners
 * registered per file id live in a static weak map, and engine errors reach only the listeners
 * whose file id matches. uninitialize shuts the engine down, clears the error callback and drops
 * every listener.
 */
package im.zego.zegodocs.sdk;

import android.content.Context;
import android.os.Build;

import im.zego.zegodocs.IZegoDocsViewListener;
import im.zego.zegodocs.IZegoDocsViewSetTokenListener;
import im.zego.zegodocs.ZegoDocsViewCustomH5Config;
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelCacheCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsCancelUploadCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsConvertStatusCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsDownloadCacheCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsDownloadingCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsErrorNotifyCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsGetPageImageCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsInitCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsLoadCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsQueryCacheExistCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsQueryFileInfoCallback;
import im.zego.zegodocs.sdk.callback.IZegoDocsUploadingCallback;
import im.zego.zegodocs.sdk.log.ZegoDocsLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZegoDocsSDK {

    /**
     * Created on first getInstance call and kept for the rest of the process; uninitialize does
     * not reset it.
     */
    private static ZegoDocsSDK instance;
    /**
     * Static, so the load attempt is shared by the whole process rather than tied to an instance.
     */
    private static AtomicBoolean nativeLoaded = new AtomicBoolean();

    /**
     * Weak keys let a listener drop out once nothing else references it, even without
     * unregistering; the value is the one file id that listener follows.
     */
    private static WeakHashMap<IZegoDocsViewListener, String> listeners = new WeakHashMap();
    /**
     * Last size sent to the engine; both start at 0, so an initial setSplitSize(0, 0) never
     * reaches native code.
     */
    private int splitWidth = 0;
    private int splitHeight = 0;
    /**
     * 64 KiB, used both as the read chunk size and as the output stream's buffer size.
     */
    private final int bufferSize = 64 * 1024;

    /**
     * Returns 0 on success, -1 when no entry matched or the copy failed, -2 when an exception
     * escaped unzipLibrary, and -3 when the device reports no ABI.
     */
    private int extractLibrary(Context context, String libName, File destDir) {
        String apkPath = context.getPackageCodePath();
        String abi;
        // Only the device's first listed ABI is tried; an empty list returns -3 without opening
        // the APK.
        if (Build.SUPPORTED_ABIS.length > 0) {
            abi = Build.SUPPORTED_ABIS[0];
        } else {
            return -3;
        }

        try {
            // unzipLibrary turns most failures into false itself, so -2 comes only from exceptions
            // it lets escape, such as an IOException from closing the stream.
            boolean ret = unzipLibrary(apkPath, libName, abi, destDir);
            return ret ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * destDir is the target file itself, not a folder. Returns true only when a matching entry was
     * found and copied to the end of its data.
     */
    private boolean unzipLibrary(String apkPath, String libName, String abi, File destDir) throws IOException {
        BufferedOutputStream output = null;
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(apkPath)));
        } catch (Exception e) {
            e.printStackTrace();
            if (null != zis) {
                zis.close();
            }
            return false;
        }

        boolean foundLib = false;
        try {
            ZipEntry entry;
            // Entries are read in order; each getNextEntry call leaves the stream at the start of
            // that entry's bytes.
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                // reject path traversal entries
                if (entryName.contains("../")) {
                    // This exception is caught by the outer catch below, so such an entry makes
                    // the method return false instead of propagating.
                    throw new SecurityException("insecurity zip file!");
                }
                // The ABI folder must follow "lib/" and the name must end with libName, so for
                // abi "arm64-v8a" an entry such as "lib/arm64-v8a/libZegoDocsView.so" matches. The
                // scan stops at the first match, leaving the stream positioned at that entry's
                // data.
                if (entryName.startsWith("lib/")
                        && entryName.startsWith(abi + "/", 4)
                        && entryName.endsWith(libName)) {
                    foundLib = true;
                    break;
                }
            }

            // Nothing is written when no entry matches; the outer finally still closes the zip
            // stream.
            if (!foundLib) {
                return false;
            }

            byte[] buffer = new byte[bufferSize];
            File destinationFile = destDir;
            // The parent folder is created when missing, so the target path's folder need not
            // exist beforehand.
            File dir = destinationFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            int len = 0;
            // FileOutputStream truncates any existing file at this path before the copy.
            output = new BufferedOutputStream(new FileOutputStream(destinationFile), bufferSize);
            try {
                // read returns -1 at the end of the current entry, so only the matched library's
                // bytes are copied, not the rest of the APK.
                while ((len = zis.read(buffer, 0, bufferSize)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
            } finally {
                // Closes the output even if a write throws; the outer catch then turns that
                // failure into false.
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path after the stream opened, including the early return when nothing
            // matched.
            zis.close();
        }
        return true;
    }

    /**
     * The library is extracted to files/libs on first use and reused without re-extraction later.
     * Any Throwable is swallowed, including a failed System.load or a null context.
     */
    private void loadFallbackLibrary() {
        try {
            Context context = getCurrentContext();
            String fallbackName = "libZegoDocsView.so";
            File dir = new File(context.getFilesDir(), "libs");
            File libFile = new File(dir, fallbackName);
            if (!libFile.exists()) {
                dir.mkdirs();
                // The result code is ignored; if extraction failed, System.load below throws and
                // the outer catch absorbs it.
                extractLibrary(context, fallbackName, libFile);
            }
            System.load(libFile.getAbsolutePath());
        } catch (Throwable e) {

        }
    }

    // obtains the current Application through ActivityThread reflection
    private Context getCurrentContext() {
        // Stays null if any reflective step fails, and callers pass that null on unchanged.
        Context context = null;
        try {
            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getMethod("currentApplication");
            // currentApplication is static, so the invocation needs no receiver.
            context = (Context) method.invoke(null, (Object[]) null);
        } catch (Exception e) {

        }
        return context;
    }

    /**
     * Passed to the engine by each init method and replaced with null in uninitialize; the engine
     * reports a raw code together with the file id it concerns.
     */
    IZegoDocsErrorNotifyCallback errorCallback = new IZegoDocsErrorNotifyCallback() {

        @Override
        public void onError(String fileId, int error) {
            // error code映射处理。
            int mapError = ErrorCodeMapper.mapCode(error);
            // Logs both the raw and the mapped code, so engine values can be matched to what
            // listeners receive.
            ZegoDocsLogger.log("KEY_ERROR", "onError()", 301, fileId, "[TAG_DOCSSDK]" + String.format(Locale.getDefault(), "fileID:%s error:%d mapError:%d", fileId, error, mapError));
            // Matching listeners are copied before any is notified, so a listener that unregisters
            // inside onError does not change the map while it is being iterated.
            ArrayList<IZegoDocsViewListener> errorListeners = new ArrayList();
            for (IZegoDocsViewListener docsViewListener : listeners.keySet()) {
                // Only listeners registered for the same file id qualify; a listener following one
                // file is not told about errors on another.
                if (fileId.equals(listeners.get(docsViewListener))) {
                    errorListeners.add(docsViewListener);
                }
            }
            for (IZegoDocsViewListener listener : errorListeners) {
                // Listeners receive the mapped code, never the raw engine value.
                listener.onError(mapError);
            }
        }
    };

    /**
     * These methods bind only after the library has loaded; if both load attempts failed, the
     * first call throws UnsatisfiedLinkError.
     */
    private native boolean native_initPlatform(Context context);

    private native void native_setCommonCallback(IZegoDocsErrorNotifyCallback callback);

    /**
     * Takes the sign as bytes plus a user id, while native_init2 takes a string sign and a
     * security key and gets the user id through native_setUserId.
     */
    private native int native_init(long appId, byte[] appSign, String userId, IZegoDocsInitCallback callback);

    private native int native_init2(long appId, String appSign, String securityKey, IZegoDocsInitCallback callback);

    private native int native_initWithToken(String token, String securityKey, IZegoDocsInitCallback callback);

    private native int native_load(String cacheId, String view, IZegoDocsLoadCallback callback);

    private native String native_getCustomizedConfig(String key);

    private native boolean native_setCustomizedConfig(String key, String value);

    private native void native_renew_token(String token);

    private native int native_cancelCache(int sessionId, IZegoDocsCancelCacheCallback callback);

    private native int native_cancelUpload(int sessionId, IZegoDocsCancelUploadCallback callback);

    private native int native_queryFileInfo(String fileId, IZegoDocsQueryFileInfoCallback queryFileInfoCallback);

    private native int native_queryCacheExist(String cacheId, String savePath, IZegoDocsQueryCacheExistCallback callback);

    private native void native_writeLog(int level, String log);

    private native int native_upload(String fileUrl, int fileSize, String fileId, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback);

    private native int native_uploadH5File(String fileUrl, ZegoDocsViewCustomH5Config config, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback);

    private native int native_uploadByUri(String uri, String file, int fileSize, String fileId, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback);

    private native int native_uploadH5FileByUri(String uri, String file, ZegoDocsViewCustomH5Config config, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback);

    private native void native_setUserId(String userId);

    private native int native_unload(String fileId);

    private native void native_unInit();

    private native int native_downloadCache(String url, String savePath, IZegoDocsDownloadingCallback downloadingCallback, IZegoDocsDownloadCacheCallback downloadCacheCallback);

    private native int native_setCache(String path);

    private native long native_getDocsMaxBuffer();

    private native int native_setLog(String path, int logLevel);

    private native void native_setLogHeadinfo(String info);

    private native void native_setSplitSize(int width, int height);

    private native int native_getPageImage(String fileId, int pageNum, float scale, Object bitmap, IZegoDocsGetPageImageCallback callback);

    private native void native_setTestEnv(boolean runOnTestEnv);

    private native void native_setDeviceId(String deviceId);

    private native void native_setTokenListener(IZegoDocsViewSetTokenListener listener);

    /**
     * The flag is set even when both load attempts failed, so loading is attempted once per
     * process, and a failure surfaces later as an error on the first native call. Any failure of
     * loadLibrary, an UnsatisfiedLinkError above all, triggers the fallback.
     */
    private void loadNativeLibrary() {
        // This check and the set below are not atomic, but the only caller is the constructor,
        // reached solely through synchronized getInstance.
        if (nativeLoaded.get()) {
            return;
        }

        try {
            // Resolves the library by name from the app's own native library folder.
            System.loadLibrary("ZegoDocsView");
        } catch (Throwable e) {
            loadFallbackLibrary();
        }

        nativeLoaded.set(true);
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ZegoDocsSDK() {
        loadNativeLibrary();
    }

    /**
     * Lazily creates the single instance; synchronized, so concurrent first calls share one.
     */
    public static synchronized ZegoDocsSDK getInstance() {
        if (instance == null) {
            instance = new ZegoDocsSDK();
        }
        return instance;
    }

    public int cancelUpload(int uploadSessionId, IZegoDocsCancelUploadCallback cancelCallback) {
        return native_cancelUpload(uploadSessionId, cancelCallback);
    }

    /**
     * Registers the error callback, hands over the platform context and sets the user id, all
     * before the engine init call.
     */
    public int initWithUserId(final long appId, String appSign, final String userId, String securityKey, IZegoDocsInitCallback initCallback) {
        native_setCommonCallback(errorCallback);
        native_initPlatform(getCurrentContext());
        // Needed here because native_init2 has no user id parameter.
        setUserId(userId);
        return native_init2(appId, appSign, securityKey, initCallback);
    }

    /**
     * Passes the user id straight to native_init, so no separate setUserId call is made.
     */
    public int initWithBytes(long appId, byte[] appSign, String userId, IZegoDocsInitCallback initCallback) {
        native_setCommonCallback(errorCallback);
        native_initPlatform(getCurrentContext());
        return native_init(appId, appSign, userId, initCallback);
    }

    public int setLog(String logPath, int logLevel) {
        return native_setLog(logPath, logLevel);
    }

    public int upload(String uri, int fileSize, String fileId, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback) {
        return native_upload(uri, fileSize, fileId, uploadingCallback, convertStatusCallback);
    }

    public int uploadH5File(String h5URI, ZegoDocsViewCustomH5Config config, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback) {
        return native_uploadH5File(h5URI, config, uploadingCallback, convertStatusCallback);
    }

    public int uploadByUri(String uri, String file, int fileSize, String fileId, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback) {
        return native_uploadByUri(uri, file, fileSize, fileId, uploadingCallback, convertStatusCallback);
    }

    public int uploadH5FileByUri(String uri, String h5URI, ZegoDocsViewCustomH5Config config, IZegoDocsUploadingCallback uploadingCallback, IZegoDocsConvertStatusCallback convertStatusCallback) {
        return native_uploadH5FileByUri(uri, h5URI, config, uploadingCallback, convertStatusCallback);
    }

    public int downloadCache(String cacheId, String savePath, IZegoDocsDownloadingCallback downloadingCallback, IZegoDocsDownloadCacheCallback downloadCacheCallback) {
        return native_downloadCache(cacheId, savePath, downloadingCallback, downloadCacheCallback);
    }

    /**
     * Token-based init; no user id is set on this path.
     */
    public int initWithToken(String token, String securityKey, IZegoDocsInitCallback initCallback) {
        native_setCommonCallback(errorCallback);
        native_initPlatform(getCurrentContext());
        return native_initWithToken(token, securityKey, initCallback);
    }

    public String getCustomizedConfig(String className) {
        return native_getCustomizedConfig(className);
    }

    public void setSplitSize(int width, int height) {
        // Skips the native call when nothing changed: two setSplitSize(1080, 1920) calls send one
        // update. The fields are updated before the native call.
        if (width != splitWidth || height != splitHeight) {
            this.splitWidth = width;
            this.splitHeight = height;
            native_setSplitSize(width, height);
        }
    }

    /**
     * The native result is discarded; the outcome arrives only through the callback. load, unload,
     * queryFileInfo, queryCacheExist and getPageImage work the same way.
     */
    public void cancelCache(int cacheSessionId, IZegoDocsCancelCacheCallback cacheCallback) {
        native_cancelCache(cacheSessionId, cacheCallback);
    }

    public void writeLog(int level, String msg) {
        native_writeLog(level, msg);
    }

    public void setTokenListener(IZegoDocsViewSetTokenListener listener) {
        native_setTokenListener(listener);
    }

    /**
     * The bitmap is passed as a plain Object and handed to native code as is.
     */
    public void getPageImage(String fileId, int pageNum, float scale, Object bitmap, IZegoDocsGetPageImageCallback callback) {
        native_getPageImage(fileId, pageNum, scale, bitmap, callback);
    }

    /**
     * put replaces any earlier file id for the same listener, so a listener follows one file at a
     * time.
     */
    public void registerCommonListener(String fileId, IZegoDocsViewListener listener) {
        ZegoDocsLogger.log("KEY_DOCSVIEW", "registerCommonListener()", 296, fileId, "[TAG_DOCSSDK]callback:" + listener);
        listeners.put(listener, fileId);
    }

    public void queryFileInfo(String fileId, IZegoDocsQueryFileInfoCallback queryFileInfoCallback) {
        native_queryFileInfo(fileId, queryFileInfoCallback);
    }

    public void load(String cacheId, String view, IZegoDocsLoadCallback loadCallback) {
        native_load(cacheId, view, loadCallback);
    }

    public void queryCacheExist(String cacheId, String savePath, IZegoDocsQueryCacheExistCallback callback) {
        native_queryCacheExist(cacheId, savePath, callback);
    }

    public void setTestEnv(boolean runOnTestEnv) {
        native_setTestEnv(runOnTestEnv);
    }

    public boolean setCustomizedConfig(String key, String value) {
        return native_setCustomizedConfig(key, value);
    }

    public void renewToken(String token) {
        native_renew_token(token);
    }

    /**
     * Removal is by listener alone; fileId is used only in the log line.
     */
    public void unregisterCommonListener(String fileId, IZegoDocsViewListener listener) {
        ZegoDocsLogger.log("KEY_DOCSVIEW", "unregisterCommonListener()", 301, fileId, "[TAG_DOCSSDK]callback:" + listener);
        listeners.remove(listener);
    }

    public int setCache(String cachePath) {
        return native_setCache(cachePath);
    }

    public long getDocsMaxBuffer() {
        return native_getDocsMaxBuffer();
    }

    public void setDeviceId(String deviceId) {
        native_setDeviceId(deviceId);
    }

    public void setLogHeadinfo(String hederInfo) {
        native_setLogHeadinfo(hederInfo);
    }

    /**
     * Returns the last values sent to the engine, not a fresh native query, as a new object on
     * each call.
     */
    public ZegoSize getSplitSize() {
        return new ZegoSize(this.splitWidth, this.splitHeight);
    }

    public void setUserId(String userId) {
        native_setUserId(userId);
    }

    public void unload(String cacheId) {
        native_unload(cacheId);
    }

    /**
     * Listeners must register again after a later init; the singleton and the loaded library
     * survive, so no reload happens.
     */
    public void uninitialize() {
        native_unInit();
        native_setCommonCallback(null);
        listeners.clear();
    }

}
