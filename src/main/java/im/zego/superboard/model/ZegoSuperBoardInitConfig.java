package im.zego.superboard.model;

/**
 * <P><b>Initialization configuration.</b><br/>@zh 初始化配置。</P>
 */
public class ZegoSuperBoardInitConfig {

    /**
     * <P><b>ID obtained from the administration console.</b><br/>@zh 控制台分配的通行证。</P>
     */
    public long appID;

    /**
     * <P><b>Sign obtained from the administration console.</b><br/>@zh 控制台分配的签名。</P>
     */
    public String appSign;

    /**
     * <P><b>Token used to verify that the user is logged in.</b><br/>@zh 用于鉴定用户是否已登录的 Token。</P>
     */
    public String token;

    /**
     * <P><b>ID is used to identify the user.</b><br/>@zh 用于识别用户的 ID。</P>
     */
    public String userID;

    /**
     * <P><b>Deprecated :   Environment switching is deprecated.</b><br/>@zh 已废弃 环境切换已废弃。</P>
     */
    @Deprecated
    public boolean isTestEnv = false;

    /**
     * Fields default to 0 and empty strings, not null, so reading them before they are set does
     * not throw a NullPointerException.
     */
    public ZegoSuperBoardInitConfig() {
        appID = 0;
        appSign = "";
        token = "";
        userID = "";
    }
}
