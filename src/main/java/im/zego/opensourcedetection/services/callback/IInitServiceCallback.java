/*
 * Callback contract that reports whether the whole initialisation service succeeded, with a
 * message.
 */
package im.zego.opensourcedetection.services.callback;

public interface IInitServiceCallback {

    void onInitServiceFinish(boolean isSuccess, String message);

}
