// Stand-in: the RTC SDK's callback for destroyEngine.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
