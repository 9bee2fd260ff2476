package im.zego.zegodocs.sdk;

import android.util.SparseIntArray;

import im.zego.zegodocs.ZegoDocsViewConstants;

/**
 * Maps the native engine's codes (negative, or 60010) to the public 20xxxxx codes of
 * ZegoDocsViewConstants. 0 and codes that are public already pass through.
 */
public final class ErrorCodeMapper {

    private static final SparseIntArray CODES = new SparseIntArray();

    static {
        CODES.put(ZegoDocsConstants.ERROR_NEG_2, ZegoDocsViewConstants.ZegoDocsViewErrorConvertCancel); // cancelled
        CODES.put(ZegoDocsConstants.ERROR_NEG_102, ZegoDocsViewConstants.ZegoDocsViewErrorAuthParamInvalid); // auth failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_105, ZegoDocsViewConstants.ZegoDocsViewErrorNetworkTimeout); // network timeout
        CODES.put(ZegoDocsConstants.ERROR_NEG_109, ZegoDocsViewConstants.ZegoDocsViewErrorRequestFailure); // request failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_112, ZegoDocsViewConstants.ZegoDocsViewErrorFileNotExist); // file not exist
        CODES.put(ZegoDocsConstants.ERROR_NEG_113, ZegoDocsViewConstants.ZegoDocsViewErrorUploadFailed); // upload failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_114, ZegoDocsViewConstants.ZegoDocsViewErrorUnsupportRenderType); // render type not supported
        CODES.put(ZegoDocsConstants.ERROR_NEG_115, ZegoDocsViewConstants.ZegoDocsViewErrorSizeInvalid); // size invalid
        CODES.put(ZegoDocsConstants.ERROR_NEG_116, ZegoDocsViewConstants.ZegoDocsViewErrorConvertFileTypeInvalid); // file type not supported
        CODES.put(ZegoDocsConstants.ERROR_NEG_117, ZegoDocsViewConstants.ZegoDocsViewErrorUploadDuplicated); // upload duplicated
        CODES.put(ZegoDocsConstants.ERROR_NEG_118, ZegoDocsViewConstants.ZegoDocsViewErrorServerFileNotExist); // server file not exist
        CODES.put(ZegoDocsConstants.ERROR_NEG_119, ZegoDocsViewConstants.ZegoDocsViewErrorCacheNotSupported); // cache not supported
        CODES.put(ZegoDocsConstants.ERROR_NEG_120, ZegoDocsViewConstants.ZegoDocsViewErrorCacheFailed); // cache failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_121, ZegoDocsViewConstants.ZegoDocsViewErrorZipFileInvalid); // zip invalid
        CODES.put(ZegoDocsConstants.ERROR_NEG_123, ZegoDocsViewConstants.ZegoDocsViewErrorInitFailed); // not initialized
        CODES.put(ZegoDocsConstants.ERROR_NEG_124, ZegoDocsViewConstants.ZegoDocsViewErrorFilePathNotAccess); // path not accessible
        CODES.put(ZegoDocsConstants.ERROR_NEG_125, ZegoDocsViewConstants.ZegoDocsViewErrorFreeSpaceLimit); // free space limit
        CODES.put(ZegoDocsConstants.ERROR_NEG_127, ZegoDocsViewConstants.ZegoDocsViewErrorH5FileInvalid); // H5 file invalid
        CODES.put(ZegoDocsConstants.ERROR_NEG_128, ZegoDocsViewConstants.ZegoDocsViewErrorFileCorruption); // file corrupted
        CODES.put(ZegoDocsConstants.ERROR_NEG_129, ZegoDocsViewConstants.ZegoDocsViewErrorContentIncomplete); // content incomplete
        CODES.put(ZegoDocsConstants.ERROR_NEG_130, ZegoDocsViewConstants.ZegoDocsViewErrorTokenExpired); // token expired
        CODES.put(ZegoDocsConstants.ERROR_60010, ZegoDocsViewConstants.ZegoDocsViewErrorSignInvalid); // sign invalid
    }

    private ErrorCodeMapper() {
    }

    public static int mapCode(int code) {
        return mapCode(code, ZegoDocsViewConstants.ZegoDocsViewErrorInternal);
    }

    /**
     * A code the table does not know becomes defaultCode.
     */
    public static int mapCode(int code, int defaultCode) {
        if (code == 0 || (code >= 2000000 && code < 2100000) || code == ZegoDocsViewConstants.ZegoDocsViewErrorCheckTokenFail) {
            return code;
        }
        return CODES.get(code, defaultCode);
    }
}
