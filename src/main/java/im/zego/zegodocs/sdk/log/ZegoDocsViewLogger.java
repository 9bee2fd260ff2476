package im.zego.zegodocs.sdk.log;

/**
 * Warnings of the public docs API for the app developer.
 */
public final class ZegoDocsViewLogger {

    private ZegoDocsViewLogger() {
    }

    /**
     * Passes tag and message unchanged to ZegoDocsLogger at warn level.
     */
    public static void warning(String tag, String msg) {
        ZegoDocsLogger.INSTANCE.warn(tag, msg);
    }
}
