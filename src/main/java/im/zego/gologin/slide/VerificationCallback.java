package im.zego.gologin.slide;

/**
 * verifyError is only for a page that fails to load. A failed check arrives through verify.
 */
public interface VerificationCallback {
    /**
     * The slide check is over; may be called off the main thread.
     */
    void verify(VerificationResult result);

    /**
     * The slide check's page could not be loaded.
     */
    void verifyError();
}
