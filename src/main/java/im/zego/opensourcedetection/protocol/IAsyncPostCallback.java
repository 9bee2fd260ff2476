/*
 * Receives the backend or local error code, the message, and the parsed data bean.
 */
package im.zego.opensourcedetection.protocol;

public interface IAsyncPostCallback<T> {
    void onResponse(int code, String message, T respBean);
}
