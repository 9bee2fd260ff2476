package im.zego.gologin.slide;

/**
 * The slide check's answer: ret 0 when passed, with the ticket and random string that the
 * sign-in server checks again.
 */
public class VerificationResult {
    /**
     * Filled by Gson from the page's JSON keys of the same names.
     */
    private int ret;
    private String ticket;
    private String randstr;

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }
}
