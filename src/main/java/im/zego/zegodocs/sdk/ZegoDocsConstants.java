package im.zego.zegodocs.sdk;

/**
 * Numbers of the native docs engine. The error codes that its answers carry are named for what
 * they mean; the others keep plain names that mirror the value they hold. FLAG_ values are single
 * bits from 1 to 16384, so they can be OR-ed together and tested with a mask. INDEX_, STATE_,
 * LEVEL_ and MODE_ values repeat small ordinals, so equal numbers under different prefixes are not
 * interchangeable meanings.
 */
public class ZegoDocsConstants {

    public static final int INDEX_0 = 0;

    public static final int INDEX_1 = 1;

    public static final int INDEX_2 = 2;

    public static final int INDEX_3 = 3;

    public static final int INDEX_4 = 4;

    public static final int FLAG_1 = 1;

    public static final int FLAG_2 = 2;

    public static final int FLAG_4 = 4;

    public static final int FLAG_8 = 8;

    public static final int FLAG_16 = 16;

    public static final int FLAG_32 = 32;

    public static final int FLAG_64 = 64;

    public static final int FLAG_128 = 128;

    public static final int FLAG_256 = 256;

    public static final int FLAG_512 = 512;

    public static final int FLAG_1024 = 1024;

    public static final int FLAG_2048 = 2048;

    public static final int FLAG_4096 = 4096;

    public static final int FLAG_8192 = 8192;

    public static final int FLAG_16384 = 16384;

    /**
     * These two codes differ by one and sit just above 32768, outside the FLAG_ bit range.
     */
    public static final int CODE_32770 = 32770;

    public static final int CODE_32771 = 32771;

    public static final int STATE_0 = 0;

    /**
     * ERROR_0 equals STATE_0, LEVEL_0 and MODE_0; comparisons must use the constant matching the
     * context.
     */
    public static final int ERROR_0 = 0;

    public static final int STATE_1 = 1;

    public static final int ERROR_CANCELLED = -2;

    public static final int LEVEL_0 = 0;

    /**
     * The negative codes run from -102 to -135 with gaps (-126 is absent), so code must not assume
     * a contiguous range when looping or range-checking them.
     */
    public static final int ERROR_AUTH_FAILED = -102;

    public static final int LEVEL_1 = 1;

    public static final int ERROR_NETWORK_TIMEOUT = -105;

    public static final int LEVEL_2 = 2;

    public static final int ERROR_REQUEST_FAILED = -109;

    public static final int MODE_0 = 0;

    public static final int ERROR_FILE_NOT_EXIST = -112;

    public static final int MODE_1 = 1;

    public static final int ERROR_UPLOAD_FAILED = -113;

    public static final int ERROR_RENDER_TYPE_NOT_SUPPORTED = -114;

    public static final int ERROR_SIZE_INVALID = -115;

    public static final int ERROR_FILE_TYPE_NOT_SUPPORTED = -116;

    public static final int ERROR_UPLOAD_DUPLICATED = -117;

    public static final int ERROR_SERVER_FILE_NOT_EXIST = -118;

    public static final int ERROR_CACHE_NOT_SUPPORTED = -119;

    public static final int ERROR_CACHE_FAILED = -120;

    public static final int ERROR_ZIP_INVALID = -121;

    public static final int ERROR_ALREADY_INITIALIZED = -122;

    public static final int ERROR_NOT_INITIALIZED = -123;

    public static final int ERROR_PATH_NOT_ACCESSIBLE = -124;

    public static final int ERROR_FREE_SPACE_LIMIT = -125;

    public static final int ERROR_H5_FILE_INVALID = -127;

    public static final int ERROR_FILE_CORRUPTED = -128;

    public static final int ERROR_CONTENT_INCOMPLETE = -129;

    public static final int ERROR_TOKEN_EXPIRED = -130;

    public static final int ERROR_NEG_131 = -131;

    public static final int ERROR_NEG_132 = -132;

    public static final int ERROR_NEG_133 = -133;

    public static final int ERROR_NEG_134 = -134;

    public static final int ERROR_NEG_135 = -135;

    /**
     * The only positive error code, far outside the negative range above.
     */
    public static final int ERROR_SIGN_INVALID = 60010;
}
