/*
 * Turns engine error codes into public codes. A table is filled once in the static block and only
 * read afterwards. mapCode returns 0, any code from 2000000 up to but not including 2100000, and
 * the check-token-fail code unchanged. It looks every other code up in the table, and an unknown
 * code becomes defaultCode. The one-argument form sets defaultCode to the internal-error code, and
 * DocsPage uses that form for page image errors.
 */
package im.zego.zegodocs.sdk;

import android.util.SparseIntArray;

import im.zego.zegodocs.ZegoDocsViewConstants;

/**
 * Maps the native engine's codes (negative, or 60010) to the public 20xxxxx codes of
 * ZegoDocsViewConstants. 0 and codes that are public already pass through.
 */
public final class ErrorCodeMapper {

    /**
     * Keyed by engine code; if two engine constants shared a value, the later put would win.
     */
    private static final SparseIntArray CODES = new SparseIntArray();

    static {
        CODES.put(ZegoDocsConstants.ERROR_CANCELLED, ZegoDocsViewConstants.ZegoDocsViewErrorConvertCancel);
        CODES.put(ZegoDocsConstants.ERROR_AUTH_FAILED, ZegoDocsViewConstants.ZegoDocsViewErrorAuthParamInvalid);
        CODES.put(ZegoDocsConstants.ERROR_NETWORK_TIMEOUT, ZegoDocsViewConstants.ZegoDocsViewErrorNetworkTimeout);
        CODES.put(ZegoDocsConstants.ERROR_REQUEST_FAILED, ZegoDocsViewConstants.ZegoDocsViewErrorRequestFailure);
        CODES.put(ZegoDocsConstants.ERROR_FILE_NOT_EXIST, ZegoDocsViewConstants.ZegoDocsViewErrorFileNotExist);
        CODES.put(ZegoDocsConstants.ERROR_UPLOAD_FAILED, ZegoDocsViewConstants.ZegoDocsViewErrorUploadFailed);
        CODES.put(ZegoDocsConstants.ERROR_RENDER_TYPE_NOT_SUPPORTED, ZegoDocsViewConstants.ZegoDocsViewErrorUnsupportRenderType);
        CODES.put(ZegoDocsConstants.ERROR_SIZE_INVALID, ZegoDocsViewConstants.ZegoDocsViewErrorSizeInvalid);
        CODES.put(ZegoDocsConstants.ERROR_FILE_TYPE_NOT_SUPPORTED, ZegoDocsViewConstants.ZegoDocsViewErrorConvertFileTypeInvalid);
        CODES.put(ZegoDocsConstants.ERROR_UPLOAD_DUPLICATED, ZegoDocsViewConstants.ZegoDocsViewErrorUploadDuplicated);
        CODES.put(ZegoDocsConstants.ERROR_SERVER_FILE_NOT_EXIST, ZegoDocsViewConstants.ZegoDocsViewErrorServerFileNotExist);
        CODES.put(ZegoDocsConstants.ERROR_CACHE_NOT_SUPPORTED, ZegoDocsViewConstants.ZegoDocsViewErrorCacheNotSupported);
        CODES.put(ZegoDocsConstants.ERROR_CACHE_FAILED, ZegoDocsViewConstants.ZegoDocsViewErrorCacheFailed);
        CODES.put(ZegoDocsConstants.ERROR_ZIP_INVALID, ZegoDocsViewConstants.ZegoDocsViewErrorZipFileInvalid);
        CODES.put(ZegoDocsConstants.ERROR_NOT_INITIALIZED, ZegoDocsViewConstants.ZegoDocsViewErrorInitFailed);
        CODES.put(ZegoDocsConstants.ERROR_PATH_NOT_ACCESSIBLE, ZegoDocsViewConstants.ZegoDocsViewErrorFilePathNotAccess);
        CODES.put(ZegoDocsConstants.ERROR_FREE_SPACE_LIMIT, ZegoDocsViewConstants.ZegoDocsViewErrorFreeSpaceLimit);
        CODES.put(ZegoDocsConstants.ERROR_H5_FILE_INVALID, ZegoDocsViewConstants.ZegoDocsViewErrorH5FileInvalid);
        CODES.put(ZegoDocsConstants.ERROR_FILE_CORRUPTED, ZegoDocsViewConstants.ZegoDocsViewErrorFileCorruption);
        CODES.put(ZegoDocsConstants.ERROR_CONTENT_INCOMPLETE, ZegoDocsViewConstants.ZegoDocsViewErrorContentIncomplete);
        CODES.put(ZegoDocsConstants.ERROR_TOKEN_EXPIRED, ZegoDocsViewConstants.ZegoDocsViewErrorTokenExpired);
        CODES.put(ZegoDocsConstants.ERROR_SIGN_INVALID, ZegoDocsViewConstants.ZegoDocsViewErrorSignInvalid);
    }

    /**
     * The class has only static members and is never instantiated.
     */
    private ErrorCodeMapper() {
    }

    public static int mapCode(int code) {
        return mapCode(code, ZegoDocsViewConstants.ZegoDocsViewErrorInternal);
    }

    /**
     * A code the table does not know becomes defaultCode.
     */
    public static int mapCode(int code, int defaultCode) {
        // E.g. 2000002 comes back as it is; the check-token-fail code passes through whatever its
        // value.
        if (code == 0 || (code >= 2000000 && code < 2100000) || code == ZegoDocsViewConstants.ZegoDocsViewErrorCheckTokenFail) {
            return code;
        }
        // A code missing from the table, e.g. -999, returns defaultCode.
        return CODES.get(code, defaultCode);
    }
}
