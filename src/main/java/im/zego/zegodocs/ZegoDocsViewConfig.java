package im.zego.zegodocs;

/**
 * <P><b>Initialize the operation object</b><br/>@zh 初始化操作对象</P>
 */
public class ZegoDocsViewConfig {

    /**
     * Every field below starts as 0, an empty string or false, so a getter never returns null
     * unless a setter was given null.
     */
    public ZegoDocsViewConfig() {

    }

    /**
     * <P><b>ID obtained from the administration console.</b><br/>@zh 控制台分配的通行证。</P>
     */
    private long appID = 0;

    /**
     * <P><b>Sign obtained from the administration console.</b><br/>@zh 控制台分配的签名。</P>
     */
    private String appSign = "";

    /**
     * <P><b>Token used to verify that the user is logged in.</b><br/>@zh 用于鉴定用户是否已登录的 Token。</P>
     */
    private String token = "";

    /**
     * <P><b>ID is used to identify the user.</b><br/>@zh 用于识别用户的 ID。</P>
     */
    private String userID = "";

    /**
     * <P><b>Data folder.</b><br/>@zh 用于存储数据的目录。</P>
     */
    private String dataFolder = "";

    /**
     * <P><b>The folder where log files are saved.</b><br/>@zh 用于存储日志文件的目录。</P>
     */
    private String logFolder = "";

    /**
     * <P><b>Cache folder.</b><br/>@zh 用于文件缓存的目录。</P>
     */
    private String cacheFolder = "";

    /**
     * <P><b>Deprecated :   Environment switching is deprecated.</b><br/>@zh 环境切换已废弃。</P>
     */
    @Deprecated
    private boolean testEnv = false;

    /**
     * appID is a long; a value taken from an int must be widened, not cut down.
     */
    public long getAppID() {
        return appID;
    }

    /**
     * The deprecated test flag is stored and returned, but no other code shown here reads it.
     */
    @Deprecated
    public boolean isTestEnv() {
        return testEnv;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getCacheFolder() {
        return cacheFolder;
    }

    public String getDataFolder() {
        return dataFolder;
    }

    public String getLogFolder() {
        return logFolder;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    public void setAppID(long appID) {
        this.appID = appID;
    }

    @Deprecated
    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    /**
     * The setters store their argument with no checks, so null or empty strings are stored as they
     * are.
     */
    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    /**
     * The dataFolder, logFolder and cacheFolder paths are not checked here. Their matching access
     * errors are 2030013, 2030011 and 2030012 in ZegoDocsViewConstants.
     */
    public void setCacheFolder(String cacheFolder) {
        this.cacheFolder = cacheFolder;
    }

    public void setDataFolder(String dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void setLogFolder(String logFolder) {
        this.logFolder = logFolder;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
