/*
 * Click listener that treats a click on its view as a back press on the given activity, as if the
 * system back key were used.
 */
package quality.ui;

import android.view.View;

import im.zego.zegoquality.activity.QualityWebViewActivity;

/**
 * 返回点击事件监听器
 */
public class BackClickListener implements View.OnClickListener {

    public final QualityWebViewActivity activity;

    public BackClickListener(QualityWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
