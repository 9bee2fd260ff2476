/*
 * Builds a full-screen overlay with a centred spinner, configured through chained setters and then
 * attached to a given root. The setters only store flags and show reads them, so a change made
 * after show takes effect on the next show. dismiss detaches the overlay from whatever parent it
 * has, and show calls it first when the overlay is already attached somewhere.
 */
package im.zego.enjoycommon.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading spinner laid over a root view. With a shade it blocks touches to what lies below;
 * when cancelable, a tap on the shade dismisses it.
 */
public class ProcessView extends FrameLayout {

    private boolean isShowShade = true;
    private boolean cancelable = true;
    private boolean isDark = true;

    public ProcessView(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener is set once here, but show decides through setClickable whether taps reach
        // it. Without a shade, taps pass through to the views below and nothing dismisses the
        // overlay.
        setOnClickListener(v -> {
            if (this.cancelable) {
                dismiss();
            }
        });
    }

    public ProcessView setIsShowShade(boolean isShowShade) {
        this.isShowShade = isShowShade;
        return this;
    }

    public ProcessView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ProcessView setIsDark(boolean isDark) {
        this.isDark = isDark;
        return this;
    }

    public void show(ViewGroup root) {
        // A view can have only one parent, and addView would throw if this one were still
        // attached, so it is detached first.
        if (getParent() != null) {
            dismiss();
        }
        if (isShowShade) {
            // Alpha 0x99 makes the shade about 60% opaque, black when dark and white otherwise.
            setBackgroundColor(isDark ? 0x99000000 : 0x99FFFFFF);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        setClickable(isShowShade);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
