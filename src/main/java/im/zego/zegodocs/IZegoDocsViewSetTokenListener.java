package im.zego.zegodocs;

/**
 * <P><b>Listener that needs to be implemented when using Token authentication</b><br/>@zh 使用 Token 鉴权时需要实现的监听接口</P>
 */
public interface IZegoDocsViewSetTokenListener {

    /**
     * <P><b>Callback that will prompt the application to renew the Token before expiration</b><br/>@zh 过期前提示应用更新 Token 的回调</P>
     */
    void onTokenWillExpire(int second);
}
