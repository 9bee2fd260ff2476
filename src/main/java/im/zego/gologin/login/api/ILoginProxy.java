package im.zego.gologin.login.api;

/**
 * What the host app may ask the sign-in module about the signed-in user.
 */
public interface ILoginProxy {
    boolean isShowLoading();

    boolean isBackgroundBlack();

    boolean isNeedInformation();

    String getLoginAccount();

    String getLoginName();

    /**
     * This is the only setter. Every other member only reads.
     */
    void setLoginName(String name);

    String getLoginHead();

    String getLoginPhone();
}
