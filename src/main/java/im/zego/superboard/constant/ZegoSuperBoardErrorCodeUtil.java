package im.zego.superboard.constant;

/**
 * 把白板 SDK（30xxxxx）与文档 SDK（20xxxxx）的错误码换成超级白板的错误码（31xxxxx）。
 * 已换过的码与其他码原样返回，所以同一个码换两次结果不变。
 */
public class ZegoSuperBoardErrorCodeUtil {

    /**
     * The ranges are half-open. For example, 3100000 and 2040000 fall outside them and pass
     * through.
     */
    public static int convertCode(int errorCode) {
        // whiteboard 30G0xxx -> 31G0xxx, e.g. 3020001 -> 3120001
        if (errorCode >= 3000000 && errorCode < 3100000) {
            return errorCode + 100000;
        }
        // docs 2000xxx -> 3100xxx
        if (errorCode >= 2000000 && errorCode < 2010000) {
            // For example, 2000002 becomes 3100002.
            return errorCode + 1100000;
        }
        // docs 20G0xxx -> 31G1xxx for upload (1), convert (2) and init/file (3), e.g. 2030010 -> 3131010
        if (errorCode >= 2010000 && errorCode < 2040000) {
            return errorCode + 1101000;
        }
        return errorCode;
    }
}
