package im.zego.zegodocs.sdk;

import android.util.SparseIntArray;

/**
 * Maps the native engine's codes (negative, or 60010) to the public 20xxxxx codes of
 * ZegoDocsViewConstants. 0 and codes that are public already pass through.
 */
public final class ErrorCodeMapper {

    private static final SparseIntArray CODES = new SparseIntArray();

    static {
        CODES.put(ZegoDocsConstants.ERROR_NEG_2, 2020005);     // cancelled
        CODES.put(ZegoDocsConstants.ERROR_NEG_102, 2030001);   // auth failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_105, 2000003);   // network timeout
        CODES.put(ZegoDocsConstants.ERROR_NEG_109, 2000004);   // request failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_112, 2010001);   // file not exist
        CODES.put(ZegoDocsConstants.ERROR_NEG_113, 2010002);   // upload failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_114, 2010003);   // render type not supported
        CODES.put(ZegoDocsConstants.ERROR_NEG_115, 2030004);   // size invalid
        CODES.put(ZegoDocsConstants.ERROR_NEG_116, 2020009);   // file type not supported
        CODES.put(ZegoDocsConstants.ERROR_NEG_117, 2030007);   // upload duplicated
        CODES.put(ZegoDocsConstants.ERROR_NEG_118, 2030010);   // server file not exist
        CODES.put(ZegoDocsConstants.ERROR_NEG_119, 2030014);   // cache not supported
        CODES.put(ZegoDocsConstants.ERROR_NEG_120, 2030015);   // cache failed
        CODES.put(ZegoDocsConstants.ERROR_NEG_121, 2030016);   // zip invalid
        CODES.put(ZegoDocsConstants.ERROR_NEG_123, 2030003);   // not initialized
        CODES.put(ZegoDocsConstants.ERROR_NEG_124, 2030002);   // path not accessible
        CODES.put(ZegoDocsConstants.ERROR_NEG_125, 2030005);   // free space limit
        CODES.put(ZegoDocsConstants.ERROR_NEG_127, 2030017);   // H5 file invalid
        CODES.put(ZegoDocsConstants.ERROR_NEG_128, 2030018);   // file corrupted
        CODES.put(ZegoDocsConstants.ERROR_NEG_129, 2030019);   // content incomplete
        CODES.put(ZegoDocsConstants.ERROR_NEG_130, 2030020);   // token expired
        CODES.put(ZegoDocsConstants.ERROR_60010, 2010004);     // sign invalid
    }

    private ErrorCodeMapper() {
    }

    public static int mapCode(int code) {
        return mapCode(code, 2000001);
    }

    /**
     * A code the table does not know becomes defaultCode.
     */
    public static int mapCode(int code, int defaultCode) {
        if (code == 0 || (code >= 2000000 && code < 2100000) || code == 60011) {
            return code;
        }
        return CODES.get(code, defaultCode);
    }
}
