package im.zego.gologin.bean;

/**
 * A user's profile as the biz server returns it.
 */
public class UserInfo {
    /**
     * Filled by Gson. A field missing from the reply stays null.
     */
    private String nickName;
    private String telephone;

    public String getNickName() {
        return nickName;
    }

    public String getTelephone() {
        return telephone;
    }
}
