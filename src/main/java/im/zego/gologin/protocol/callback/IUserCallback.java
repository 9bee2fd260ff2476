package im.zego.gologin.protocol.callback;

/**
 * Called on the main thread; errorCode 0 is success, -1 an unreadable reply, -2 a network failure.
 */
public interface IUserCallback<T> {
    /**
     * userInfo is null on -1 and -2, and may also be null on 0.
     */
    void onUserInfo(int errorCode, T userInfo);
}
