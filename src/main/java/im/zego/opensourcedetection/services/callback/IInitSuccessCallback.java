package im.zego.opensourcedetection.services.callback;

/**
 * Whether the initialisation was successful
 */
public interface IInitSuccessCallback {

    /**
     * Exactly one of these two methods is expected per initialisation attempt.
     */
    void onSuccess();

    void onFailure(int errorCode);

}
