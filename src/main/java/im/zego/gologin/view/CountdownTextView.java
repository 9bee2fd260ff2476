package im.zego.gologin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label that counts from 0 to its end time, in steps of its interval (both in seconds), on the
 * main thread. The listener gets the elapsed milliseconds and the end time at each step, and
 * endTime() when the count is over.
 */
public class CountdownTextView extends AppCompatTextView {

    public interface Listener {
        void progressTime(int nowTime, int startTime);

        void endTime();
    }

    /**
     * Both are in seconds. The defaults give steps of one second up to sixty seconds.
     */
    private int intervalTime = 1;
    private int endTime = 60;
    private int nowTime;
    private boolean counting;
    private Listener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // nowTime is in milliseconds and the two settings are in seconds, hence the factor of
            // 1000. With interval 1 and end 60, progress comes at 0, 1000 and so on up to 59000,
            // and endTime comes at 60000.
            nowTime += intervalTime * 1000;
            if (nowTime >= endTime * 1000) {
                counting = false;
                if (listener != null) {
                    listener.endTime();
                }
            } else {
                if (listener != null) {
                    listener.progressTime(nowTime, endTime);
                }
                postDelayed(this, intervalTime * 1000L);
            }
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The interval must be above 0, since the count advances only by this step.
     */
    public CountdownTextView setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public CountdownTextView setEndTime(int endTime) {
        this.endTime = endTime;
        return this;
    }

    public CountdownTextView setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isCounting() {
        return counting;
    }

    public void start() {
        // The pending tick is removed first, so a restart begins a fresh count instead of running
        // two ticks.
        removeCallbacks(tick);
        counting = true;
        nowTime = 0;
        if (listener != null) {
            listener.progressTime(nowTime, endTime);
        }
        postDelayed(tick, intervalTime * 1000L);
    }

    /**
     * Stops the count, so that the label may be used to send again.
     */
    public void setResend() {
        // The listener hears nothing here, neither progressTime nor endTime.
        removeCallbacks(tick);
        counting = false;
    }
}
