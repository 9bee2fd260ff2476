/*
 * Shows a dialog with a content text and a confirm button, built from a layout and a fixed theme.
 * The constructor does all the setup and shows the dialog straight away. Callers therefore set the
 * content and the confirm listener after the constructor returns, on a dialog that is already on
 * screen.
 */
package im.zego.opensourcedetection.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import im.zego.opensourcedetection.R;

public class DetectionDialog extends Dialog {

    /**
     * One flag drives both back-button cancelling and touch-outside cancelling.
     */
    private final boolean mCancelable;

    private TextView mTvContent;
    private TextView mConfirmButton;

    public DetectionDialog(Context context, boolean cancelable) {
        this(context, R.layout.detection_dialog, cancelable);
    }

    public DetectionDialog(Context context, int layoutId, boolean cancelable) {
        this(context, R.style.OpenSourceDetectionDialogStyle, layoutId, cancelable);

    }

    /**
     * Every public constructor ends here with the fixed dialog theme.
     */
    private DetectionDialog(Context context, int themeResId, int layoutId, boolean cancelable) {
        super(context, themeResId);

        mCancelable = cancelable;

        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Views are looked up on the window only after its content is set. If there is no
            // window, both view fields stay null.
            dialogWindow.setContentView(layoutId);

            mTvContent = dialogWindow.findViewById(R.id.tv_content);
            mConfirmButton = dialogWindow.findViewById(R.id.tv_confirm);
        }

        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mCancelable);

        // Skips show() when the host activity is destroyed or finishing. The dialog is still built
        // but is not displayed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        show();
    }

    public void setContent(String content) {
        // Null or empty content leaves the current text as it is.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // The button is null when there was no window or the layout has no confirm view, and in
        // that case the listener is ignored.
        if (null == mConfirmButton) {
            return;
        }
        mConfirmButton.setOnClickListener(listener);
    }

}
