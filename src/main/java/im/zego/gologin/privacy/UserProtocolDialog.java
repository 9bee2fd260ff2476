package im.zego.gologin.privacy;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import im.zego.gologin.R;

/**
 * The privacy consent sheet. It cannot be dismissed by hand: its two buttons call the activity's
 * agreeProtocol or disagreeProtocol through android:onClick.
 */
public class UserProtocolDialog extends BottomSheetDialog {

    public UserProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Neither the back key nor a touch outside closes the sheet, so only its buttons decide.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_user_protocol);
        TextView content = findViewById(R.id.tv_protocol_content);
        if (content != null) {
            // Without LinkMovementMethod, the links in the protocol text would not respond to
            // taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
