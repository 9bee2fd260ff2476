/*
 * Checks the length of the configured app sign, then requests a token through TokenAPI and reports
 * the outcome under COMPONENT_TOKEN. Either path ends the step FINISH and calls the callback once:
 * with 0 on success, or with -3 and a text from getErrorDesc on failure. getTimeOutMessage reads
 * the stored configuration, so it needs init to have run first.
 */
package im.zego.opensourcedetection.services;

import im.zego.enjoycommon.util.ThreadHelper;
import im.zego.opensourcedetection.R;
import im.zego.opensourcedetection.protocol.TokenAPI;
import im.zego.opensourcedetection.services.callback.IComponentInitCallback;
import im.zego.opensourcedetection.services.enums.InitComponentEnum;
import im.zego.opensourcedetection.services.enums.InitConfigParameter;
import im.zego.opensourcedetection.services.enums.InitDetectState;

public class TokenService extends AbstractInitService {

    public TokenService(InitComponentEnum componentEnum) {
        super(componentEnum);
    }

    @Override
    public void init(InitConfigParameter configParameter, IComponentInitCallback callback) {
        this.configParameter = configParameter;
        // 正在检测
        setInitDetectState(InitDetectState.DETECTING);

        // 先保证在入参中传的 AppSign 正确
        if (configParameter.getAppSign().length() != 64) {
            // 10001 selects getErrorDesc's message about the 64-character AppSign.
            String errorDesc = getErrorDesc(10001);
            // Posted to the UI thread, while the token result below is delivered on whatever
            // thread TokenAPI calls back on. The step stays DETECTING until then, so that the
            // other steps' results do not end the check without this one.
            ThreadHelper.runOnUiThread(()-> {
                // 设置检测结束
                setInitDetectState(InitDetectState.FINISH);
                callback.onComponentInitFinish(InitComponentEnum.COMPONENT_TOKEN, -3, errorDesc);
            });
            // A sign of the wrong length never reaches the token request.
            return;
        }

        // 获取 Token
        TokenAPI.getToken(configParameter, (code, message, tokenInfo) -> {
            // 回调 获取 Token 结果
            // 设置检测结束
            setInitDetectState(InitDetectState.FINISH);

            // Only code 0 succeeds. Every other TokenAPI code is reported as -3, and the code
            // itself is used only to pick the text.
            if (code == 0) {
                callback.onComponentInitFinish(InitComponentEnum.COMPONENT_TOKEN, 0, "");
            } else {
                String errorMessage = getErrorDesc(code);
                callback.onComponentInitFinish(InitComponentEnum.COMPONENT_TOKEN, -3, errorMessage);
            }
        });
    }

    /**
     * Nothing to release, because init does not keep the token request after sending it.
     */
    @Override
    public void unInit() {

    }

    @Override
    public String getTimeOutMessage() {
        String reason = configParameter.getApplication().getString(R.string.lib_detect_timeout_suffix);
        // Fills "AppID" into the timeout format string.
        return String.format(reason, "AppID");
    }

    /**
     * Some pairs of codes share a message, such as 100016 and 7 for a mismatched AppSign. Any code
     * not listed gets the generic token-failure text.
     */
    private String getErrorDesc(int code) {
        String errorDesc;
        switch (code) {
            case 100010:
            case 12:
                errorDesc = "AppID 过期。您的 AppID 已过期，请联系技术支持处理。";
                break;
            case 100016:
            case 7:
                errorDesc = "AppSign 错误。请确认您填写的 AppSign 与您的 AppID 是否匹配，您可以前往 ZEGO 控制台查看所使用 AppID 的相关信息。";
                break;
            case 100015:
            case 6:
                errorDesc = "AppID 错误。请确认您的 AppID 是否合法。";
                break;
            case 10001:
                errorDesc = "AppSign 错误。ZEGO 控制台上提供的 AppSign 是 64 位的字符串，请检查是否拷贝了完整的 AppSign。";
                break;
            default:
                errorDesc = "获取 Token 失败。请检查您的网络是否正常，或联系 ZEGO 技术支持处理。";
        }
        return errorDesc;
    }

}
