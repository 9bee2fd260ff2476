/*
 * Negative codes produced locally: APIBase reports the JSON and network ones, and SDKDetectionImpl
 * reports the timeout one.
 */
package im.zego.opensourcedetection;

public class ErrorCode {
    /**
     *  Json解析错误
     */
    public static final int ERROR_JSON_FORMAT_INVALID = -1;

    /**
     *  网络请求错误
     */
    public static final int ERROR_FAIL_NETWORK = -2;

    /**
     *  开源组件检测失败
     */
    public static final int ERROR_COMPONENT_DETECT_FAIL = -3;

    /**
     *  开源组件检测超时
     */
    public static final int ERROR_COMPONENT_DETECT_TIMEOUT = -4;
}
