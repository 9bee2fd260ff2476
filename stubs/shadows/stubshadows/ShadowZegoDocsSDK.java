// Stand-in: the native docs engine behind im.zego.zegodocs.sdk.ZegoDocsSDK (libZegoDocsView.so),
// as a Robolectric shadow of its library load and native methods.
package stubshadows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import im.zego.zegodocs.IZegoDocsViewSetTokenListener;
import im.zego.zegodocs.ZegoDocsViewCustomH5Config;
import im.zego.zegodocs.sdk.ZegoDocsConstants;
import im.zego.zegodocs.sdk.ZegoSize;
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
import im.zego.zegodocs.sdk.model.ZegoDocsConvertInfo;
import im.zego.zegodocs.sdk.model.ZegoDocsPage;
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile;
import im.zego.zegodocs.sdk.model.ZegoProgress;

/**
 * Keeps the "converted" files of this process in memory: an upload reads the local file or
 * content Uri, reports its progress in steps and gives a new file id; a load answers the type and
 * pages of the stored upload and writes their thumbnails into the cache folder, and page images
 * are drawn from the file (an image is its own page, other documents get plain numbered pages).
 * Answers arrive on the main looper, as the engine posts them.
 */
@Implements(className = "im.zego.zegodocs.sdk.ZegoDocsSDK", isInAndroidSdk = false)
public class ShadowZegoDocsSDK {

    private static final int STATUS_CONVERTING = 2;
    private static final int STATUS_CONVERTED = 16;
    private static final int THUMBNAIL_WIDTH = 160;

    /** A converted file as the conversion service keeps it. */
    private static final class StoredFile {
        final String name;
        final int docType;
        final byte[] data;
        final List<ZegoDocsSubFile> subFiles;

        StoredFile(String name, int docType, byte[] data, List<ZegoDocsSubFile> subFiles) {
            this.name = name;
            this.docType = docType;
            this.data = data;
            this.subFiles = subFiles;
        }
    }

    private static int lastSeq;
    private static boolean inited;
    private static Context context;
    private static String logPath;
    private static int logLevel;
    private static String logHeader = "";
    private static String cachePath;
    private static IZegoDocsErrorNotifyCallback errorCallback;
    private static final Map<String, String> customizedConfig = new HashMap<>();
    private static final Map<String, StoredFile> files = new HashMap<>();
    private static final Set<Integer> running = new HashSet<>();

    @Resetter
    public static void reset() {
        lastSeq = 0;
        inited = false;
        context = null;
        logPath = null;
        logHeader = "";
        cachePath = null;
        errorCallback = null;
        customizedConfig.clear();
        files.clear();
        running.clear();
    }

    @Implementation
    protected void loadNativeLibrary() {
        // the engine is this class; there is no library to load
    }

    // region set-up

    @Implementation
    protected boolean native_initPlatform(Context ctx) {
        context = ctx;
        return ctx != null;
    }

    @Implementation
    protected void native_setCommonCallback(IZegoDocsErrorNotifyCallback callback) {
        errorCallback = callback;
    }

    @Implementation
    protected int native_init(long appId, byte[] appSign, String userId, IZegoDocsInitCallback callback) {
        // there is no key store here to check a sign against: any sign is taken
        return init(appId != 0 && appSign != null && appSign.length > 0, callback);
    }

    @Implementation
    protected int native_init2(long appId, String appSign, String securityKey, IZegoDocsInitCallback callback) {
        return init(appId != 0 && appSign != null && !appSign.isEmpty(), callback);
    }

    @Implementation
    protected int native_initWithToken(String token, String securityKey, IZegoDocsInitCallback callback) {
        // Any non-empty token is accepted here, with no check of its signature or expiry, while
        // the real engine has the token verified before it reports success.
        return init(token != null && !token.isEmpty(), callback);
    }

    private static int init(boolean credentialsWellFormed, IZegoDocsInitCallback callback) {
        int seq = nextSeq();
        int code = inited ? ZegoDocsConstants.ERROR_ALREADY_INITIALIZED
                : credentialsWellFormed ? 0 : ZegoDocsConstants.ERROR_AUTH_FAILED;
        if (code == 0) {
            inited = true;
        }
        post(() -> callback.onInit(seq, code));
        return seq;
    }

    @Implementation
    protected void native_unInit() {
        inited = false;
        running.clear();
    }

    @Implementation
    protected int native_setLog(String path, int level) {
        if (!makeDirs(path)) {
            return ZegoDocsConstants.ERROR_PATH_NOT_ACCESSIBLE;
        }
        logPath = path;
        logLevel = level;
        native_writeLog(0, logHeader);
        return 0;
    }

    @Implementation
    protected void native_setLogHeadinfo(String info) {
        logHeader = info;
    }

    /** Appends the line to zegodocs.log in the log folder when its level is within the set one. */
    @Implementation
    protected void native_writeLog(int level, String log) {
        if (logPath == null || level > logLevel) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(logPath, "zegodocs.log"), true)) {
            writer.write(log + "\n");
        } catch (IOException ignored) {
            // a log line that cannot be written is dropped
        }
    }

    @Implementation
    protected int native_setCache(String path) {
        if (!makeDirs(path)) {
            return ZegoDocsConstants.ERROR_PATH_NOT_ACCESSIBLE;
        }
        cachePath = path;
        return 0;
    }

    @Implementation
    protected long native_getDocsMaxBuffer() {
        return Runtime.getRuntime().maxMemory() / 4;
    }

    @Implementation
    protected String native_getCustomizedConfig(String key) {
        return customizedConfig.get(key);
    }

    @Implementation
    protected boolean native_setCustomizedConfig(String key, String value) {
        customizedConfig.put(key, value);
        return true;
    }

    @Implementation
    protected void native_renew_token(String token) {
        customizedConfig.put("token", token);
    }

    @Implementation
    protected void native_setTokenListener(IZegoDocsViewSetTokenListener listener) {
        // tokens of this engine do not expire, so the listener is never called
    }

    @Implementation
    protected void native_setUserId(String userId) {
        customizedConfig.put("userId", userId);
    }

    @Implementation
    protected void native_setDeviceId(String deviceId) {
        customizedConfig.put("deviceId", deviceId);
    }

    /**
     * The flag is ignored in this stub, so calls behave the same either way, unlike the real
     * engine, which uses it to switch to the test environment of its service.
     */
    @Implementation
    protected void native_setTestEnv(boolean runOnTestEnv) {
    }

    @Implementation
    protected void native_setSplitSize(int width, int height) {
        // pages are drawn at the size of the bitmap the caller passes
    }

    // endregion

    // region upload

    @Implementation
    protected int native_upload(String fileUrl, int renderType, String fileId,
                                IZegoDocsUploadingCallback uploading, IZegoDocsConvertStatusCallback convert) {
        return upload(fileUrl, new File(fileUrl).getName(), renderType, null, uploading, convert);
    }

    @Implementation
    protected int native_uploadByUri(String uri, String fileName, int renderType, String fileId,
                                     IZegoDocsUploadingCallback uploading, IZegoDocsConvertStatusCallback convert) {
        return upload(uri, fileName, renderType, null, uploading, convert);
    }

    @Implementation
    protected int native_uploadH5File(String fileUrl, ZegoDocsViewCustomH5Config config,
                                      IZegoDocsUploadingCallback uploading, IZegoDocsConvertStatusCallback convert) {
        return upload(fileUrl, new File(fileUrl).getName(), 7, config, uploading, convert);
    }

    @Implementation
    protected int native_uploadH5FileByUri(String uri, String fileName, ZegoDocsViewCustomH5Config config,
                                           IZegoDocsUploadingCallback uploading, IZegoDocsConvertStatusCallback convert) {
        return upload(uri, fileName, 7, config, uploading, convert);
    }

    private static int upload(String source, String name, int renderType, ZegoDocsViewCustomH5Config h5,
                              IZegoDocsUploadingCallback uploading, IZegoDocsConvertStatusCallback convert) {
        int seq = nextSeq();
        if (!inited) {
            post(() -> uploading.onUploading(seq, ZegoDocsConstants.ERROR_NOT_INITIALIZED, source, null));
            return seq;
        }
        byte[] data = read(source);
        if (data == null) {
            post(() -> uploading.onUploading(seq, ZegoDocsConstants.ERROR_FILE_NOT_EXIST, source, null));
            return seq;
        }
        running.add(seq);
        // Progress always comes in four equal steps (25, 50, 75 and 100 percent), whatever the
        // file's size, unlike a real upload, whose progress follows the bytes actually sent.
        int steps = 4;
        for (int step = 1; step <= steps; step++) {
            float percent = step / (float) steps;
            post(() -> {
                if (running.contains(seq)) {
                    uploading.onUploading(seq, 0, source, new ZegoProgress(percent));
                }
            });
        }
        post(() -> {
            if (running.contains(seq)) {
                convert.onConvertStatus(seq, 0, new ZegoDocsConvertInfo(STATUS_CONVERTING, null));
            }
        });
        post(() -> {
            if (!running.remove(seq)) {
                return;
            }
            int docType = docType(name, renderType);
            List<ZegoDocsSubFile> subFiles = docType == 0 ? null : convertPages(name, docType, data, h5);
            if (subFiles == null) {
                convert.onConvertStatus(seq, docType == 0 ? ZegoDocsConstants.ERROR_FILE_TYPE_NOT_SUPPORTED
                        : ZegoDocsConstants.ERROR_FILE_CORRUPTED, null);
                return;
            }
            // The file id is made and stored only in this process, so no other process can load
            // it, unlike the ids the real conversion service issues, which other clients of the
            // same app can load.
            String fileId = UUID.randomUUID().toString().replace("-", "");
            files.put(fileId, new StoredFile(name, docType, data, subFiles));
            convert.onConvertStatus(seq, 0, new ZegoDocsConvertInfo(STATUS_CONVERTED, fileId));
        });
        return seq;
    }

    @Implementation
    protected int native_cancelUpload(int sessionId, IZegoDocsCancelUploadCallback callback) {
        int code = running.remove(sessionId) ? 0 : ZegoDocsConstants.ERROR_CANCELLED;
        post(() -> callback.onCancelUpload(sessionId, code));
        return 0;
    }

    private static int docType(String name, int renderType) {
        String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (renderType == 7) {
            return 4096;
        }
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "bmp": case "gif": case "webp":
                return 16;
            case "pdf":
                return 8;
            case "ppt": case "pptx":
                return renderType == 6 ? 512 : 1;
            case "doc": case "docx":
                return 2;
            case "xls": case "xlsx":
                return 4;
            case "txt":
                return 32;
            default:
                return 0;
        }
    }

    /** The pages of a document, or null when its content does not fit its type. */
    private static List<ZegoDocsSubFile> convertPages(String name, int docType, byte[] data, ZegoDocsViewCustomH5Config h5) {
        List<ZegoDocsSubFile> subFiles = new ArrayList<>();
        switch (docType) {
            case 16: {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    return null;
                }
                subFiles.add(subFile(name, 1, 1, new ZegoSize(bounds.outWidth, bounds.outHeight)));
                break;
            }
            case 8: {
                String text = new String(data, StandardCharsets.ISO_8859_1);
                int count = count(Pattern.compile("/Type\\s*/Page(?![a-zA-Z])"), text);
                Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(text);
                ZegoSize size = box.find()
                        ? new ZegoSize((int) Float.parseFloat(box.group(1)), (int) Float.parseFloat(box.group(2)))
                        : new ZegoSize(595, 842);
                subFiles.add(subFile(name, 1, Math.max(count, 1), size));
                break;
            }
            case 1: case 512:
                subFiles.add(subFile(name, 1, Math.max(1, zipEntries(data, "ppt/slides/slide\\d+\\.xml").size()), new ZegoSize(960, 540)));
                break;
            case 4: {
                List<String> sheets = sheetNames(data);
                if (sheets.isEmpty()) {
                    sheets.add("Sheet1");
                }
                int first = 1;
                for (String sheet : sheets) {
                    subFiles.add(subFile(sheet, first++, 1, new ZegoSize(1240, 1754)));
                }
                break;
            }
            case 32: {
                int lines = new String(data, StandardCharsets.UTF_8).split("\n", -1).length;
                subFiles.add(subFile(name, 1, (lines + 39) / 40, new ZegoSize(595, 842)));
                break;
            }
            case 4096:
                if (zipEntries(data, ".+").isEmpty()) {
                    return null;
                }
                ZegoDocsSubFile h5File = subFile(name, 1, h5.pageCount, new ZegoSize(h5.width, h5.height));
                if (h5.thumbnailList != null && !h5.thumbnailList.isEmpty()) {
                    for (int i = 0; i < h5File.pages.size(); i++) {
                        h5File.pages.get(i).thumbnailUrl = h5.thumbnailList.get(i);
                    }
                }
                subFiles.add(h5File);
                break;
            default:
                subFiles.add(subFile(name, 1, 1, new ZegoSize(595, 842)));
        }
        return subFiles;
    }

    private static ZegoDocsSubFile subFile(String name, int firstPage, int count, ZegoSize size) {
        List<ZegoDocsPage> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pages.add(new ZegoDocsPage(firstPage + i, size, null));
        }
        return new ZegoDocsSubFile(name, pages);
    }

    // endregion

    // region load, cache and pages

    @Implementation
    protected int native_load(String fileId, String authKey, IZegoDocsLoadCallback callback) {
        int seq = nextSeq();
        StoredFile file = files.get(fileId);
        if (!inited || file == null) {
            int code = !inited ? ZegoDocsConstants.ERROR_NOT_INITIALIZED : ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST;
            post(() -> callback.onLoad(seq, code, 0, null, null));
            return seq;
        }
        post(() -> {
            writeCache(fileId, file, -1);
            callback.onLoad(seq, 0, file.docType, file.name, file.subFiles.toArray(new ZegoDocsSubFile[0]));
        });
        return seq;
    }

    @Implementation
    protected int native_unload(String fileId) {
        return files.containsKey(fileId) ? 0 : ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST;
    }

    @Implementation
    protected int native_queryFileInfo(String fileId, IZegoDocsQueryFileInfoCallback callback) {
        int seq = nextSeq();
        StoredFile file = files.get(fileId);
        post(() -> callback.onQueryFileInfo(seq, file == null ? ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST : 0,
                file == null ? 0 : file.docType, file == null ? null : file.name));
        return seq;
    }

    @Implementation
    protected int native_queryCacheExist(String fileId, String savePath, IZegoDocsQueryCacheExistCallback callback) {
        int seq = nextSeq();
        boolean exist = cachePath != null && new File(cachePath, fileId).isDirectory();
        post(() -> callback.onQueryCacheExist(seq, 0, exist));
        return seq;
    }

    /** Writes the file's resources (its page thumbnails) into the cache folder page by page. */
    @Implementation
    protected int native_downloadCache(String fileId, String savePath, IZegoDocsDownloadingCallback downloading,
                                       IZegoDocsDownloadCacheCallback done) {
        int seq = nextSeq();
        StoredFile file = files.get(fileId);
        if (!inited || file == null) {
            int code = !inited ? ZegoDocsConstants.ERROR_NOT_INITIALIZED : ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST;
            post(() -> done.onDownloadCache(seq, code));
            return seq;
        }
        running.add(seq);
        int pageCount = pageCount(file);
        for (int page = 1; page <= pageCount; page++) {
            int current = page;
            post(() -> {
                if (running.contains(seq)) {
                    writeCache(fileId, file, current);
                    downloading.onDownloading(seq, 0, new ZegoProgress(current / (float) pageCount));
                }
            });
        }
        post(() -> {
            if (running.remove(seq)) {
                done.onDownloadCache(seq, 0);
            }
        });
        return seq;
    }

    @Implementation
    protected int native_cancelCache(int sessionId, IZegoDocsCancelCacheCallback callback) {
        int code = running.remove(sessionId) ? 0 : ZegoDocsConstants.ERROR_CANCELLED;
        post(() -> callback.onCancelCache(sessionId, code));
        return 0;
    }

    /** Draws the page into the bitmap, then calls back; an unknown file is also reported as an error of that file. */
    @Implementation
    protected int native_getPageImage(String fileId, int pageNum, float scale, Object bitmap, IZegoDocsGetPageImageCallback callback) {
        int seq = nextSeq();
        StoredFile file = files.get(fileId);
        if (file == null || pageNum < 1 || pageNum > pageCount(file)) {
            post(() -> {
                if (errorCallback != null && fileId != null) {
                    errorCallback.onError(fileId, ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST);
                }
                callback.onGetPageImage(seq, ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST, pageNum);
            });
            return seq;
        }
        drawPage(file, pageNum, (Bitmap) bitmap);
        post(() -> callback.onGetPageImage(seq, 0, pageNum));
        return seq;
    }

    private static int pageCount(StoredFile file) {
        int count = 0;
        for (ZegoDocsSubFile subFile : file.subFiles) {
            count += subFile.pages.size();
        }
        return count;
    }

    /** Saves thumbnails of the file's pages (all when page is -1) as PNGs in cache/fileId and sets their urls. */
    private static void writeCache(String fileId, StoredFile file, int page) {
        if (cachePath == null) {
            return;
        }
        File dir = new File(cachePath, fileId);
        if (!makeDirs(dir.getPath())) {
            return;
        }
        for (ZegoDocsSubFile subFile : file.subFiles) {
            for (ZegoDocsPage info : subFile.pages) {
                if (page != -1 && info.pageNumber != page) {
                    continue;
                }
                File thumbnail = new File(dir, "thumbnail_" + info.pageNumber + ".png");
                if (!thumbnail.exists()) {
                    int height = Math.max(1, THUMBNAIL_WIDTH * info.size.height / Math.max(1, info.size.width));
                    Bitmap bitmap = Bitmap.createBitmap(THUMBNAIL_WIDTH, height, Bitmap.Config.ARGB_8888);
                    drawPage(file, info.pageNumber, bitmap);
                    try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        continue;
                    }
                }
                if (file.docType != 4096 || info.thumbnailUrl == null) {
                    info.thumbnailUrl = Uri.fromFile(thumbnail).toString();
                }
            }
        }
    }

    /** An image is drawn as it is; other pages are white sheets with the file name and page number. */
    private static void drawPage(StoredFile file, int pageNum, Bitmap target) {
        Canvas canvas = new Canvas(target);
        Rect bounds = new Rect(0, 0, target.getWidth(), target.getHeight());
        if (file.docType == 16) {
            Bitmap image = BitmapFactory.decodeStream(new ByteArrayInputStream(file.data));
            if (image != null) {
                canvas.drawBitmap(image, null, bounds, new Paint(Paint.FILTER_BITMAP_FLAG));
                return;
            }
        }
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, target.getWidth() / 200f));
        paint.setColor(Color.rgb(0x9e, 0x9e, 0x9e));
        canvas.drawRect(bounds, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x42, 0x42, 0x42));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(8f, target.getHeight() / 12f));
        canvas.drawText(String.valueOf(pageNum), target.getWidth() / 2f, target.getHeight() / 2f, paint);
        paint.setTextSize(Math.max(6f, target.getHeight() / 30f));
        canvas.drawText(file.name, target.getWidth() / 2f, target.getHeight() / 2f + paint.getTextSize() * 2, paint);
    }

    // endregion

    private static byte[] read(String source) {
        try {
            if (source.startsWith("content:") || source.startsWith("file:")) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                    return in == null ? null : in.readAllBytes();
                }
            }
            File file = new File(source);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static List<String> zipEntries(byte[] data, String regex) {
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().matches(regex)) {
                    names.add(entry.getName());
                }
            }
        } catch (IOException ignored) {
            // not a zip: no entries
        }
        return names;
    }

    /** The names of a workbook's sheets in its order, as its xl/workbook.xml lists them. */
    private static List<String> sheetNames(byte[] data) {
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().equals("xl/workbook.xml")) {
                    NodeList sheets = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip).getElementsByTagName("sheet");
                    for (int i = 0; i < sheets.getLength(); i++) {
                        names.add(((Element) sheets.item(i)).getAttribute("name"));
                    }
                    break;
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException ignored) {
            // not a workbook: no names
        }
        return names;
    }

    private static int count(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private static boolean makeDirs(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    private static int nextSeq() {
        return ++lastSeq;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
