/*
 * Lets the user pick a document, an H5 zip or an image through the system document picker once
 * read-storage permission is granted, then handles the picker result. The choose methods save the
 * render type or H5 config in static fields, and the later upload reads them, so a choose call
 * should come before its matching onActivityResult. The file overload of onActivityResult takes
 * persistent read access and passes the URI to the superboard manager, turning its callbacks into
 * UploadFileResult calls. The image overload only hands the URI back through UploadImageResult.
 */
package im.zego.goclass.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.goclass.tool.PermissionHelper;
import im.zego.superboard.ZegoSuperBoardManager;
import im.zego.superboard.callback.IZegoSuperBoardUploadFileListener;
import im.zego.superboard.enumType.ZegoSuperBoardRenderType;
import im.zego.superboard.enumType.ZegoSuperBoardUploadFileState;
import im.zego.superboard.model.ZegoUploadCustomH5Config;

/**
 * the helper of file uploading operation
 */
public class UploadHelper {
    private static final String TAG = "UploadHelper";
    /**
     * The request codes are how the two onActivityResult overloads tell picker results apart, so
     * every value must stay distinct.
     */
    public static int REQUEST_CODE_FOR_CHOOSE_PICTURE = 3000;
    public static int REQUEST_CODE_FOR_CHOOSE_BACKGROUND = 4000;
    public static int REQUEST_CODE_FOR_CHOOSE_CURSOR = 5000;
    public static int REQUEST_CODE_UPLOAD_FILE = 10000;
    public static int REQUEST_CODE_UPLOAD_H5 = 20000;
    /**
     * Set by chooseFileToUpload and read by uploadFileByUri when the result arrives. If no choose
     * call ran first, Vector is used.
     */
    private static ZegoSuperBoardRenderType mRenderType = ZegoSuperBoardRenderType.Vector;
    /**
     * Set by chooseH5FileToUpload and read only for H5 uploads. It is shared static state, so the
     * most recent choose call wins.
     */
    private static ZegoUploadCustomH5Config mH5Config = new ZegoUploadCustomH5Config();

    public interface UploadFileResult {

        /**
         * May fire many times per upload. On an error the fileId is null and percent is 0. In the
         * Upload state percent runs 0 to 100. In the Convert state the fileId is given with
         * percent 100.
         */
        void onUpload(int errorCode, ZegoSuperBoardUploadFileState state, String fileId, float percent);
    }

    public static void chooseFileToUpload(FragmentActivity activity, ZegoSuperBoardRenderType renderType) {
        PermissionHelper.onReadSDCardPermissionGranted(activity, granted -> {
            if (granted) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                // Only these two render types narrow the picker with extra MIME types. Any other
                // type leaves the picker open to all files.
                if (renderType == ZegoSuperBoardRenderType.VectorAndIMG) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeType.mimeTypesVectorAndIMG);
                } else if (renderType == ZegoSuperBoardRenderType.DynamicPPTH5) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeType.mimeTypesDynamicPPTH5);
                }
                // Stored only after permission is granted, right before the picker starts, so a
                // denied request leaves the previous value in place.
                mRenderType = renderType;
                activity.startActivityForResult(intent, REQUEST_CODE_UPLOAD_FILE);
            }
        });
    }

    public static void chooseH5FileToUpload(FragmentActivity activity, ZegoUploadCustomH5Config config) {
        PermissionHelper.onReadSDCardPermissionGranted(activity, granted -> {
            if (granted) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Restricts the H5 picker to zip archives; no extra MIME list is added.
                intent.setType("application/zip");
                mH5Config = config;
                activity.startActivityForResult(intent, REQUEST_CODE_UPLOAD_H5);
            }
        });
    }

    public static void choosePic(FragmentActivity activity, int requestCode) {
        PermissionHelper.onReadSDCardPermissionGranted(activity, granted -> {
            if (granted) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                intent.setType("image/*");
                // Picture and cursor requests share one image MIME list. Any other code, including
                // the background code, gets the background list. The result comes back under
                // whichever requestCode was passed in.
                if (requestCode == REQUEST_CODE_FOR_CHOOSE_PICTURE
                        || requestCode == REQUEST_CODE_FOR_CHOOSE_CURSOR) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeType.mimeTypesPic);
                } else {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeType.mimeTypesBackground);
                }
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Returns without effect for other request codes, for a cancelled picker and for a null URI.
     * That makes it safe to call from a general onActivityResult.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UploadFileResult uploadFileResult) {
        if (requestCode == UploadHelper.REQUEST_CODE_UPLOAD_FILE
                || requestCode == UploadHelper.REQUEST_CODE_UPLOAD_H5) {
            if (resultCode == Activity.RESULT_OK) {
                Uri fileUri = data.getData();
                ZegoAppLog.i(TAG, "fileUri  =  " + fileUri);
                if (fileUri != null) {
                    ContentResolver resolver = activity.getContentResolver();
                    // Taking a persistable grant keeps read access beyond the picker's temporary
                    // grant. If the grant fails, it is only logged and the upload still goes
                    // ahead.
                    try {
                        resolver.takePersistableUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        ZegoAppLog.e(TAG, "FAILED TO TAKE PERMISSION");
                    }
                    // The request code decides whether this is an H5 upload or a file upload using
                    // the saved render type.
                    uploadFileByUri(fileUri, requestCode == REQUEST_CODE_UPLOAD_H5, uploadFileResult);
                }
            }
        }
    }

    private static void uploadFileByUri(Uri fileUri, boolean isH5, UploadFileResult result) {

        // Converts each superboard upload event into a single UploadFileResult call. When Upload
        // or Convert lacks its expected map entry, the event is logged and not forwarded.
        IZegoSuperBoardUploadFileListener callback = (zegoSuperBoardUploadFileState, errorCode, infoOfUploadFile) -> {
            ZegoAppLog.i(TAG, "onUpload() called with: state = [" + zegoSuperBoardUploadFileState + "], errorCode = [" + errorCode + "], infoMap = [" + infoOfUploadFile + "]");
            if (errorCode != 0) {
                result.onUpload(errorCode, zegoSuperBoardUploadFileState, null, 0.0f);
            } else {
                if (zegoSuperBoardUploadFileState == ZegoSuperBoardUploadFileState.Upload) {
                    Object o = infoOfUploadFile.get("upload_percent");
                    if (o != null) {
                        // The map value is cast to float as a fraction and scaled. For example,
                        // 0.42 becomes 42.0.
                        float percent = (float) o * 100;
                        result.onUpload(errorCode, zegoSuperBoardUploadFileState, null, percent);

                    } else {
                        ZegoAppLog.e(TAG, "percentNumber is NULL");
                    }
                } else if (zegoSuperBoardUploadFileState == ZegoSuperBoardUploadFileState.Convert) {
                    Object o = infoOfUploadFile.get("upload_fileid");
                    if (o != null) {
                        String fileID = (String) o;
                        // Conversion hands back the uploaded file's id, and progress is reported
                        // as complete.
                        result.onUpload(errorCode, zegoSuperBoardUploadFileState, fileID, 100.0f);
                    } else {
                        ZegoAppLog.e(TAG, "fileID is NULL");
                    }
                } else {
                    // Any other state with errorCode 0 is still passed on, with no file id and
                    // zero progress.
                    ZegoAppLog.e(TAG, "unknown state");
                    result.onUpload(errorCode, zegoSuperBoardUploadFileState, null, 0.0f);
                }
            }
        };
        if (isH5) {
            ZegoSuperBoardManager.getInstance().uploadH5File(fileUri, mH5Config, callback);
        } else {
            ZegoSuperBoardManager.getInstance().uploadFile(fileUri, mRenderType, callback);
        }
    }

    /**
     * Overload for the picture, background and cursor codes. It uploads nothing and only returns
     * the chosen URI once persistent read access has been attempted.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UploadImageResult uploadFileResult) {
        if (requestCode == UploadHelper.REQUEST_CODE_FOR_CHOOSE_PICTURE
                || requestCode == UploadHelper.REQUEST_CODE_FOR_CHOOSE_BACKGROUND
                || requestCode == UploadHelper.REQUEST_CODE_FOR_CHOOSE_CURSOR) {
            if (resultCode == Activity.RESULT_OK) {
                Uri fileUri = data.getData();

                ZegoAppLog.i(TAG, "fileUri  =  " + fileUri);

                if (fileUri != null) {
                    ContentResolver resolver = activity.getContentResolver();
                    try {
                        resolver.takePersistableUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        ZegoAppLog.e(TAG, "FAILED TO TAKE PERMISSION");
                    }
                    uploadFileResult.onUpload(fileUri);
                }
            }
        }
    }

    /**
     * Receives the URI picked by choosePic. It is called only for an OK result with a non-null
     * URI.
     */
    public interface UploadImageResult {
        void onUpload(Uri imageUri);
    }
}
