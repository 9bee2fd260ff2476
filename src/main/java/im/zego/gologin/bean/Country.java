package im.zego.gologin.bean;

/**
 * One row of the country picker: its shown name, the code that the list is grouped and indexed
 * by, and its dial code without "+".
 */
public class Country {
    private final String name;
    private final String code;
    private final String dialCode;

    /**
     * All three values come from one login_countries item split on "|", in this order.
     */
    public Country(String name, String code, String dialCode) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDialCode() {
        return dialCode;
    }
}
