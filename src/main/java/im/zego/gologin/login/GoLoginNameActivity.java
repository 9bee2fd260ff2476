/*
 * Asks a newly logged-in user for a nickname, with the phone number passed in the launching
 * intent. The button is enabled only while the text matches isLegalName. On click in a Chinese
 * locale, the name is sent with BizAPI.setUserInfo; in other locales that call is skipped. Both
 * paths end in onSetUserInfoSuccess, which shows a toast, opens the app entry, stores the name
 * locally and closes this screen. The avatar is loaded with Glide only when a phone number was
 * passed.
 */
package im.zego.gologin.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import im.zego.gologin.GoLoginManager;
import im.zego.gologin.R;
import im.zego.gologin.bean.CommonInfo;
import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.gologin.protocol.BizAPI;
import im.zego.gologin.protocol.callback.ICommonCallback;
import im.zego.gologin.utils.LocaleUtils;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;
import im.zego.gologin.utils.ToastUtil;
import im.zego.gologin.view.AfterTextChangeWatcher;

import java.util.regex.Pattern;

public class GoLoginNameActivity extends AppCompatActivity {

    public final static  String LoginPhone = "login_phone";
    private TextView mBtnName;

    private EditText mEtInputCode;
    private ImageView mIvHead;

    private String phone;

    private String TAG = "GoLoginNameActivity";

    /**
     * The phone stored under LoginPhone is read back in initView and is also sent to setUserInfo.
     */
    public static void jumpActivity(Context activity, String phone) {
        Intent intent = new Intent(activity, GoLoginNameActivity.class);
        intent.putExtra(LoginPhone, phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_name);
        // initView has to run first, because the listener and avatar steps use the views and the
        // phone it sets.
        initView();
        initListener();
        initHead();

    }

    private void initView() {
        phone = getIntent().getStringExtra(LoginPhone);
        mIvHead = findViewById(R.id.iv_head);
        mEtInputCode = findViewById(R.id.et_input_code);
        mBtnName = findViewById(R.id.btn_name);
        // The button starts disabled because the field is empty until the text watcher checks it.
        mBtnName.setEnabled(false);
        mBtnName.setSelected(false);
    }

    private void initListener() {
        mEtInputCode.addTextChangedListener(new AfterTextChangeWatcher(afterChangeText -> {
            // Runs after every edit, so deleting characters until the name is invalid disables the
            // button again.
            nameBtnStatus(isLegalName(afterChangeText.toString()));
        }));

        mBtnName.setOnClickListener( v -> {

            String nickName = mEtInputCode.getText().toString();

            if (LocaleUtils.isZh()) {
                BizAPI.setUserInfo(BizAPI.OPERATION_UPDATE_OR_ADD_USER,phone,nickName, new ICommonCallback<CommonInfo>() {
                    @Override
                    public void onCommon(int errorCode, CommonInfo loginInfo) {
                        // An error code of 0 counts as success; any other code keeps the user on
                        // this screen to try again.
                        if (errorCode == 0) {
                            onSetUserInfoSuccess(nickName);
                        } else {
                            ZegoAppLog.e(TAG,  String.format("BizAPI setUserInfo, error:%d", errorCode));

                            // -2 signals a network failure
                            if (errorCode == -2) {
                                ToastUtil.showNormalToast(GoLoginNameActivity.this, getString(R.string.network_anomalies_please_check_the_network));
                            } else {
                                ToastUtil.showNormalToast(GoLoginNameActivity.this, getString(R.string.setup_failed_please_try_again));
                            }
                        }
                    }
                });
            } else {
                onSetUserInfoSuccess(nickName);
            }
        });
    }

    private void onSetUserInfoSuccess(String nickName) {
        ToastUtil.showNormalToast(GoLoginNameActivity.this, getString(R.string.set_up_the_success));
        GoLoginManager.getInstance().jumpToAppOriginEntry(GoLoginNameActivity.this);
        SharedPreferencesLoginUtil.setLoginName(nickName);
        // Finishing removes this screen, so pressing back from the entry screen does not return to
        // it.
        finish();
    }

    private void initHead() {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Glide shows the default head while loading and also when the URL fails or is missing.
        String headUrl = GoLoginManager.getInstance().getLoginHead();
        Glide.with(this).load(headUrl).dontAnimate()
                .placeholder(R.mipmap.login_default_head)
                .error(R.mipmap.login_default_head)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvHead);
    }


    private void nameBtnStatus(boolean isLegal) {
        mBtnName.setEnabled(isLegal);
        mBtnName.setSelected(isLegal);
        // The background is swapped together with the enabled state so that a disabled button
        // looks faded.
        mBtnName.setBackgroundResource(isLegal ?R.drawable.shape_0072ff_4: R.drawable.shape_660072ff_4);
    }

    private boolean isLegalName(String name) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]{2,20}");
        boolean isMatcher = pattern.matcher(name).matches();
        if (!isMatcher) {
            return false;
        }
        return true;
    }
}
