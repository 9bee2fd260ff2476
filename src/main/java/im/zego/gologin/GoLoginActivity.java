/*
 * Drives a phone-number and SMS-code sign-in screen. Digit-only input feeds a send-code button
 * that is gated by a sliding check shown in a WebView; the check's result is sent with the code
 * request, and a successful login fetches the user profile. From there the flow either opens a
 * nickname screen or hands off to the app entry. On launch, a stored phone may be checked and
 * refreshed, and a one-second loading overlay then decides whether the form can be skipped. The
 * delayed precheck runnable and the asynchronous profile callbacks share curStage to record how
 * far the flow has got, so late responses can be ignored.
 */
package im.zego.gologin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import im.zego.gologin.advertise.GoAdImageLoader;
import im.zego.gologin.bean.UserInfo;
import im.zego.gologin.country.CountryDialog;
import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.gologin.login.GoLoginNameActivity;
import im.zego.gologin.login.GoWebViewActivity;
import im.zego.gologin.privacy.UserProtocolDialog;
import im.zego.gologin.protocol.BizAPI;
import im.zego.gologin.protocol.LoginAPI;
import im.zego.gologin.protocol.callback.IUserCallback;
import im.zego.gologin.slide.SlidingVerificationCode;
import im.zego.gologin.slide.VerificationCallback;
import im.zego.gologin.slide.VerificationResult;
import im.zego.gologin.utils.CheckDoubleClick;
import im.zego.gologin.utils.DataCenterUtils;
import im.zego.gologin.utils.LocaleUtils;
import im.zego.enjoycommon.util.SafetyHandler;
import im.zego.enjoycommon.util.ScreenAdaptationUtil;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;
import im.zego.gologin.utils.TextInputUtils;
import im.zego.gologin.utils.TimeUtil;
import im.zego.gologin.utils.ToastUtil;
import im.zego.gologin.view.AfterTextChangeWatcher;
import im.zego.gologin.view.CountdownTextView;
import im.zego.enjoycommon.ui.ProcessView;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is itself the click listener only for the country-code label and arrow; every other
 * handler is a lambda or anonymous class set up in initView and initListener.
 */
public class GoLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "GoLoginActivity";
    /**
     * Holds the dialling code without a leading "+". verifyPhone uses it to pick the length rule:
     * "86" needs exactly 11 digits, and any other code needs at least 5.
     */
    private String areaCode = "86";

    private SafetyHandler safetyHandler;
    private TextInputUtils textInputUtils;
    private UserProtocolDialog userProtocolDialog;
    private ProcessView mProcessView;

    private TextView mTvCountryCode;
    private ImageView mIvCountryCode;
    private EditText mEtInputPhone, mEtInputCode;
    private TextView nBtnLogin;
    private LinearLayout mLlInputPhone;
    private RelativeLayout mRlInputCode;
    private TextView mTvPhoneTips;
    private TextView mTvCodeTips;
    private CountdownTextView mCodeVerification;
    private AppCompatCheckBox mCheckboxPrivacy;
    private TextView mTvPrivacy;
    private ConstraintLayout mClWebview;
    private WebView mWebView;

    /**
     * Stage values ascend in flow order, so queryUserInfoAtFirst can test curStage >
     * STAGE_PRECHECK_LOADING to mean the flow has moved past the precheck; 0 means no stage has
     * been set yet.
     */
    private int STAGE_PRECHECK_LOADING = 1;
    private int STAGE_LOGIN = 2;
    private int STAGE_FIRST_SET_NICKNAME = 3;
    private int STAGE_FINISH = 4;
    private int curStage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish when this launch only brought an existing task to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here skips setContentView and every init call, so all view and helper
            // fields stay null; onDestroy null-checks each of them for this reason.
            finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This must run before setContentView so the layout is measured against the 375-unit
        // design width. init only adapts the activities created after it, so this one, already
        // created, is adapted here.
        ScreenAdaptationUtil.init(getApplicationContext(), 375f);
        ScreenAdaptationUtil.setCustomDensity(this);
        setContentView(R.layout.gologin_activity);
        initView();
        initListener();
        initPrivacy();

        // The loading precheck runs when the manager asks for it or whenever the locale is not
        // Chinese. In the non-Chinese case, requestPhoneByLocale guarantees a stored phone, so
        // delayRunnable goes straight past the form.
        if (GoLoginManager.getInstance().isShowLoading() || false == LocaleUtils.isZh()) {
            requestLoadingIfNeeds();
        }
        // The protocol dialog appears only in Chinese locales and only while the stored privacy
        // flag is true. agreeProtocol clears that flag, so after one agreement the dialog is not
        // shown again.
        if (LocaleUtils.isZh() && SharedPreferencesLoginUtil.getPrivacyStatus()) {
            initUserProtocolDialog();
        }
    }


    private void initUserProtocolDialog() {
        userProtocolDialog = new UserProtocolDialog(this, R.style.BottomLoginSheetDialog);
        userProtocolDialog.show();
    }

    /**
     * The View parameter matches the signature used for layout click handlers. Declining closes
     * the screen and leaves the privacy flag set, so the dialog returns on the next launch.
     */
    public void disagreeProtocol(View v) {
        userProtocolDialog.dismiss();
        finish();
    }

    public void agreeProtocol(View v) {
        userProtocolDialog.dismiss();
        SharedPreferencesLoginUtil.setPrivacyStatus(false);
    }

    private void initView() {
        DataCenterUtils.getInstance().init(this);
        safetyHandler = SafetyHandler.with(this);

        mTvPrivacy = findViewById(R.id.tv_privacy);
        mLlInputPhone = findViewById(R.id.ll_input_phone);
        mRlInputCode = findViewById(R.id.rl_input_code);
        mEtInputPhone = findViewById(R.id.et_input_phone);
        mEtInputCode = findViewById(R.id.et_input_code);
        nBtnLogin = findViewById(R.id.btn_login);
        mCodeVerification = findViewById(R.id.code_verification);
        mCheckboxPrivacy = findViewById(R.id.checkbox_privacy);
        mTvCountryCode = findViewById(R.id.tv_country_code);
        mIvCountryCode = findViewById(R.id.iv_country_code);
        mTvPhoneTips = findViewById(R.id.tv_phone_tips);
        mTvCodeTips = findViewById(R.id.tv_code_tips);
        mClWebview = findViewById(R.id.cl_webview);
        mWebView = findViewById(R.id.mWebView);
        // The WebView stays hidden until SlidingVerificationCode builds the sliding check inside
        // it.
        mWebView.setVisibility(View.GONE);

        mTvCountryCode.setOnClickListener(this);
        mIvCountryCode.setOnClickListener(this);
        // Closing the overlay by hand re-enables the send button, so the user can start the
        // sliding check again.
        findViewById(R.id.iv_close_webview).setOnClickListener(v -> {
            setCodeVerification(true, 0xFF0072FF);
            mWebView.setVisibility(View.GONE);
            mClWebview.setVisibility(View.GONE);
        });
        // Both fields share one filter, so neither can hold anything but digits.
        mEtInputPhone.setFilters(new InputFilter[]{typeFilter});
        mEtInputCode.setFilters(new InputFilter[]{typeFilter});
        // The send button starts disabled and turns on only once the phone field has text, via the
        // phone watcher below.
        setCodeVerification(false, 0x660072FF);
    }

    private void initListener() {
        // The condition lambda requires text in both fields. Its result reaches loginBtnStatus,
        // which only swaps the button's background; the click handler below still validates input
        // on its own.
        textInputUtils = new TextInputUtils(nBtnLogin)
                .bindConditionView(mEtInputPhone, condition)
                .bindConditionView(mEtInputCode, condition)
                .setIBtnOnClickListener(enabled -> loginBtnStatus(enabled))
                .handleCondition();

        nBtnLogin.setOnClickListener(v -> {
            // Taps within 1500 ms of the previous one are dropped, which keeps a second login
            // request from starting.
            if (CheckDoubleClick.isFastDoubleClick(1500)) {
                return;
            }

            // The phone length is checked before the privacy checkbox, so an invalid number shows
            // the red tip even when the terms are unticked.
            if (!verifyPhone()) {
                setPhoneError("", false);
                return;
            }

            closeSoftKeyboard();

            if (mCheckboxPrivacy.isChecked()) {
                // Login proceeds only while no phone error tip is showing.
                if (mTvPhoneTips.getVisibility() == View.GONE) {
                    requestLogin();
                }
            } else {
                ToastUtil.showNormalToast(this, getString(R.string.please_agree_to_the_terms_of_and_check_the_item));
            }
        });

        mEtInputPhone.addTextChangedListener(new AfterTextChangeWatcher(afterChangeText -> {
            int length = afterChangeText.length();
            // For example, area code "86" with the 10 digits "1380013800" fails, while area code
            // "1" with "12345" passes.
            boolean phoneVerify = (areaCode.equals("86") ? (length == 11) : (length >= 5));
            // While the countdown runs, the send button stays disabled whatever the phone field
            // contains.
            if (!mCodeVerification.isCounting()) {
                boolean valid = !TextUtils.isEmpty(afterChangeText);
                setCodeVerification(valid, valid ? 0xFF0072FF : 0x660072FF);
            }

            // Typing can only clear an error that is already visible, once the number becomes
            // valid or empty; a new error is never raised mid-typing.
            if (mTvPhoneTips.getVisibility() == View.VISIBLE) {
                setPhoneError("", phoneVerify || TextUtils.isEmpty(afterChangeText));
            }
        }));

        mEtInputCode.addTextChangedListener(new AfterTextChangeWatcher(afterChangeText -> {
            if (mTvCodeTips.getVisibility() == View.VISIBLE) {
                // Any edit to the code field hides its error tip.
                setCodeError("", true);
            }
        }));

        // Focus moving to or from the code field re-checks the phone, so a short number is flagged
        // as soon as the user moves on.
        mEtInputCode.setOnFocusChangeListener((view, hasFocus) -> setPhoneError("", verifyPhone()));

        // progressTime divides nowTime by 1000 and subtracts the result from startTime to get the
        // seconds left. For example, startTime 60 and nowTime 15000 display 45. Each tick also
        // keeps the button disabled.
        mCodeVerification.setIntervalTime(1).setEndTime(60).setListener(new CountdownTextView.Listener() {
            @Override
            public void progressTime(int nowTime, int startTime) {
                setCodeVerification(false, 0x660072FF);
                mCodeVerification.setText(String.format(Locale.getDefault(), getString(R.string.login_code_send), startTime - ((nowTime / 1000))));
            }

            @Override
            public void endTime() {
                // When the countdown ends, the button is re-enabled and shows the resend label.
                setCodeVerification(true, 0xFF0072FF);
                mCodeVerification.setText(getString(R.string.to_resend));
            }
        }).setOnClickListener(v -> {
            // 防止连续多次点击验证码发送按钮
            if (CheckDoubleClick.isFastDoubleClick(2000)) {
                ToastUtil.showNormalToast(this, getString(R.string.request_frequency_too_fast));
                return;
            }

            if (!verifyPhone()) {
                setPhoneError("", false);
                return;
            }

            // The button is disabled and the overlay shown before the check loads. Each failure
            // path in the callbacks re-enables the button, and a successful send keeps it disabled
            // through the countdown.
            setCodeVerification(false, 0x660072FF);
            mClWebview.setVisibility(View.VISIBLE);
            // A new sliding check is created only when no countdown is running.
            if (!mCodeVerification.isCounting()) {
                closeSoftKeyboard();
                SlidingVerificationCode.getInstance().createVerificationCode(mWebView, mClWebview, new VerificationCallback() {
                    @Override
                    public void verify(VerificationResult result) {
                        // UI changes from the verify result are posted through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.setVisibility(View.GONE);
                                mClWebview.setVisibility(View.GONE);
                                // A ret of 0 counts as passed, and its randstr and ticket are
                                // forwarded to sendCode; any other value simply re-enables the
                                // send button.
                                if (result.getRet() == 0) {
                                    requestVerificationCode(result);
                                } else {
                                    setCodeVerification(true, 0xFF0072FF);
                                }
                            }
                        });
                    }

                    @Override
                    public void verifyError() {
                        // A verification error resets the button and overlay in the same way as
                        // closing it by hand, and adds a network toast.
                        setCodeVerification(true, 0xFF0072FF);
                        mWebView.setVisibility(View.GONE);
                        mClWebview.setVisibility(View.GONE);
                        ToastUtil.showNormalToast(GoLoginActivity.this, getString(R.string.network_anomalies_please_check_the_network));
                    }
                });
            }
        });
    }

    private void requestLogin() {
        // The phone is the country label's text followed by the typed digits. After a country pick
        // the label reads "+" plus the code, giving for example "+86" + "13800138000" =
        // "+8613800138000".
        String phone = mTvCountryCode.getText() + mEtInputPhone.getText().toString();
        String code = mEtInputCode.getText().toString();
        // The button stays unclickable until a failure path restores it; on success the activity
        // finishes instead.
        nBtnLogin.setClickable(false);
        LoginAPI.login(phone, code, (errorCode, item) -> {
            if (errorCode == 0) {
                BizAPI.getUserInfo(phone, new IUserCallback<UserInfo>() {
                    @Override
                    public void onUserInfo(int errorCode, UserInfo userInfo) {
                        // A failed or empty profile lookup restores the button before the specific
                        // error handling below.
                        if (errorCode != 0 || userInfo == null) {
                            nBtnLogin.setClickable(true);
                        }

                        // An error code of -2 is handled as a network failure, with the network
                        // toast; the same pattern is used for every API call in this screen.
                        if (errorCode == -2) {
                            ZegoAppLog.e(TAG, String.format("BizAPI getUserInfo, error:%d", errorCode));
                            ToastUtil.showNormalToast(GoLoginActivity.this, getString(R.string.network_anomalies_please_check_the_network));
                        } else if (errorCode == 0 && userInfo != null) {
                            // 本地存储登录信息,以及登录时间
                            SharedPreferencesLoginUtil.setLoginTime(System.currentTimeMillis());
                            SharedPreferencesLoginUtil.setLoginName(userInfo.getNickName());
                            SharedPreferencesLoginUtil.setLoginPhone(userInfo.getTelephone());
                            // The nickname screen opens only when the manager requires profile
                            // information and the nickname is empty. Both branches end the
                            // activity, so Back does not return to the form.
                            if (GoLoginManager.getInstance().isNeedInformation()
                                            && TextUtils.isEmpty(userInfo.getNickName())) {
                                curStage = STAGE_FIRST_SET_NICKNAME;
                                GoLoginNameActivity.jumpActivity(GoLoginActivity.this, phone);
                                finish();
                            } else {
                                curStage = STAGE_FINISH;
                                jumpToAppOriginEntry();
                            }
                        } else {
                            ZegoAppLog.e(TAG, String.format("BizAPI getUserInfo, error:%d", errorCode));
                            ToastUtil.showNormalToast(GoLoginActivity.this, getString(R.string.login_failed_please_try_again));
                        }
                    }
                });
            } else {
                ZegoAppLog.e(TAG, String.format("LoginAPI login, error:%d", errorCode));
                nBtnLogin.setClickable(true);
                if (errorCode == -2) {
                    ToastUtil.showNormalToast(this, getString(R.string.network_anomalies_please_check_the_network));
                } else {
                    ToastUtil.showNormalToast(this, getString(R.string.login_failed_please_try_again));
                    // For error code 1404, the code field is also marked red, on top of the
                    // generic failure toast.
                    if (errorCode == 1404) {
                        setCodeError("", false);
                    }
                }
            }
        });
    }

    private void requestVerificationCode(VerificationResult result) {
        String phone = mTvCountryCode.getText() + mEtInputPhone.getText().toString();
        // The phone string is built the same way as in requestLogin, and the sliding check's
        // randstr and ticket go with the request.
        LoginAPI.sendCode(phone, 60, result.getRandstr(), result.getTicket(), (errorCode, item) -> {
            if (errorCode == 0) {
                // The countdown starts only after a successful send; every failure re-enables the
                // button right away.
                mCodeVerification.start();
                ToastUtil.showNormalToast(this, getString(R.string.verification_code_has_been_sent));
            } else {
                setCodeVerification(true, 0xFF0072FF);
                ZegoAppLog.e(TAG, String.format("LoginAPI sendCode, error:%d", errorCode));
                if (errorCode == -2) {
                    ToastUtil.showNormalToast(this, getString(R.string.network_anomalies_please_check_the_network));
                } else {
                    switch (errorCode) {
                        case 1402:
                            ToastUtil.showNormalToast(this, getString(R.string.send_send_failure_frequency_too_fast));
                            break;
                        case 1403:
                            ToastUtil.showNormalToast(this, getString(R.string.send_too_many_to_send_failed_authentication_code_please_try_again_later));
                            break;
                        case 1405:
                            ToastUtil.showNormalToast(this, getString(R.string.captcha_failed_to_send_failed_authentication_code_please_try_again_later));
                            break;
                        default:
                            // Any other server code is reported by marking the phone field
                            // invalid, with no toast.
                            setPhoneError("", false);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The label and the arrow both open the country dialog, preselected with the current
        // areaCode.
        if (view.getId() == R.id.tv_country_code
                || view.getId() == R.id.iv_country_code) {
            CountryDialog countryDialog = new CountryDialog();
            countryDialog.setAreaCode(areaCode);
            countryDialog.setOnCityClickListener((name, code) -> {
                // Changing areaCode changes verifyPhone's length rule, so the current number is
                // checked again at once.
                areaCode = code;
                mTvCountryCode.setText("+" + code);
                setPhoneError("", verifyPhone());
            });
            countryDialog.show(getSupportFragmentManager(), countryDialog.getTag());
        }
    }

    /**
     * Only the background changes here; clickability is left to the click handler's own checks.
     */
    private void loginBtnStatus(boolean can) {
        nBtnLogin.setBackgroundResource(can
                ? R.drawable.shape_0072ff_4
                : R.drawable.shape_660072ff_4);

    }

    /**
     * Enabled and selected are set together. Callers always pair true with 0xFF0072FF and false
     * with 0x660072FF.
     */
    private void setCodeVerification(boolean canInput, int intColor) {
        mCodeVerification.setEnabled(canInput);
        mCodeVerification.setSelected(canInput);
        mCodeVerification.setTextColor(intColor);
    }

    /**
     * The editText argument is ignored, so a change in either bound field gives the same answer.
     */
    private TextInputUtils.Condition condition = editText -> {
        String phone = mEtInputPhone.getText().toString();
        String code = mEtInputCode.getText().toString();

        if (!TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(code)) {
            return true;
        }
        return false;
    };

    /**
     * An empty text keeps the tip's existing wording; every caller in this class passes "", so
     * only visibility and the border change.
     */
    private void setPhoneError(String text, boolean pass) {
        mLlInputPhone.setBackgroundResource(pass ? R.drawable.shape_aab1b9_4 : R.drawable.shape_ff4112_4);
        mTvPhoneTips.setVisibility(pass ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            mTvPhoneTips.setText(text);
        }
    }

    private void setCodeError(String text, boolean pass) {
        mRlInputCode.setBackgroundResource(pass ? R.drawable.shape_aab1b9_4 : R.drawable.shape_ff4112_4);
        mTvCodeTips.setVisibility(pass ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            mTvCodeTips.setText(text);
        }
    }

    private void initPrivacy() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_privacy_hint));
        // Each protocol name found in the hint becomes a clickable span. indexOf marks only the
        // first occurrence, and names missing from the hint are skipped.
        for (String s : getResources().getStringArray(R.array.login_privacy_protocols)) {
            int i = getString(R.string.login_privacy_hint).indexOf(s);
            if (i != -1) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        String url;
                        String titleName;
                        // The URL and title are picked by comparing the tapped name with the
                        // string resources; any name other than the user protocol opens the
                        // privacy policy.
                        if (s.equals(getResources().getString(R.string.login_user_protocol))) {
                            url = getResources().getString(R.string.login_user_protocol_url);
                            titleName = getResources().getString(R.string.login_user_protocol);
                        } else if (s.equals(getResources().getString(R.string.login_privacy_policy))) {
                            url = getResources().getString(R.string.login_privacy_policy_url);
                            titleName = getResources().getString(R.string.login_privacy_policy);
                        } else {
                            url = getResources().getString(R.string.login_privacy_policy_url);
                            titleName = getResources().getString(R.string.login_privacy_policy);
                        }
                        GoWebViewActivity.jumpActivity(GoLoginActivity.this, url, titleName);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xFF0072FF);
                        //是否添加下划线
                        ds.setUnderlineText(false);
                    }
                }, i, i + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mTvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacy.setText(spannableString);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy tears down the countdown, the text watchers, the loading overlay and the
        // handler, each only if it was created.
        if (mCodeVerification != null) mCodeVerification.setResend();
        if (textInputUtils != null) textInputUtils.release();
        if (mProcessView != null) mProcessView.dismiss();

        if (safetyHandler != null) {
            safetyHandler.onDestroy();
        }
    }

    /**
     * This runs one second after the precheck starts. By then queryUserInfoAtFirst may have
     * refreshed or cleared the stored phone and name. An empty phone drops the overlay and shows
     * the form; otherwise login is skipped.
     */
    private final Runnable delayRunnable = () -> {
        GoAdImageLoader.loading();
        String phone = SharedPreferencesLoginUtil.getLoginPhone();
        String name = SharedPreferencesLoginUtil.getLoginName();
        if (TextUtils.isEmpty(phone)) {
            curStage = STAGE_LOGIN;
            if (mProcessView != null) {
                mProcessView.dismiss();
            }
        } else {
            if (GoLoginManager.getInstance().isNeedInformation()
                && TextUtils.isEmpty(name)) {
                curStage = STAGE_FIRST_SET_NICKNAME;
                GoLoginNameActivity.jumpActivity(GoLoginActivity.this, phone);
                finish();
            } else {
                curStage = STAGE_FINISH;
                jumpToAppOriginEntry();
            }
        }
    };

    /**
     * The stored phone is checked or generated first, then the overlay is shown and the stage
     * marked. removeCallbacks comes before postDelayed so that repeated calls leave only one
     * pending runnable.
     */
    private void requestLoadingIfNeeds() {
        requestPhoneByLocale();
        showLoading();
        curStage = STAGE_PRECHECK_LOADING;
        if (safetyHandler != null) {
            safetyHandler.removeCallbacks(delayRunnable);
            safetyHandler.postDelayed(delayRunnable, 1000L);
        }
    }

    private void requestPhoneByLocale() {
        if (LocaleUtils.isZh()) {
            // 校验登陆状态
            long loginTime = SharedPreferencesLoginUtil.getLoginTime();
            long current = System.currentTimeMillis();
            long diffDays = TimeUtil.getTimeExpend(loginTime, current);
            // When getTimeExpend reports 30 or more between the stored login time and now, the
            // stored login is wiped and the user must sign in again.
            if (diffDays >= 30) {
                SharedPreferencesLoginUtil.clearInfo();
            }

            // With no stored phone there is nothing to refresh, so the profile query is skipped.
            if (TextUtils.isEmpty(SharedPreferencesLoginUtil.getLoginPhone())) {
                curStage = STAGE_LOGIN;
                return;
            }

            queryUserInfoAtFirst(SharedPreferencesLoginUtil.getLoginPhone());
        } else {
            if (TextUtils.isEmpty(SharedPreferencesLoginUtil.getLoginPhone())) {
                SecureRandom random = new SecureRandom();
                // nextInt(1000000) yields 0 to 999999, so the stored number ranges from
                // 30000000000 to 30000999999, always 11 digits.
                String phone = String.valueOf(random.nextInt(1000000) + 30000000000L);
                SharedPreferencesLoginUtil.setLoginPhone(phone);
            }
        }
    }

    private void queryUserInfoAtFirst(String phone) {
        BizAPI.getUserInfo(phone, new IUserCallback<UserInfo>() {
            @Override
            public void onUserInfo(int errorCode, UserInfo userInfo) {
                // 已经跳转到下个界面，则忽略获取到的数据
                if (curStage > STAGE_PRECHECK_LOADING) {
                    return;
                }

                if (errorCode == -2) {
                    ZegoAppLog.e(TAG, String.format("BizAPI getUserInfo, error:%d", errorCode));
                    ToastUtil.showNormalToast(GoLoginActivity.this, getString(R.string.network_anomalies_please_check_the_network));
                } else if (errorCode == 0 && userInfo != null) {
                    // 更新本地存储的用户名和手机号码
                    SharedPreferencesLoginUtil.setLoginName(userInfo.getNickName());
                    SharedPreferencesLoginUtil.setLoginPhone(userInfo.getTelephone());
                } else {
                    ZegoAppLog.e(TAG, String.format("BizAPI getUserInfo, error:%d", errorCode));
                    // Any other failure wipes storage, so if delayRunnable has not yet run, it
                    // finds no phone and shows the form.
                    SharedPreferencesLoginUtil.clearInfo();
                }
            }
        });
    }

    // 跳转到APP入口界面
    public void jumpToAppOriginEntry() {
        // The manager opens the app's entry screen; finish then removes this screen from the back
        // stack.
        GoLoginManager.getInstance().jumpToAppOriginEntry(this);
        finish();
    }

    private void showLoading() {
        // One ProcessView is reused across calls; it is attached to the root view of the login
        // button's window.
        if (mProcessView == null) {
            mProcessView = new ProcessView(this);
        }
        mProcessView.setIsShowShade(true).setCancelable(false)
                .setIsDark(GoLoginManager.getInstance().isBackgroundBlack())
                .show((ViewGroup) nBtnLogin.getRootView());
    }

    /**
     * Every non-digit is stripped from inserted text, so pasting "138-0013 8000" inserts
     * "13800138000".
     */
    private InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "[^0-9]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source);
            return matcher.replaceAll("").trim();
        }
    };

    //关闭软键盘
    private void closeSoftKeyboard() {
        // getCurrentFocus can be null when nothing has focus, so the keyboard is hidden only when
        // a focused view and its window token exist.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The same rule as the phone watcher's: "86" needs exactly 11 digits, and any other area code
     * needs at least 5.
     */
    private boolean verifyPhone() {
        int length = mEtInputPhone.getText().length();
        return areaCode.equals("86") ? (length == 11) : (length >= 5);
    }
}
