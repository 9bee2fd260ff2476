/*
 * On attach the view registers itself as GoLoginManager's single advert callback, shows any advert
 * already held, then starts GoAdImageLoader, whose outcome arrives through that callback;
 * detaching clears the callback again.
 */
package im.zego.gologin.advertise;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import im.zego.gologin.GoLoginManager;
import im.zego.gologin.advertise.jsonobject.AdImageJsonObject;
import im.zego.gologin.login.GoWebViewActivity;

/**
 * Shows the advert that GoAdImageLoader cached, or loads it; a tap opens its page. Hidden while
 * there is no advert.
 */
public class GoAdImageView extends AppCompatImageView {

    public GoAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        // Reads the advert at tap time, so one that arrived after attach is used; with no advert
        // or an empty link the tap does nothing.
        setOnClickListener(v -> {
            AdImageJsonObject ad = GoLoginManager.getInstance().adImageJsonObject;
            if (ad != null && !TextUtils.isEmpty(ad.getLinkUrl())) {
                GoWebViewActivity.jumpActivity(getContext(), ad.getLinkUrl(), "");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One field holds the callback, so a second attached view replaces the first.
        GoLoginManager.getInstance().reqAdImageInfoCallback = new GoLoginManager.IGoReqAdImageInfoCallback() {
            @Override
            public void onSuccess() {
                showAd();
            }

            @Override
            public void onFailure() {
                setVisibility(View.GONE);
            }
        };
        // Shown before the request starts, so an advert already held appears at once.
        showAd();
        GoAdImageLoader.loading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GoLoginManager.getInstance().reqAdImageInfoCallback = null;
    }

    private void showAd() {
        AdImageJsonObject ad = GoLoginManager.getInstance().adImageJsonObject;
        // Without an image URL the visibility is left as it is.
        if (ad == null || TextUtils.isEmpty(ad.getImageUrl())) {
            return;
        }
        setVisibility(View.VISIBLE);
        Glide.with(this).load(ad.getImageUrl()).into(this);
    }
}
